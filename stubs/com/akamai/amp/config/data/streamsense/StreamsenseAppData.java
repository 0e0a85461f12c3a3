// Stand-in for the player SDK's Comscore app data: the app and publisher that measurement names.
package com.akamai.amp.config.data.streamsense;

public class StreamsenseAppData {
  private String appName;
  private String appVersion;
  private String publisherId;
  private String publisherSecret;

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setPublisherId(String publisherId) {
    this.publisherId = publisherId;
  }

  public void setPublisherSecret(String publisherSecret) {
    this.publisherSecret = publisherSecret;
  }

  @Override
  public String toString() {
    return "app=" + appName + " " + appVersion + " publisher=" + publisherId
        + (publisherSecret == null ? "" : " (secret set)");
  }
}
