/*
 * Entry point through which Hilt injects the fields of MainActivity.
 */
package com.sollano.anytunzringtones;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
