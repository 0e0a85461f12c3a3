// Stand-in for Amazon APS's DTBAdRequest. Amazon's ad service is not rebuilt: a request logs what
// it would send and is answered "no fill" through onFailure.
package com.amazon.device.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class DTBAdRequest {
  private final Map<String, String> customTargets = new LinkedHashMap<>();
  private DTBAdSize[] sizes = {};

  public void setSizes(DTBAdSize... sizes) {
    this.sizes = sizes;
  }

  public void putCustomTarget(String key, String value) {
    customTargets.put(key, value);
  }

  public void loadAd(DTBAdCallback callback) {
    Log.i("DTBAdRequest", "request " + Arrays.toString(sizes) + " targets " + customTargets);
    // The callback's onFailure runs before loadAd returns, and onSuccess is never called; a real
    // Amazon APS request goes over the network and answers later.
    callback.onFailure(new AdError("No fill"));
  }
}
