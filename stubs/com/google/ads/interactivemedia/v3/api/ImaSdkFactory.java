// Stand-in for Google IMA's ImaSdkFactory (Google's ad service is not rebuilt).
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkFactory {
  private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

  public static ImaSdkFactory getInstance() {
    return INSTANCE;
  }

  public ImaSdkSettings createImaSdkSettings() {
    return new ImaSdkSettings();
  }
}
