// Stand-in for Google IMA's AdEvent (Google's ad service is not rebuilt).
package com.google.ads.interactivemedia.v3.api;

/**
 * Carries nothing here; IMA's AdEvent reports its kind through getType.
 */
public interface AdEvent {
  interface AdEventListener {
    void onAdEvent(AdEvent event);
  }
}
