// Stand-in for Google IMA's BaseManager (Google's ad service is not rebuilt).
package com.google.ads.interactivemedia.v3.api;

public interface BaseManager {
  void addAdEventListener(AdEvent.AdEventListener listener);
}
