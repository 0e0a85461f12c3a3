// Stand-in for the player SDK's MediaResource. No media is decoded: the resource is the stream's
// HLS playlist, read for its length (the sum of its #EXTINF durations), its segment count and
// whether it is live (no #EXT-X-ENDLIST).
package com.akamai.amp.media.elements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MediaResource {
  private long durationMillis;
  private int segments;
  private boolean live = true;

  public static MediaResource load(String url) throws IOException {
    MediaResource resource = new MediaResource();
    try (BufferedReader reader = new BufferedReader(
        new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
      String line = reader.readLine();
      if (line == null || !line.trim().equals("#EXTM3U")) {
        throw new IOException("Not an HLS playlist: " + url);
      }
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (line.startsWith("#EXTINF:")) {
          String seconds = line.substring(8).split(",", 2)[0];
          resource.durationMillis += Math.round(Double.parseDouble(seconds) * 1000);
        } else if (line.equals("#EXT-X-ENDLIST")) {
          resource.live = false;
        } else if (!line.isEmpty() && !line.startsWith("#")) {
          resource.segments++;
        }
      }
    }
    return resource;
  }

  public long getDuration() {
    return durationMillis;
  }

  public boolean isLive() {
    return live;
  }

  public boolean hasSegments() {
    return segments > 0;
  }
}
