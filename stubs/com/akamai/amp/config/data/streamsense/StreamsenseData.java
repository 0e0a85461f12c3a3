// Stand-in for the player SDK's Comscore configuration for one player.
package com.akamai.amp.config.data.streamsense;

import com.akamai.amp.media.VideoPlayerView;

import java.util.Map;

public class StreamsenseData {
  private StreamsenseAppData appData;
  private Map<String, String> persistentLabels;

  public StreamsenseData(VideoPlayerView player) {
  }

  public void setAppData(StreamsenseAppData appData) {
    this.appData = appData;
  }

  public void setPersistentLabels(Map<String, String> persistentLabels) {
    this.persistentLabels = persistentLabels;
  }

  @Override
  public String toString() {
    return appData + " labels=" + persistentLabels;
  }
}
