/*
 * Hosts RNAkamaiPlayerView for JVM tests: it builds a MainActivity under Robolectric, gets the
 * view manager through MainApplication's package list, mounts views by tag into the activity's
 * content, applies prop maps, and records each event a view sends under its JavaScript name. The
 * host is resumed at the end of construction.
 */
package com.evvivan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.evvivan.AkamaiPlayer.RNAkamaiPlayerView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** React Native's part, played for the player component: mounts views, applies props, takes events. */
public class ReactHost {
  public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  public final ReactApplicationContext reactContext = new ReactApplicationContext(activity);
  public final SimpleViewManager<RNAkamaiPlayerView> manager;
  /** Each event as JavaScript gets it: "onX" and its payload. */
  public final List<String> events = new ArrayList<>();
  /**
   * Same index as events: payloads.get(i) belongs to events.get(i).
   */
  public final List<WritableMap> payloads = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public ReactHost() {
    MainApplication app = (MainApplication) activity.getApplication();
    // Element 0 of each list, because getPackages and createViewManagers each return a single
    // item.
    manager = (SimpleViewManager<RNAkamaiPlayerView>)
        app.getPackages().get(0).createViewManagers(reactContext).get(0);
    Map<String, Map<String, Map<String, String>>> exported =
        manager.getExportedCustomBubblingEventTypeConstants();
    reactContext.registerJSModule(RCTEventEmitter.class, (tag, name, payload) -> {
      // Translates the native name, for example topTime, to onTime through the manager's own
      // export table; a name it does not export throws here.
      String jsName = exported.get(name).get("phasedRegistrationNames").get("bubbled");
      System.out.println("JS <- view " + tag + " " + jsName + " " + payload);
      events.add(jsName);
      payloads.add(payload);
    });
    // Resumes the host so views see an app in the foreground, and tests can later pause it.
    reactContext.onHostResume(activity);
  }

  public RNAkamaiPlayerView mount(int tag) {
    // The tag becomes the view's id; adding the view to the content view attaches it to the
    // window, so findViewById and layout work.
    RNAkamaiPlayerView view = manager.createView(tag, new ThemedReactContext(reactContext, activity));
    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    return view;
  }

  /** Every required prop, in the order a screen gives them, with the stream at src. */
  public static Map<String, Object> requiredProps(String src) {
    // Insertion order is kept, so props apply in the listed order; tests remove or replace entries
    // before applying them.
    Map<String, Object> props = new LinkedHashMap<>();
    props.put("license", "license-key");
    props.put("src", src);
    props.put("thumbnail", "file:///poster.png");
    props.put("captionUrl", "file:///captions.vtt");
    props.put("prerollAdUrl", "");
    // Milliseconds, sent as a double like any JS number.
    props.put("startTime", 0.0);
    props.put("isMutedInitial", false);
    props.put("isCaptionOnInitial", false);
    props.put("isLive", false);
    props.put("layout", "inline");
    props.put("videoId", "v-1");
    props.put("title", "Evening News");
    props.put("genre", "News");
    props.put("comscoreAppName", "evvivan");
    props.put("comscorePublisherId", "1000001");
    props.put("comscorePublisherSecret", "secret");
    props.put("comscoreDomain", "news");
    props.put("comscoreStationTitle", "Station One");
    props.put("device", "phone");
    props.put("deviceOrientation", "portrait");
    return props;
  }

  public void update(RNAkamaiPlayerView view, Map<String, Object> props) {
    manager.updateProperties(view, props);
  }

  public void update(RNAkamaiPlayerView view, String prop, Object value) {
    // Map.of rejects null, so this form cannot send a null prop.
    update(view, Map.of(prop, value));
  }

  /** Lets the main looper's clock run on. */
  public static void idle(long millis) {
    // Runs every main-looper task that falls due within the span, delayed posts included, so
    // timers and playback advance by millis.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** A VOD (or live) HLS playlist of 10-second segments, as a file: URL. */
  public static String playlist(File dir, int segments, boolean vod) throws IOException {
    // Every segment is 10 s, so the stream lasts 10 × segments seconds: 4 gives 40 s, and 0 gives
    // an empty playlist; vod appends EXT-X-ENDLIST, and without it the playlist is live.
    StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
    for (int i = 0; i < segments; i++) {
      text.append("#EXTINF:10.0,\nsegment").append(i).append(".ts\n");
    }
    // A fresh unique name on each call, so one test can make several playlists in the same folder.
    File file = File.createTempFile("stream", ".m3u8", dir);
    Files.writeString(file.toPath(), vod ? text + "#EXT-X-ENDLIST\n" : text);
    return file.toURI().toString();
  }
}
