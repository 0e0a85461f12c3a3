// Stand-in for Google Mobile Ads' AdManagerAdRequest (Google's ad service is not rebuilt).
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {
  public static class Builder {
    /**
     * Drops the pair, and the Builder has no build(), unlike the real Builder.
     */
    public Builder addCustomTargeting(String key, String value) {
      return this;
    }
  }
}
