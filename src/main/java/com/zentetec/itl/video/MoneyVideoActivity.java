/*
 * Full-screen landscape activity that displays whatever MoneyVideoContentWrapper it is started
 * with. start wraps the content in a MoneyVideoSharable extra, and onCreate reads it back, sets
 * the content's view and layout params as the content view, then calls startContent. Because the
 * back key is swallowed, the screen closes only through calls to finish, such as those made by the
 * content's click and media listeners.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class MoneyVideoActivity extends Activity {
    private MoneyVideoContentWrapper content = null;
    private boolean focusGained = false;

    public static void start(Context context, MoneyVideoContentWrapper video) {
        Intent intent = new Intent(context, MoneyVideoActivity.class);
        // This key must match the one read in onCreate.
        intent.putExtra("ContentWrapper", new MoneyVideoSharable(video, "ContentWrapper"));
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Throws if the activity is launched without the extras that start sets, because getExtras
        // then returns null.
        content = (MoneyVideoContentWrapper) ((MoneyVideoSharable) getIntent().getExtras().getParcelable("ContentWrapper")).obj();
        setContentView(content.getContentView(this), content.getContentLayoutParams());
        // startContent runs after setContentView, so the content's view already exists.
        content.startContent(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps it from leaving this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is forced on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Records the first time the window gains focus; the flag is never reset afterwards.
        if (hasFocus && !focusGained) {
            focusGained = true;
        }
    }
}
