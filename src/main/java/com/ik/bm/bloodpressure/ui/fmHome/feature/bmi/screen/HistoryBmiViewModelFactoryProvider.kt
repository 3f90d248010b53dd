/*
 * Builds a new TransactionViewModelFactory on each call from the app instance and a CSV export
 * service on the application context.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory

object HistoryBmiViewModelFactoryProvider :
    () -> TransactionViewModelFactory {
    override fun invoke() = TransactionViewModelFactory(
        MyApp.getInstance(),
        ExportCsvService(MyApp.context())
    )
}
