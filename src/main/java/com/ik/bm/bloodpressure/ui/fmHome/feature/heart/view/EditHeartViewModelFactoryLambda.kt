package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory

/**
 * Creates the [TransactionViewModelFactory] used by [EditHeartFragment]
 */
internal val EditHeartViewModelFactoryLambda = {
    TransactionViewModelFactory(
        MyApp.getInstance(),
        ExportCsvService(MyApp.context())
    )
}
