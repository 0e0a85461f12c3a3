// Stand-in for the player SDK's Comscore tracker. Comscore's service is not reached: the tracker
// takes the real com.comscore.streaming.ContentMetadata and logs what it would report.
package com.akamai.amp.analytics.comscorestreamsense;

import android.util.Log;

import com.akamai.amp.config.data.streamsense.StreamsenseData;
import com.comscore.streaming.ContentMetadata;

public class AmpComscoreStreamsenseAnalyticsTracker {
  private static final String TAG = "ComscoreStreamsense";

  AmpComscoreStreamsenseAnalyticsTracker(StreamsenseData data) {
    Log.i(TAG, "tracking " + data);
  }

  public void setUserConsent(UserConsent consent) {
    Log.i(TAG, "user consent " + consent);
  }

  public void setContentMetadata(ContentMetadata metadata) {
    Log.i(TAG, "content metadata " + metadata.getClass().getSimpleName());
  }
}
