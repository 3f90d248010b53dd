/*
 * A callable that either returns a ViewModelStore or performs a navigation step, depending on the
 * fragment type given to its constructor. Each constructor records the fragment as Any and a
 * classId. For home (0), heart main (2) and stress test (3), invoke delegates to run and yields
 * Unit. Only the constructor that takes a plain Fragment (1) makes invoke return that fragment
 * activity's ViewModelStore instead.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import androidx.fragment.app.Fragment
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment

class HeartMainDismissAction : () -> Any  {

    private var fragment: Any? = null
    private var classId = -1

    constructor(fm: HomeFragment) {
        classId = 0
        fragment = fm
    }

    constructor(fm: HeartMainFragment) {
        classId = 2
        fragment = fm
    }

    constructor(fm: Fragment) {
        classId = 1
        fragment = fm
    }

    constructor(fm: StressTestFragment) {
        classId = 3
        fragment = fm
    }

    /**
     * The return type is Any because the two kinds of result differ; requireActivity throws if the
     * fragment is not attached when this is called.
     */
    override fun invoke(): Any {
        // The plain Fragment variant supplies the activity's ViewModelStore
        return if(classId == 1) {
            (fragment as Fragment).requireActivity().viewModelStore
        } else {
            // run returns Unit, which becomes the result for classIds 0, 2 and 3.
            this.run()
        }
    }

    /**
     * There is no branch for classId 1, so calling run directly on the plain-Fragment variant does
     * nothing.
     */
    fun run() {
        when(classId) {
            // The heart-rate start event is logged before HeartMainFragment is pushed from home.
            0 -> {
                SDKTrackingController.trackingAllApp(
                    (fragment as HomeFragment).context,
                    "heart_rate",
                    "action_type" to "start",
                    "action_name" to "open_heart_rate",
                    "from" to "fm_home_feature"
                )
                (fragment as HomeFragment).pushScreenWithAnimate(
                    HeartMainFragment.newInstance(),
                    HeartMainFragment::class.java.name
                )
            }
            // The stored gender ("unit_gender_sex") is read with a default of 1 when nothing has
            // been saved.
            2 -> {
                (fragment as HeartMainFragment).pushScreenWithAnimate(
                    AddHeartFragment.newInstance(
                        PreferenceUtils.getInstance().getInt("unit_gender_sex", 1),
                        true
                    ),
                    AddHeartFragment::class.java.name
                )
            }
            // Leaving the stress test goes through the fragment's own back handling rather than a
            // direct pop.
            3 -> (fragment as StressTestFragment).onBackAction()
        }
    }
}
