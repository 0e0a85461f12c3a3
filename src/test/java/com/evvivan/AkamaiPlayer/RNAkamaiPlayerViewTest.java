/*
 * Checks RNAkamaiPlayerView end to end through ReactHost: props go in through the view manager,
 * idle advances Robolectric's main-looper clock so playback time passes, and assertions read the
 * recorded JS event names and payloads, view visibility and log lines. Each test starts from a
 * fresh host, a view mounted with tag 1, and the full prop set with a four-segment, 40-second VOD
 * playlist.
 */
package com.evvivan.AkamaiPlayer;

import static com.evvivan.ReactHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.evvivan.R;
import com.evvivan.ReactHost;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RNAkamaiPlayerViewTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();
  private ReactHost host;
  private RNAkamaiPlayerView view;
  private Map<String, Object> props;

  @Before
  public void setUp() throws Exception {
    host = new ReactHost();
    view = host.mount(1);
    props = ReactHost.requiredProps(ReactHost.playlist(dir.getRoot(), 4, true));
  }

  private Object last(String event, String key) {
    // Payloads share their index with event names, so this reads the newest payload of that event;
    // if the event was never sent, lastIndexOf gives -1 and the get throws.
    return host.payloads.get(host.events.lastIndexOf(event)).get(key);
  }

  private int visibility(int id) {
    return view.findViewById(id).getVisibility();
  }

  private void click(int id) {
    view.findViewById(id).performClick();
    idle(10);
  }

  private VideoPlayerView player() {
    return ((VideoPlayerContainer) view.findViewById(R.id.playerViewCtrl)).getVideoPlayer();
  }

  private static boolean logged(String tag, String text) {
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
  }

  @Test
  public void registersTheComponentWithBubblingEvents() {
    assertEquals("AkamaiPlayerView", host.manager.getName());
    // The native name topTime reaches JavaScript as onTime, and the mount tag becomes the view id.
    Map<?, ?> time = (Map<?, ?>) host.manager.getExportedCustomBubblingEventTypeConstants().get("topTime");
    assertEquals(Map.of("bubbled", "onTime"), time.get("phasedRegistrationNames"));
    assertEquals(1, view.getId());
  }

  @Test
  public void playsFromStartTimeOnceEveryRequiredPropIsSet() {
    // Every prop but device is applied, deviceOrientation alone first; while one prop is still
    // missing, the view adds no children.
    host.update(view, "deviceOrientation", props.remove("deviceOrientation"));
    Object device = props.remove("device");
    host.update(view, props);
    assertEquals(0, view.getChildCount());

    host.update(view, "device", device);
    // startTime is in milliseconds and timeCurrent in seconds: 5000 ms plus one idle second reads
    // 6.0.
    host.update(view, "startTime", 5000.0);
    idle(10);
    idle(1000);
    assertEquals(List.of("onPlay", "onTime"), host.events);
    assertEquals(6.0, last("onTime", "timeCurrent"));
  }

  @Test
  public void onlyLoadsWhenDangerouslySetPlayIsFalseThenPausesAndSeeksOnChange() {
    host.update(view, props);
    host.update(view, "dangerouslySetPlay", false);
    // With play false, the stream only loads, so two seconds pass without a single event.
    idle(2000);
    assertTrue(host.events.isEmpty());

    host.update(view, "dangerouslySetPlay", true);
    idle(3000);
    host.update(view, "dangerouslySetPlay", false);
    idle(10);
    // Three seconds of play and then a pause give 3.0 of a 40.0 total, that is four 10-second
    // segments.
    assertEquals(3.0, last("onTime", "timeCurrent"));
    assertEquals(40.0, last("onTime", "timeTotal"));

    // A start time set while paused takes effect on the next play: 30 s plus one second gives
    // 31.0.
    host.update(view, "startTime", 30000.0);
    host.update(view, "dangerouslySetPlay", true);
    idle(1000);
    assertEquals(31.0, last("onTime", "timeCurrent"));
  }

  @Test
  public void reportsCompletionAndPlayerErrorsOfNewSources() throws Exception {
    host.update(view, props);
    host.update(view, "src", ReactHost.playlist(dir.getRoot(), 1, true));
    // One 10-second segment, so eleven seconds run past its end.
    idle(11000);
    assertEquals("onComplete", host.events.get(host.events.size() - 1));

    host.update(view, "src", ReactHost.playlist(dir.getRoot(), 0, true));
    idle(10);
    assertEquals("onPlayerError", host.events.get(host.events.size() - 1));
  }

  @Test
  public void captionsAskedForWithoutACaptionUrlLeavePlaybackRunning() {
    props.put("isCaptionOnInitial", true);
    props.put("captionUrl", "");
    host.update(view, props);
    idle(10);
    view.onAdBreakEnded();
    // From the initial on state, two presses leave the last report enabled and the caption view
    // shown, even though the caption URL is empty.
    click(R.id.closed_caption);
    click(R.id.closed_caption);
    assertEquals(true, last("onCCPress", "enabled"));
    assertEquals(View.VISIBLE, visibility(R.id.captionView));
  }

  @Test
  public void layoutsShowTheirControls() {
    props.put("layout", "fullscreen");
    host.update(view, props);
    assertEquals(View.GONE, visibility(R.id.fullscreen));
    assertEquals(View.VISIBLE, visibility(R.id.share));

    host.update(view, "isLive", true);
    // isLive changes the seek-to-live label to LIVE and removes the seek bar.
    assertEquals("LIVE", ((TextView) view.findViewById(R.id.androidsdk_seekToLiveAction)).getText());
    assertEquals(View.GONE, visibility(R.id.androidsdk_seekbarCtrl));

    host.update(view, "layout", "thumbnail");
    assertEquals(View.GONE, visibility(R.id.androidsdk_playPauseCtrl));
    host.update(view, "layout", "mini");
    assertEquals(View.GONE, visibility(R.id.share));
    assertEquals(View.GONE, visibility(R.id.learnMoreButton));
  }

  @Test
  public void learnMoreHidesWhenAFullscreenAdTurnsLandscape() {
    props.put("layout", "fullscreen");
    props.put("prerollAdUrl", "file:///vast.xml");
    host.update(view, props);
    view.onAdBreakStarted();
    assertEquals(View.VISIBLE, visibility(R.id.learnMoreButton));

    host.update(view, "deviceOrientation", "landscape");
    // A landscape turn during a fullscreen ad makes learn more and the timer INVISIBLE, which
    // keeps their layout space, rather than GONE.
    assertEquals(View.INVISIBLE, visibility(R.id.learnMoreButton));
    assertEquals(View.INVISIBLE, visibility(R.id.timerTextView));
  }

  @Test
  public void turnsCaptionsOnWithTheLastTrackWhenAskedInitially() {
    props.put("isCaptionOnInitial", true);
    host.update(view, props);
    host.update(view, "captionUrl", "file:///captions-es.vtt");
    // The captions are hidden by hand after the URL arrives, and they show again only because
    // turning them on runs in posted work.
    view.findViewById(R.id.captionView).setVisibility(View.GONE);
    idle(10);
    assertEquals(View.VISIBLE, visibility(R.id.captionView));
  }

  @Test
  public void controlPressesReachJs() {
    host.update(view, props);
    idle(10);
    // Twelve seconds of play put the position near 12000 ms; a rewind to 2000 shows a 10-second
    // step back.
    idle(12000);
    click(R.id.rewind);
    assertEquals(2000, player().getCurrentPositionPeriodInMillis());

    click(R.id.closed_caption);
    assertEquals(true, last("onCCPress", "enabled"));
    assertEquals(View.VISIBLE, visibility(R.id.captionView));
    click(R.id.closed_caption);
    assertEquals(false, last("onCCPress", "enabled"));
    assertEquals(View.GONE, visibility(R.id.captionView));

    click(R.id.mute_button);
    assertEquals(true, last("onMutePress", "enabled"));
    click(R.id.fullscreen);
    click(R.id.share);
    click(R.id.mini);
    click(R.id.androidsdk_playPauseCtrl);
    // The play/pause press pauses and reports onPause then onTime; the other three report in press
    // order.
    assertEquals(List.of("onFullscreenPress", "onSharePress", "onMiniPress", "onPause", "onTime"),
        host.events.subList(host.events.size() - 5, host.events.size()));
  }

  @Test
  public void adBreaksRunTheTimerAndReportToJs() {
    props.put("prerollAdUrl", "file:///vast.xml");
    host.update(view, props);
    view.onAdBreakStarted();
    TextView timer = view.findViewById(R.id.timerTextView);
    // The timer shows 00:15 at once, carries the Ad : prefix one second later, and reads 00:00
    // sixteen seconds in.
    assertEquals("00:15", timer.getText());
    assertEquals(View.VISIBLE, visibility(R.id.learnMoreButton));
    idle(1000);
    assertTrue(timer.getText().toString().startsWith("Ad : 00:1"));
    idle(15000);
    assertEquals("00:00", timer.getText());

    view.onAdBreakEnded();
    assertEquals(View.GONE, visibility(R.id.learnMoreButton));
    view.onAdSkipped();
    view.onAdsError("VAST timeout");
    assertEquals("VAST timeout", last("onAdError", "message"));
    assertTrue(logged("AmpIMAManager", "ads enabled false"));
    view.onAllPostrollsEnded();
    // Events in call order: break start gives onAdStarted, break end gives onAdComplete and
    // onPlay, the skip gives onAdSkipped, the error gives onAdError, onAdComplete and onPlay, and
    // the postroll end gives onAdComplete.
    assertEquals(List.of("onAdStarted", "onAdComplete", "onPlay", "onAdSkipped", "onAdError",
        "onAdComplete", "onPlay", "onAdComplete"), host.events);
  }

  /**
   * Writes a one-ad VAST whose VideoClicks body is the argument, sets it as the pre-roll, and
   * starts the ads by a direct call.
   */
  private void tapLearnMoreOfAdWith(String videoClicks) throws Exception {
    File vast = dir.newFile("vast.xml");
    Files.writeString(vast.toPath(), "<VAST><Ad><InLine><Linear><VideoClicks>" + videoClicks
        + "</VideoClicks></Linear></InLine></Ad></VAST>");
    props.put("prerollAdUrl", vast.toURI().toString());
    host.update(view, props);
    view.onAdsStarted(null);
    // Learn more gets its listener some time after the ads start; each round sleeps for wall-clock
    // time and then runs posted main-thread work, for up to 50 rounds, about 2.5 s.
    for (int i = 0; i < 50 && !view.findViewById(R.id.learnMoreButton).hasOnClickListeners(); i++) {
      Thread.sleep(50);
      idle(10);
    }
    click(R.id.learnMoreButton);
  }

  @Test
  public void learnMoreOpensTheClickThroughOfTheVast() throws Exception {
    // The URL sits in CDATA with newlines and spaces around it, and the intent's data must be the
    // bare URL.
    tapLearnMoreOfAdWith("<ClickThrough>\n  <![CDATA[https://advertiser.example/offer]]>\n</ClickThrough>");
    assertEquals("https://advertiser.example/offer",
        shadowOf(host.activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void learnMoreOfAnAdWithoutClickThroughOpensNothing() throws Exception {
    // Starting an activity that nothing resolves now throws, so any attempt to start one fails the
    // test as well as the null check.
    shadowOf(host.activity.getApplication()).checkActivities(true);
    tapLearnMoreOfAdWith("<ClickTracking>https://advertiser.example/track</ClickTracking>");
    assertEquals(null, shadowOf(host.activity).getNextStartedActivity());
  }

  @Test
  public void amazonAdRequestCarriesThePrivacyString() {
    // Stored in the app's default shared preferences and committed synchronously, so the ad
    // request made by the next update reads it.
    host.activity.getSharedPreferences("com.evvivan_preferences", 0).edit()
        .putString("IABUSPrivacy_String", "1YNN").commit();
    // Setting only prerollAdUrl, even to an empty string, makes the ad request that DTBAdRequest
    // logs with us_privacy.
    host.update(view, "prerollAdUrl", "");
    assertTrue(logged("DTBAdRequest", "{us_privacy=1YNN}"));
  }

  @Test
  public void comscoreConsentFollowsLimitAdTracking() {
    // A stored limit of 1 should log NO_CONSENT under ComscoreStreamsense, along with the content
    // metadata.
    Settings.Secure.putInt(host.activity.getContentResolver(), "limit_ad_tracking", 1);
    host.update(view, props);
    idle(10);
    assertTrue(logged("ComscoreStreamsense", "user consent NO_CONSENT"));
    assertTrue(logged("ComscoreStreamsense", "content metadata"));
  }

  @Test
  public void hostLifecycleAndDropReachThePlayer() {
    host.update(view, props);
    idle(10);
    host.reactContext.onHostPause();
    assertTrue(logged("AmpIMAManager", "pause"));

    // After the drop, five more seconds bring no event, and the player has stopped.
    host.manager.onDropViewInstance(view);
    int count = host.events.size();
    idle(5000);
    assertEquals(count, host.events.size());
    assertFalse(player().isPlaying());
    // A second view gets its props and is dropped before the looper runs, so its start-up never
    // emits anything either.
    RNAkamaiPlayerView unready = host.mount(2);
    host.update(unready, props);
    host.manager.onDropViewInstance(unready);
    idle(1000);
    assertEquals(count, host.events.size());
  }
}
