// Stand-in for the player SDK's IMA builder: makes the client-side IMA ads manager.
package com.akamai.amp.ads.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

public class IMA {
  public static IMA create(Context context) {
    return new IMA();
  }

  public IMA withImaSdkSettings(ImaSdkSettings settings) {
    return this;
  }

  public AmpIMAManager buildClientSideManager() {
    return new AmpIMAManager();
  }
}
