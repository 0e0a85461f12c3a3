/*
 * Checks the generated bindings ActivityMainBinding and AmpBinding: inflating fills every field,
 * and bind on a layout that lacks views fails with a NullPointerException naming the first missing
 * view.
 */
package com.evvivan.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.akamai.amp.captioning.AmpCaptionComponent;
import com.evvivan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /**
   * Built only, not set up; a layout inflater is all the tests need from it.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).get();

  @Test
  public void inflatesBothLayoutsWithEveryView() {
    ActivityMainBinding main = ActivityMainBinding.inflate(activity.getLayoutInflater());
    // The binding's fields are the very views that a lookup by id finds.
    assertSame(main.getRoot(), main.playerContainer);
    assertSame(main.playerViewCtrl, main.getRoot().findViewById(R.id.playerViewCtrl));
    AmpBinding amp = AmpBinding.inflate(activity.getLayoutInflater());
    assertSame(amp.timerTextView, amp.getRoot().findViewById(R.id.timerTextView));
  }

  @Test
  public void bindNamesTheFirstMissingView() {
    RelativeLayout root = new RelativeLayout(activity);
    // The root carries the learnMoreButton id itself, yet bind still reports that view as missing.
    root.setId(R.id.learnMoreButton);
    AmpCaptionComponent captions = new AmpCaptionComponent(activity, null);
    // captionView is present, so it is not the view the failure names.
    captions.setId(R.id.captionView);
    root.addView(captions);
    assertEquals("Missing required view with ID: com.evvivan:id/learnMoreButton", message(() -> AmpBinding.bind(root)));
    assertEquals("Missing required view with ID: com.evvivan:id/playerControls", message(() -> ActivityMainBinding.bind(root)));
  }

  private static String message(Runnable bind) {
    try {
      bind.run();
      // Null when bind succeeds, which then fails the equality check.
      return null;
    } catch (NullPointerException e) {
      return e.getMessage();
    }
  }
}
