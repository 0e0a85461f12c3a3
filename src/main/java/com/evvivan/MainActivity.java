package com.evvivan;

import com.facebook.react.ReactActivity;

/** The activity that React Native renders the app into. */
public class MainActivity extends ReactActivity {
}
