/*
 * A button made from layout XML that always shows the same label.
 */
package tv.belsario.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The button in the player's controls that sends playback to the TV. */
public class RemoteButton extends Button {

  public RemoteButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Set after super, so it replaces any text the layout attributes gave.
    setText("TV");
  }
}
