/*
 * A zero-argument function object that holds a click target and the item it acts on, so one
 * instance can be passed wherever a () -> Unit is expected. Each constructor fixes classId
 * together with matching target and item types, and invoke casts them back to those same types.
 * Cases 1 and 3 push a DetailInforFragment for the FUNCTION, then hide the fragment's loading
 * container. Case 2 forwards a stress entry to its adapter's listener, and case 0 forwards a
 * FUNCTION to the child adapter's listener.
 */
package com.ik.bm.bloodpressure.ui.infor.adapter

import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.adapter.StressHistoryAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment

// Click action shared by several screens; classId selects which target and item it works on.
class ChildInforBinDataAction : () -> Unit {
    /**
     * Only the constructors set this, to a value from 0 to 3. invoke reads it once to pick a
     * branch.
     */
    private val classId: Int
    private val target: Any
    /**
     * The type is nullable, but every constructor takes a non-null item.
     */
    private val item: Any?

    constructor(target: ChildInforAdapter, item: Config.FUNCTION) {
        this.classId = 0
        this.target = target
        this.item = item
    }

    constructor(target: AddHeartFragment, item: Config.FUNCTION) {
        this.classId = 1
        this.target = target
        this.item = item
    }

    constructor(target: StressHistoryAdapter, item: StressUnitDto) {
        this.classId = 2
        this.target = target
        this.item = item
    }

    constructor(target: StressResultFragment, item: Config.FUNCTION) {
        this.classId = 3
        this.target = target
        this.item = item
    }

    override fun invoke() {
        when (this.classId) {
            3 -> {
                val targetFragment = this.target as StressResultFragment
                val f = this.item as Config.FUNCTION
                targetFragment.pushScreenWithAnimate(DetailInforFragment.newInstance(f), DetailInforFragment::class.java.name)
                targetFragment.showLoadingContainer(false)
            }
            2 -> {
                val targetAdapter = this.target as StressHistoryAdapter
                val item = this.item as StressUnitDto
                // With no listener set, the click does nothing and no tracking event is logged.
                if (targetAdapter.mItemClickListener != null) {
                    SDKTrackingController.trackingAllApp(MyApp.context(), "stress_diary", "action_type" to "action", "action_name" to "view_detail_info_stress", "from" to "fm_stress_main")
                    // indexOf compares with equals, so an item that is no longer in userList gives
                    // -1, and duplicates give the first match.
                    targetAdapter.mItemClickListener?.onClick(item, targetAdapter.userList.indexOf(item))
                }
            }
            // This performs the same navigation as case 3, but from the heart screen.
            1 -> {
                val targetFragment = this.target as AddHeartFragment
                val f = this.item as Config.FUNCTION
                targetFragment.pushScreenWithAnimate(DetailInforFragment.newInstance(f), DetailInforFragment::class.java.name)
                targetFragment.showLoadingContainer(false)
            }
            else -> {
                val targetAdapter = this.target as ChildInforAdapter
                val item = this.item as Config.FUNCTION
                targetAdapter.onClickItemListener?.onClick(item)
            }
        }
    }
}
