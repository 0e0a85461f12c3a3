// Stand-in for the player SDK's side-loaded captions: a caption file's type and URL.
package com.akamai.amp.media.exowrapper2;

public class SideloadedCaptionsData {
  private final String mimeType;
  private final String url;

  public SideloadedCaptionsData(String mimeType, String url) {
    this.mimeType = mimeType;
    this.url = url;
  }

  @Override
  public String toString() {
    return url + " (" + mimeType + ")";
  }
}
