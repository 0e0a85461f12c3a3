// Stand-in for Amazon APS's DTBAdResponse (Amazon's ad service is not rebuilt).
package com.amazon.device.ads;

import java.util.Map;

public interface DTBAdResponse {
  Map<String, String> getDefaultVideoAdsRequestCustomParams();
}
