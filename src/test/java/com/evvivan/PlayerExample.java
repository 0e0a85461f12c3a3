/*
 * Walks one view through a whole React Native life on ReactHost and prints each step under a ==
 * header, along with each JS event, instead of asserting anything: props, control presses, play
 * state, layouts, live mode, a pre-roll ad, playback to the end, host lifecycle and drop, then the
 * two generated layout bindings. The privacy and ad-tracking settings go in before mounting, so
 * the first ad request and analytics start-up read them.
 */
package com.evvivan;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvivan.AkamaiPlayer.RNAkamaiPlayerView;
import com.evvivan.databinding.ActivityMainBinding;
import com.evvivan.databinding.AmpBinding;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The player component hosted as React Native would: mount, props, events, lifecycle, drop. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  private static void say(String what) {
    System.out.println("== " + what);
  }

  @Test
  public void run() throws Exception {
    ReactHost host = new ReactHost();
    say("registered " + host.manager.getName() + " with events "
        + host.manager.getExportedCustomBubblingEventTypeConstants().keySet());
    host.activity.getSharedPreferences("com.evvivan_preferences", 0).edit()
        .putString("IABUSPrivacy_String", "1YNN").commit();
    Settings.Secure.putInt(host.activity.getContentResolver(), "limit_ad_tracking", 1);

    RNAkamaiPlayerView view = host.mount(7);
    // A 40-second VOD stream, started 5000 ms in, with captions on.
    Map<String, Object> props = ReactHost.requiredProps(ReactHost.playlist(dir.getRoot(), 4, true));
    props.put("startTime", 5000.0);
    props.put("isCaptionOnInitial", true);
    say("mount view 7 and apply the required props");
    host.update(view, props);
    ReactHost.idle(2500);
    // get(0) throws if the update made no ad request.
    System.out.println(ShadowLog.getLogsForTag("DTBAdRequest").get(0).msg);
    ShadowLog.getLogsForTag("ComscoreStreamsense").forEach(l -> System.out.println(l.msg));

    // Play/pause is pressed twice, first pausing and then resuming, and every press gets 10 ms of
    // looper time.
    int[] buttons = {R.id.closed_caption, R.id.mute_button, R.id.fullscreen, R.id.share, R.id.mini,
        R.id.rewind, R.id.androidsdk_playPauseCtrl, R.id.androidsdk_playPauseCtrl};
    for (int id : buttons) {
      say("press " + view.getResources().getResourceEntryName(id));
      view.findViewById(id).performClick();
      ReactHost.idle(10);
    }

    say("dangerouslySetPlay false, then true; startTime 20000");
    // Both play updates and the new start time arrive without any looper time between them.
    host.update(view, "dangerouslySetPlay", false);
    host.update(view, "dangerouslySetPlay", true);
    host.update(view, "startTime", 20000.0);
    ReactHost.idle(1000);
    for (String layout : new String[] {"fullscreen", "mini", "thumbnail", "inline"}) {
      host.update(view, "layout", layout);
      // isShown is true only while the view and all its ancestors are visible and attached.
      say("layout " + layout + ": play button visible "
          + view.findViewById(R.id.androidsdk_playPauseCtrl).isShown());
    }
    host.update(view, "isLive", true);
    say("isLive true: label '"
        + ((TextView) view.findViewById(R.id.androidsdk_seekToLiveAction)).getText() + "'");
    // Returns to VOD before the ad.
    host.update(view, "isLive", false);

    File vast = dir.newFile("vast.xml");
    // The same minimal VAST shape as in the view test, here with the Creatives and Creative levels
    // around Linear.
    Files.writeString(vast.toPath(), "<VAST><Ad><InLine><Creatives><Creative><Linear><VideoClicks>"
        + "<ClickThrough>https://advertiser.example/offer</ClickThrough>"
        + "</VideoClicks></Linear></Creative></Creatives></InLine></Ad></VAST>");
    say("pre-roll ad: the ad service's events, played by the example");
    host.update(view, "prerollAdUrl", vast.toURI().toString());
    view.onAdBreakStarted();
    view.onAdsStarted(null);
    ReactHost.idle(2000);
    // The sleep gives wall-clock time for learn more to get its listener, and the short idle then
    // runs what that work posted.
    Thread.sleep(500);
    ReactHost.idle(10);
    TextView timer = view.findViewById(R.id.timerTextView);
    say("ad timer '" + timer.getText() + "', Learn More visible "
        + view.findViewById(R.id.learnMoreButton).isShown());
    view.findViewById(R.id.learnMoreButton).performClick();
    // Prints the intent that the click started, or null when there was none.
    say("Learn More opens " + shadowOf(host.activity).getNextStartedActivity());
    view.onAdSkipped();
    view.onAdBreakEnded();
    view.onAllPostrollsEnded();
    view.onAdsError("VAST timeout");

    say("play to the end");
    // Forty more seconds reach past the stream's 40-second end, wherever playback stands.
    ReactHost.idle(40000);
    say("host pause, resume, then drop the view and destroy the host");
    host.reactContext.onHostPause();
    host.reactContext.onHostResume(host.activity);
    host.manager.onDropViewInstance(view);
    host.reactContext.onHostDestroy();
    ShadowLog.getLogsForTag("AmpIMAManager").forEach(l -> System.out.println(l.msg));

    ActivityMainBinding main = ActivityMainBinding.inflate(host.activity.getLayoutInflater());
    AmpBinding amp = AmpBinding.inflate(host.activity.getLayoutInflater());
    say("bindings: " + main.playerViewCtrl.getClass().getSimpleName() + ", "
        + amp.learnMoreButton.getText());
    try {
      // Binding a layout that has none of the views throws a NullPointerException whose message
      // names the first missing view.
      AmpBinding.bind(new RelativeLayout(host.activity));
    } catch (NullPointerException e) {
      say("bind on an empty layout: " + e.getMessage());
    }
  }
}
