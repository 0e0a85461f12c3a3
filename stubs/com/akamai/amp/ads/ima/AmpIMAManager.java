// Stand-in for the player SDK's client-side IMA ads manager. Google's ad service is not rebuilt:
// the manager keeps its listeners and its ads URL, and plays no ad by itself.
package com.akamai.amp.ads.ima;

import android.util.Log;

import com.akamai.amp.ads.IAdsComponentListener;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.google.ads.interactivemedia.v3.api.BaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * isAdPlaying always returns false and getManager returns null here, even after ads are set up.
 */
public class AmpIMAManager {
  private static final String TAG = "AmpIMAManager";
  private final List<IAdsComponentListener<?>> listeners = new ArrayList<>();
  private String adsUrl;

  AmpIMAManager() {
  }

  public void setVastTimeout(int millis) {}

  public void setLoadVideoTimeout(int millis) {}

  public void setVideoPlayerContainer(VideoPlayerContainer container) {}

  public void setVideoPlayerView(VideoPlayerView player) {}

  public void enableAdPreloading() {}

  public void addEventsListener(IAdsComponentListener<?> listener) {
    listeners.add(listener);
  }

  public void clearEventsListener() {
    listeners.clear();
  }

  public void setAdsUrl(String adsUrl) {
    this.adsUrl = adsUrl;
    Log.i(TAG, "ads URL " + adsUrl);
  }

  public void setAdsEnabled(boolean enabled) {
    Log.i(TAG, "ads enabled " + enabled);
  }

  public boolean isAdPlaying() {
    return false;
  }

  public BaseManager getManager() {
    return null;
  }

  public void pauseAd() {}

  public void onPause() {
    Log.i(TAG, "pause");
  }

  public void onResume(boolean resumeAd) {
    Log.i(TAG, "resume");
  }

  public void onDestroy() {
    Log.i(TAG, "destroy");
  }
}
