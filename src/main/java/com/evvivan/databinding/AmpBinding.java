/*
 * Binds the amp layout: inflate loads it and passes the root to bind, which checks six required
 * child views in a fixed order and builds the binding only when all are present. The root is also
 * exposed as playerContainer, so rootView and playerContainer refer to the same view, and each
 * other field holds a child looked up by id.
 */
package com.evvivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akamai.amp.captioning.AmpCaptionComponent;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.uimobile.generic.media.PlayerControlsOverlay;
import com.evvivan.R;

public final class AmpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AmpCaptionComponent captionView;

  @NonNull
  public final Button learnMoreButton;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final PlayerControlsOverlay playerControls;

  @NonNull
  public final RelativeLayout playerLayout;

  @NonNull
  public final VideoPlayerContainer playerViewCtrl;

  @NonNull
  public final TextView timerTextView;

  private AmpBinding(@NonNull RelativeLayout rootView, @NonNull AmpCaptionComponent captionView,
      @NonNull Button learnMoreButton, @NonNull RelativeLayout playerContainer,
      @NonNull PlayerControlsOverlay playerControls, @NonNull RelativeLayout playerLayout,
      @NonNull VideoPlayerContainer playerViewCtrl, @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.captionView = captionView;
    this.learnMoreButton = learnMoreButton;
    this.playerContainer = playerContainer;
    this.playerControls = playerControls;
    this.playerLayout = playerLayout;
    this.playerViewCtrl = playerViewCtrl;
    this.timerTextView = timerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so a given parent only supplies layout params; the root is added by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.amp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmpBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.captionView;
      // Each lookup's type is inferred from the variable, so a view with the right id but another
      // class throws ClassCastException here rather than breaking out.
      AmpCaptionComponent captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      // Unlike the activity_main binding, the root cast comes after the first two lookups, so a
      // missing captionView or learnMoreButton is reported even when the root is not a
      // RelativeLayout.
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

      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      return new AmpBinding((RelativeLayout) rootView, captionView, learnMoreButton,
          playerContainer, playerControls, playerLayout, playerViewCtrl, timerTextView);
    }
    // Only the first failure in check order is named; with both player_layout and timerTextView
    // absent, the message names player_layout alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
