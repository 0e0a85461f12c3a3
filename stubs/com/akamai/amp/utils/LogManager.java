// Stand-in for the player SDK's LogManager: tagged debug logging.
package com.akamai.amp.utils;

import android.util.Log;

public class LogManager {
  public static void log(String tag, String message) {
    Log.d(tag, message);
  }

  public interface Logs {
    void log(String message);
  }
}
