// Stand-in for the player SDK's caption view, which layouts inflate. Captions are not rendered:
// the view keeps the side-loaded tracks, in the order they came, and shows or hides itself.
package com.akamai.amp.captioning;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.media.exowrapper2.SideloadedCaptionsData;

import java.util.LinkedHashMap;
import java.util.Map;

public class AmpCaptionComponent extends FrameLayout {
  private final Map<Pair<Integer, Integer>, String> tracks = new LinkedHashMap<>();

  public AmpCaptionComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setVideoPlayerView(VideoPlayerView player) {}

  public void sideload(SideloadedCaptionsData captions) {
    tracks.put(new Pair<>(tracks.size(), 0), captions.toString());
  }

  public Map<Pair<Integer, Integer>, String> getDataTracks() {
    return tracks;
  }

  public void setIndexes(int group, int track) {}

  public void show() {
    setVisibility(VISIBLE);
  }

  public void hide() {
    setVisibility(GONE);
  }
}
