// Stand-in for React Native's ReactActivity (the real one needs androidx.appcompat and a JS
// bridge): the activity that React Native renders into. Nothing of the host is rebuilt here.
package com.facebook.react;

import android.app.Activity;

public abstract class ReactActivity extends Activity {
}
