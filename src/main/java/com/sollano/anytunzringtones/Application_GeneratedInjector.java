package com.sollano.anytunzringtones;

/**
 * SingletonC implements this, which lets the singleton component inject the Application.
 */
public interface Application_GeneratedInjector {
  void injectApplication(Application application);
}
