// Stand-in for the player SDK's Comscore plugin factory: a tracker for a player and its data.
package com.akamai.amp.analytics.comscorestreamsense;

import com.akamai.amp.config.data.streamsense.StreamsenseData;
import com.akamai.amp.media.VideoPlayerView;

public class ComscoreStreamsense {
  public static AmpComscoreStreamsenseAnalyticsTracker create(VideoPlayerView player,
      StreamsenseData data) {
    return new AmpComscoreStreamsenseAnalyticsTracker(data);
  }
}
