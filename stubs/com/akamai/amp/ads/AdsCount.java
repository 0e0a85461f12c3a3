// Stand-in for the player SDK's AdsCount: how many ads a loaded ad response holds.
package com.akamai.amp.ads;

public class AdsCount {
  private int prerollCount;

  public int getPrerollCount() {
    return prerollCount;
  }
}
