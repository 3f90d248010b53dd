/*
 * Each call creates a fresh TransactionViewModelFactory wired with the app instance and an
 * ExportCsvService; callers receive it typed only as Any.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory

object AnalysisBmiFragmentViewModel2 : () -> Any {
    override fun invoke(): Any {
        return TransactionViewModelFactory(MyApp.getInstance(), ExportCsvService(MyApp.context()))
    }
}
