// Stand-in for Amazon APS's DTBAdCallback (Amazon's ad service is not rebuilt).
package com.amazon.device.ads;

public interface DTBAdCallback {
  void onFailure(AdError adError);

  void onSuccess(DTBAdResponse response);
}
