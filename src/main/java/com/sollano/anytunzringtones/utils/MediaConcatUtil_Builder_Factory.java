/*
 * Supplies MediaConcatUtil.Builder objects to Dagger, each made around a Context taken from the
 * stored provider when get runs.
 */
package com.sollano.anytunzringtones.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaConcatUtil_Builder_Factory implements Factory<MediaConcatUtil.Builder> {
  private final Provider<Context> contextProvider;

  private MediaConcatUtil_Builder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaConcatUtil.Builder get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Each call returns a new factory bound to the given provider, not a shared instance.
   */
  public static MediaConcatUtil_Builder_Factory create(Provider<Context> contextProvider) {
    return new MediaConcatUtil_Builder_Factory(contextProvider);
  }

  /**
   * Callers outside the injection graph can build a Builder directly with their own Context.
   */
  public static MediaConcatUtil.Builder newInstance(Context context) {
    return new MediaConcatUtil.Builder(context);
  }
}
