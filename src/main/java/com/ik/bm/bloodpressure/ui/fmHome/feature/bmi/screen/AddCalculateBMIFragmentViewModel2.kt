/*
 * Supplies a new TransactionViewModelFactory, built from the app instance and a fresh
 * ExportCsvService on the app context, typed as Any.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory

object AddCalculateBMIFragmentViewModel2 : () -> Any {
    override fun invoke(): Any {
        return TransactionViewModelFactory(MyApp.getInstance(), ExportCsvService(MyApp.context()))
    }
}
