/*
 * Assembles MediaConcatUtil instances for Dagger from eight separate providers: a Context, the
 * ringtone name and id, two fade values, a track list, and the output sample rate and bit rate.
 * create stores the providers, get reads each one in constructor order on every call, and
 * newInstance passes the values to the MediaConcatUtil constructor.
 */
package com.sollano.anytunzringtones.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.ArrayList;

public final class MediaConcatUtil_Factory implements Factory<MediaConcatUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<String> ringtoneNameProvider;

  private final Provider<Integer> ringtoneIdProvider;

  /**
   * Both fade values arrive as Integer here but are unboxed to int in newInstance, so a null from
   * this provider, or from the fade-out one, throws NullPointerException in get.
   */
  private final Provider<Integer> isFadeInProvider;

  private final Provider<Integer> isFadeOutProvider;

  /**
   * get passes the list object from this provider straight on to newInstance.
   */
  private final Provider<ArrayList<TrackData>> tracksListProvider;

  /**
   * The sample-rate and bit-rate values are also unboxed to int, so they must not be null.
   */
  private final Provider<Integer> resultSampleRateProvider;

  private final Provider<Integer> resultBitRateProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private MediaConcatUtil_Factory(Provider<Context> contextProvider,
      Provider<String> ringtoneNameProvider, Provider<Integer> ringtoneIdProvider,
      Provider<Integer> isFadeInProvider, Provider<Integer> isFadeOutProvider,
      Provider<ArrayList<TrackData>> tracksListProvider,
      Provider<Integer> resultSampleRateProvider, Provider<Integer> resultBitRateProvider) {
    this.contextProvider = contextProvider;
    this.ringtoneNameProvider = ringtoneNameProvider;
    this.ringtoneIdProvider = ringtoneIdProvider;
    this.isFadeInProvider = isFadeInProvider;
    this.isFadeOutProvider = isFadeOutProvider;
    this.tracksListProvider = tracksListProvider;
    this.resultSampleRateProvider = resultSampleRateProvider;
    this.resultBitRateProvider = resultBitRateProvider;
  }

  @Override
  public MediaConcatUtil get() {
    // The argument order must match newInstance's parameters; swapping any of the four Integer
    // providers would still compile but would feed the wrong values.
    return newInstance(contextProvider.get(), ringtoneNameProvider.get(), ringtoneIdProvider.get(), isFadeInProvider.get(), isFadeOutProvider.get(), tracksListProvider.get(), resultSampleRateProvider.get(), resultBitRateProvider.get());
  }

  public static MediaConcatUtil_Factory create(Provider<Context> contextProvider,
      Provider<String> ringtoneNameProvider, Provider<Integer> ringtoneIdProvider,
      Provider<Integer> isFadeInProvider, Provider<Integer> isFadeOutProvider,
      Provider<ArrayList<TrackData>> tracksListProvider,
      Provider<Integer> resultSampleRateProvider, Provider<Integer> resultBitRateProvider) {
    return new MediaConcatUtil_Factory(contextProvider, ringtoneNameProvider, ringtoneIdProvider, isFadeInProvider, isFadeOutProvider, tracksListProvider, resultSampleRateProvider, resultBitRateProvider);
  }

  /**
   * ringtoneId stays an Integer, so a null id reaches the constructor unchanged, while the other
   * numeric values must be non-null.
   */
  public static MediaConcatUtil newInstance(Context context, String ringtoneName,
      Integer ringtoneId, int isFadeIn, int isFadeOut, ArrayList<TrackData> tracksList,
      int resultSampleRate, int resultBitRate) {
    return new MediaConcatUtil(context, ringtoneName, ringtoneId, isFadeIn, isFadeOut, tracksList, resultSampleRate, resultBitRate);
  }
}
