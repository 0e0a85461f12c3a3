// Stand-in for Amazon APS's AdError (Amazon's ad service is not rebuilt).
package com.amazon.device.ads;

public class AdError {
  private final String message;

  AdError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
