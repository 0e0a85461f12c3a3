// Stand-in for the player SDK's controls overlay, which layouts inflate. It inflates the controls
// layout it is given, wires the managed buttons to the container's player, keeps their icons and
// texts in step with the player, and reports presses to its listeners with the codes of
// IMediaPlayerControllerListener.
package com.akamai.amp.uimobile.generic.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.akamai.amp.ads.IAdsComponentListener;
import com.akamai.amp.media.IPlayerEventsListener;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.uimobile.generic.listeners.IMediaPlayerControllerListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * getAdsComponentListener gives a listener whose every event does nothing here, so ad breaks leave
 * the controls as they are.
 */
public class PlayerControlsOverlay extends FrameLayout {
  private final List<IMediaPlayerControllerListener> listeners = new CopyOnWriteArrayList<>();
  private VideoPlayerView player;
  private boolean captionsOn;
  private ImageButton playPause;
  private int playIcon;
  private int pauseIcon;
  private ImageButton volume;
  private int volumeOnIcon;
  private int volumeOffIcon;
  private ImageButton captions;
  private int captionsOnIcon;
  private int captionsOffIcon;
  private TextView position;
  private TextView duration;
  private SeekBar seekBar;

  public PlayerControlsOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void addEventsListener(IMediaPlayerControllerListener listener) {
    listeners.add(listener);
  }

  public IAdsComponentListener<Object> getAdsComponentListener() {
    return new IAdsComponentListener<Object>() {};
  }

  public View getView() {
    return this;
  }

  public void overrideControlsLayout(int layoutId) {
    removeAllViews();
    LayoutInflater.from(getContext()).inflate(layoutId, this, true);
  }

  public void setVideoPlayerContainer(VideoPlayerContainer container) {
    player = container.getVideoPlayer();
    player.addEventsListener(new IPlayerEventsListener() {
      @Override
      public boolean onPlayerEvent(int eventType) {
        refresh();
        return false;
      }

      @Override
      public boolean onPlayerExtendedEvent(int eventType, int arg1, int arg2) {
        return false;
      }
    });
    refresh();
  }

  public void managePlayPause(int buttonId, int playIconId, int pauseIconId) {
    playPause = findViewById(buttonId);
    playIcon = playIconId;
    pauseIcon = pauseIconId;
    playPause.setOnClickListener(v -> {
      if (player == null) {
        return;
      }
      if (player.isPlaying()) {
        player.pause();
        report(1);
      } else {
        player.resume();
        report(0);
      }
      refresh();
    });
  }

  public void manageCurrentPosition(int textId) {
    position = findViewById(textId);
  }

  public void manageVideoDuration(int textId) {
    duration = findViewById(textId);
  }

  public void manageScrubbing(int seekBarId, int goLiveId) {
    seekBar = findViewById(seekBarId);
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

      @Override
      public void onStartTrackingTouch(SeekBar bar) {}

      @Override
      public void onStopTrackingTouch(SeekBar bar) {
        if (player != null) {
          player.seek(bar.getProgress() * 1000L);
          report(2);
          refresh();
        }
      }
    });
  }

  public void manageVolume(int buttonId, int onIconId, int offIconId) {
    volume = findViewById(buttonId);
    volumeOnIcon = onIconId;
    volumeOffIcon = offIconId;
    volume.setOnClickListener(v -> {
      if (player != null) {
        player.setMuteState(!player.isMuted());
        handleVolume();
        report(player.isMuted() ? 7 : 6);
      }
    });
  }

  public void manageClosedCaptions(int buttonId, int onIconId, int offIconId) {
    captions = findViewById(buttonId);
    captionsOnIcon = onIconId;
    captionsOffIcon = offIconId;
    captions.setOnClickListener(v -> {
      setCCButtonState(!captionsOn);
      report(captionsOn ? 4 : 5);
    });
  }

  public void setCCButtonState(Boolean on) {
    captionsOn = on;
    if (captions != null) {
      captions.setImageResource(on ? captionsOnIcon : captionsOffIcon);
    }
  }

  /** Shows the volume button's icon for the player's mute state. */
  public void handleVolume() {
    if (volume != null && player != null) {
      volume.setImageResource(player.isMuted() ? volumeOffIcon : volumeOnIcon);
    }
  }

  private void refresh() {
    if (player == null) {
      return;
    }
    if (playPause != null) {
      playPause.setImageResource(player.isPlaying() ? pauseIcon : playIcon);
    }
    if (position != null) {
      position.setText(clock(player.getCurrentStreamPosition()));
    }
    if (duration != null) {
      duration.setText(clock(player.getStreamDuration()));
    }
    if (seekBar != null) {
      seekBar.setMax(player.getStreamDuration());
      seekBar.setProgress(player.getCurrentStreamPosition());
    }
    handleVolume();
  }

  private static String clock(int seconds) {
    return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
  }

  private void report(int buttonType) {
    for (IMediaPlayerControllerListener listener : listeners) {
      listener.onButtonClicked(buttonType);
    }
  }
}
