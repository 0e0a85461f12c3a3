// Stand-in for Amazon APS's DTBAdSize (Amazon's ad service is not rebuilt).
package com.amazon.device.ads;

public class DTBAdSize {
  private final String description;

  DTBAdSize(String description) {
    this.description = description;
  }

  @Override
  public String toString() {
    return description;
  }

  public static class DTBVideo extends DTBAdSize {
    public DTBVideo(int width, int height, String slotUuid) {
      super("video " + width + "x" + height + " slot " + slotUuid);
    }
  }
}
