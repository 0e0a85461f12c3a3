// Stand-in for the player SDK's VideoPlayerContainer, the view that layouts inflate. Preparing a
// URL creates the VideoPlayerView once; then, later on the main looper as the SDK loads it, reads
// the resource and hands it to the callbacks, or reports why it could not be read.
package com.akamai.amp.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.errors.ErrorType;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoPlayerContainer extends FrameLayout {
  private static final String TAG = "VideoPlayerContainer";
  private final List<VideoPlayerContainerCallback> callbacks = new CopyOnWriteArrayList<>();
  private VideoPlayerView player;

  public VideoPlayerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public interface VideoPlayerContainerCallback {
    void onVideoPlayerCreated();

    void onResourceReady(MediaResource resource);

    void onResourceError(ErrorType errorType, Exception exception);
  }

  public void addVideoPlayerContainerCallback(VideoPlayerContainerCallback callback) {
    callbacks.add(callback);
  }

  public void setApiKey(String apiKey) {}

  public void enableAutoRecovery() {}

  public void loadPoster(String posterUrl) {
    Log.i(TAG, "poster " + posterUrl);
  }

  public VideoPlayerView getVideoPlayer() {
    return player;
  }

  public void prepareResource(String url) {
    if (player == null) {
      player = new VideoPlayerView(getContext());
      addView(player);
      for (VideoPlayerContainerCallback callback : callbacks) {
        callback.onVideoPlayerCreated();
      }
    }
    new Handler(Looper.getMainLooper()).post(() -> load(url));
  }

  private void load(String url) {
    MediaResource resource;
    try {
      resource = MediaResource.load(url);
    } catch (IOException | RuntimeException e) {
      for (VideoPlayerContainerCallback callback : callbacks) {
        callback.onResourceError(ErrorType.NETWORK, e);
      }
      return;
    }
    for (VideoPlayerContainerCallback callback : callbacks) {
      callback.onResourceReady(resource);
    }
  }
}
