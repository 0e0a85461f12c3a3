// Stand-in for the player SDK's IPlayerEventsListener: the player's event codes.
package com.akamai.amp.media;

public interface IPlayerEventsListener {
  boolean onPlayerEvent(int eventType);

  boolean onPlayerExtendedEvent(int eventType, int arg1, int arg2);
}
