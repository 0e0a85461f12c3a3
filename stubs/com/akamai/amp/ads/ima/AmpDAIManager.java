// Stand-in for the player SDK's dynamic ad insertion manager (Google's ad service is not rebuilt).
package com.akamai.amp.ads.ima;

import com.google.ads.interactivemedia.v3.api.BaseManager;

public class AmpDAIManager {
  public void onResume(boolean resumeAd) {}

  public void onPause() {}

  public BaseManager getManager() {
    return null;
  }
}
