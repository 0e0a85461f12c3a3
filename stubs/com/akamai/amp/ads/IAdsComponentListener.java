// Stand-in for the player SDK's IAdsComponentListener: what an ads manager reports to its
// listeners. Every event has an empty default, so a listener takes only the ones it needs.
package com.akamai.amp.ads;

public interface IAdsComponentListener<T> {
  default void onAdsError(String message) {}

  default void onPauseContentRequested() {}

  default void onResumeContentRequested() {}

  default void onAdsTapped() {}

  default void onAdsInitialized() {}

  default void onAdRequest() {}

  default void onAdsLoaded(AdsCount adsCount) {}

  default void onAdsStarted(T adsInfo) {}

  default void onAdsPlayheadUpdate(int position) {}

  default void onAdsTrackProgress(int percent) {}

  default void onAdsPaused() {}

  default void onAdsResumed() {}

  default void onAdBreakStarted() {}

  default void onAdBreakEnded() {}

  default void onAdsEnded() {}

  default void onAdEvent() {}

  default void onAdBufferingStarted() {}

  default void onAdBufferingEnded() {}

  default void onAllPostrollsEnded() {}

  default void onAdSkipped() {}

  default void onListenerRegistered() {}
}
