/*
 * Wires the app's Application into the singleton component. The component manager holds a supplier
 * that builds the component with the Application as its context module. onCreate runs the
 * injection before handing on to the platform's onCreate, so a subclass that calls
 * super.onCreate() first finds its injected members already set for the rest of its own onCreate.
 */
package com.sollano.anytunzringtones;

import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base class of Application (Hilt's long form): builds the singleton component from
 * Application_HiltComponents on first use and injects the Application in onCreate.
 */
public abstract class Hilt_Application extends android.app.Application implements GeneratedComponentManagerHolder {
  /**
   * Makes hiltInternalInject idempotent, so a second onCreate call cannot inject the members
   * twice.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_Application.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((Application_GeneratedInjector) generatedComponent()).injectApplication((Application) this);
    }
  }
}
