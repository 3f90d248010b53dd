/*
 * Base for MainActivity that runs injection once, as soon as the activity's context becomes
 * available. The constructor registers an OnContextAvailableListener that calls inject(). inject()
 * checks the injected flag and casts the component to the activity component. It then pulls the
 * database and the export service from the singleton providers.
 */
package com.ik.bm.bloodpressure;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ik.bm.bloodpressure.base.dataDao.AppDatabase;
import com.ik.bm.bloodpressure.base.repo.TransactionRepo;
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService;
import com.ik.bm.bloodpressure.ui.actmain.ActBase;

public abstract class Hilt_MainActivity extends ActBase {
  /**
   * Flipped before any other work in inject(), so a second context callback or a repeated call
   * does nothing.
   */
  public boolean injected = false;

  public Hilt_MainActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) generatedComponent();
      MainActivity activity = (MainActivity) this;
      DaggerMyApp_HiltComponents_SingletonC$ActivityCImpl component = (DaggerMyApp_HiltComponents_SingletonC$ActivityCImpl) injector;
      // Resolves the activity's dependencies; the results are not stored
      new TransactionRepo((AppDatabase) component.singletonCImpl.provideNoteDatabaseProvider.get());
      ExportCsvService service = (ExportCsvService) component.singletonCImpl.provideExportCSVProvider.get();
    }
  }
}
