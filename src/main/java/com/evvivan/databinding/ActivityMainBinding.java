/*
 * Binds the activity_main layout to typed fields: inflate loads the layout and hands its root to
 * bind, which looks up three required child views by id and fails fast if any is absent. The root
 * itself doubles as playerContainer, so rootView and playerContainer are the same object.
 */
package com.evvivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.uimobile.generic.media.PlayerControlsOverlay;
import com.evvivan.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final PlayerControlsOverlay playerControls;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final VideoPlayerContainer playerViewCtrl;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout playerContainer, @NonNull PlayerControlsOverlay playerControls,
      @NonNull RelativeLayout playerLayout, @NonNull VideoPlayerContainer playerViewCtrl) {
    this.rootView = rootView;
    this.playerContainer = playerContainer;
    this.playerControls = playerControls;
    this.playerLayout = playerLayout;
    this.playerViewCtrl = playerViewCtrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only supplies layout params; attaching is done
    // by hand below, and attachToParent true with a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The layout's root must be a RelativeLayout, otherwise this cast throws ClassCastException
      // before any child lookup.
      RelativeLayout playerContainer = (RelativeLayout) rootView;

      id = R.id.playerControls;
      PlayerControlsOverlay playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_layout;
      RelativeLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.playerViewCtrl;
      VideoPlayerContainer playerViewCtrl = ViewBindings.findChildViewById(rootView, id);
      if (playerViewCtrl == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, playerContainer, playerControls,
          playerLayout, playerViewCtrl);
    }
    // For example, if player_layout is absent, id still holds R.id.player_layout and the message
    // ends with that resource's full name in the package:id/player_layout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
