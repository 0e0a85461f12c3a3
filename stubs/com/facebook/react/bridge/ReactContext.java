// Stand-in for React Native's ReactContext, the base of the application and themed contexts.
// It carries the host's part only: the current activity, lifecycle listeners and the calls that
// drive them, and a registry of JS modules (the real one reaches JavaScript over a native bridge;
// here the host registers the receiver itself).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleListeners =
      new CopyOnWriteArraySet<>();
  private final Map<Class<?>, Object> jsModules = new HashMap<>();
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    // A listener added after onHostResume is not called back here; React Native's ReactContext
    // calls onHostResume on a new listener when the host is already resumed.
    lifecycleListeners.add(listener);
  }

  public <T> void registerJSModule(Class<T> type, T module) {
    jsModules.put(type, module);
  }

  public <T> T getJSModule(Class<T> type) {
    return type.cast(jsModules.get(type));
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostDestroy();
    }
    currentActivity = null;
  }
}
