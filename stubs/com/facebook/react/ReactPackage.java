// Stand-in for React Native's ReactPackage: the list of view managers that an app registers.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;

import java.util.List;

public interface ReactPackage {
  /**
   * Only view managers are listed here; React Native's ReactPackage also declares
   * createNativeModules.
   */
  List<SimpleViewManager<?>> createViewManagers(ReactApplicationContext reactContext);
}
