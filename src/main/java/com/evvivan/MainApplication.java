/*
 * Supplies the app's React package list and reads the device's limit on ad tracking.
 */
package com.evvivan;

import android.app.Application;
import android.provider.Settings;

import com.evvivan.AkamaiPlayer.RNAkamaiPlayerPackage;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application {

  /** The React packages that this app registers with React Native. */
  public List<ReactPackage> getPackages() {
    // A one-element list; ReactHost takes element 0 and then that package's first view manager.
    return Collections.singletonList(new RNAkamaiPlayerPackage());
  }

  /** Whether the user limits ad tracking; Fire OS keeps it as the secure setting limit_ad_tracking. */
  public boolean getIsLAT() {
    // An absent setting reads as the default 0, so false; a stored 1 gives true.
    return Settings.Secure.getInt(getContentResolver(), "limit_ad_tracking", 0) != 0;
  }
}
