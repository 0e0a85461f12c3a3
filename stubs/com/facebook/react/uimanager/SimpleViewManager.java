// Stand-in for React Native's SimpleViewManager. Besides the members a view manager overrides, it
// holds the host's part: creating a view for a React tag and applying a map of props to the
// manager's @ReactProp setters by name, as React Native does (numbers reach int props as their
// integer part).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class SimpleViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public Map getExportedCustomBubblingEventTypeConstants() {
    return null;
  }

  public void onDropViewInstance(T view) {
  }

  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  public void updateProperties(T view, Map<String, Object> props) {
    for (Map.Entry<String, Object> prop : props.entrySet()) {
      Method setter = findSetter(prop.getKey());
      Object value = prop.getValue();
      if (setter.getParameterTypes()[1] == int.class) {
        // A null value for an int prop fails here, because null can't be unboxed; React Native
        // passes the prop's @ReactProp default (defaultInt) instead.
        value = ((Number) value).intValue();
      }
      try {
        setter.invoke(this, view, value);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("Error while updating property '" + prop.getKey() + "'",
            e.getCause());
      }
    }
  }

  private Method findSetter(String name) {
    for (Method method : getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop != null && prop.name().equals(name)) {
        return method;
      }
    }
    throw new IllegalArgumentException("No @ReactProp named " + name + " in " + getName());
  }
}
