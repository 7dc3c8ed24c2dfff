package com.dtf.face.ui;

import android.app.Activity;

/**
 * Stand-in for the ID/face SDK's capture screen; the stand-in captures nothing.
 */
public class ToygerPortActivity extends Activity {
}
