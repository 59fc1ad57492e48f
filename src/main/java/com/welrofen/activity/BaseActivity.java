package com.welrofen.activity;

import android.app.Activity;

/**
 * The base of the app's screens. They use nothing from it beyond Activity.
 */
public class BaseActivity extends Activity {
}
