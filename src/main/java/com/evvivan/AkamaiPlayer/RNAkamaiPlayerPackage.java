/*
 * Plugs the Akamai player view into React Native: createViewManagers hands back a single view
 * manager, built anew on each call for the React context it is given.
 */
package com.evvivan.AkamaiPlayer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the AkamaiPlayerView component with React Native. */
public class RNAkamaiPlayerPackage implements ReactPackage {

  @Override
  public List<SimpleViewManager<?>> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.singletonList(new RNAkamaiPlayerViewManager(reactContext));
  }
}
