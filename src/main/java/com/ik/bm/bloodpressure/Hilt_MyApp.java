/*
 * Application base that owns the root component manager and looks up the app component once in
 * onCreate, before calling Application's own onCreate.
 */
package com.ik.bm.bloodpressure;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

import okhttp3.CertificatePinner$Builder;

public abstract class Hilt_MyApp extends Application implements GeneratedComponentManager {
  public boolean injected = false;

  /**
   * Created together with the application from a CertificatePinner$Builder over this instance;
   * generatedComponent() always delegates to it.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new CertificatePinner$Builder(this));

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The flag makes repeated onCreate calls skip the lookup, which only requires the component to
    // be non-null.
    if (!injected) {
      injected = true;
      MyApp_GeneratedInjector injector = (MyApp_GeneratedInjector) generatedComponent();
      MyApp app = (MyApp) this;
      Objects.requireNonNull(injector);
    }
    super.onCreate();
  }
}
