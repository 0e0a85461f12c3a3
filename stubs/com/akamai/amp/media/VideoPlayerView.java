// Stand-in for the player SDK's VideoPlayerView. The renderer is not rebuilt: the player keeps
// its state (resource, playing, position, mute) and, on the main looper, reports to its listeners
// 3 when it plays, 2 when it pauses, 0 each second of progress, 28 at the end of a non-live
// stream and 4 when the resource has nothing to play.
package com.akamai.amp.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.akamai.amp.ads.ima.AmpIMAManager;
import com.akamai.amp.media.elements.MediaResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Position here moves only by a one-second timer, not by decoded media as in the SDK's player, so
 * progress events run on while nothing is shown or heard.
 */
public class VideoPlayerView extends View {
  private static final int EVENT_PROGRESS = 0;
  private static final int EVENT_PAUSE = 2;
  private static final int EVENT_PLAYING = 3;
  private static final int EVENT_ERROR = 4;
  private static final int EVENT_COMPLETE = 28;
  private static final long TICK_MILLIS = 1000;

  private final List<IPlayerEventsListener> listeners = new CopyOnWriteArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable tick = this::tick;
  private MediaResource resource;
  private boolean playing;
  private boolean muted;
  private long positionMillis;

  public VideoPlayerView(Context context) {
    super(context);
  }

  public void addEventsListener(IPlayerEventsListener listener) {
    listeners.add(listener);
  }

  public void setLogEnabled(boolean enabled) {}

  public void setFullScreenMode(int mode) {}

  public void enableDVRfeatures(boolean enabled) {}

  public void useContentTimeline(boolean enabled) {}

  public void setTimelineListener(AmpIMAManager listener) {}

  public void setMediaResource(MediaResource resource) {
    stop();
    this.resource = resource;
    positionMillis = 0;
  }

  public void play(MediaResource resource, int startMillis) {
    setMediaResource(resource);
    positionMillis = startMillis;
    resume();
  }

  public void resume() {
    if (playing || resource == null) {
      return;
    }
    if (!resource.hasSegments()) {
      report(EVENT_ERROR);
      return;
    }
    playing = true;
    report(EVENT_PLAYING);
    handler.postDelayed(tick, TICK_MILLIS);
  }

  public void pause() {
    if (playing) {
      stop();
      report(EVENT_PAUSE);
    }
  }

  public void stop() {
    playing = false;
    handler.removeCallbacks(tick);
  }

  public void seek(long millis) {
    positionMillis = resource == null || isLive() ? Math.max(0, millis)
        : Math.max(0, Math.min(millis, resource.getDuration()));
  }

  public boolean isPlaying() {
    return playing;
  }

  public boolean isLive() {
    return resource != null && resource.isLive();
  }

  public void setMuteState(boolean muted) {
    this.muted = muted;
  }

  public boolean isMuted() {
    return muted;
  }

  public long getCurrentPositionPeriodInMillis() {
    return positionMillis;
  }

  public int getCurrentStreamPosition() {
    return (int) (positionMillis / 1000);
  }

  public int getStreamDuration() {
    return resource == null ? 0 : (int) (resource.getDuration() / 1000);
  }

  private void tick() {
    positionMillis += TICK_MILLIS;
    report(EVENT_PROGRESS);
    if (!isLive() && positionMillis >= resource.getDuration()) {
      positionMillis = resource.getDuration();
      stop();
      report(EVENT_COMPLETE);
    } else {
      handler.postDelayed(tick, TICK_MILLIS);
    }
  }

  private void report(int event) {
    handler.post(() -> {
      for (IPlayerEventsListener listener : listeners) {
        listener.onPlayerEvent(event);
      }
    });
  }
}
