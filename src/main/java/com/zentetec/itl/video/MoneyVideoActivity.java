package com.zentetec.itl.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class MoneyVideoActivity extends Activity {
    private MoneyVideoContentWrapper content = null;
    private boolean focusGained = false;

    /**
     * The content travels inside MoneyVideoSharable under the same "ContentWrapper" key that
     * onCreate reads.
     */
    public static void start(Context context, MoneyVideoContentWrapper video) {
        Intent intent = new Intent(context, MoneyVideoActivity.class);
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
        // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        getWindow().requestFeature(1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        getWindow().setFlags(1024, 1024);
        // Throws if the activity was launched without the "ContentWrapper" extra, so launch it
        // through start().
        content = (MoneyVideoContentWrapper) ((MoneyVideoSharable) getIntent().getExtras().getParcelable("ContentWrapper")).obj();
        setContentView(content.getContentView(this), content.getContentLayoutParams());
        content.startContent(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK. Consuming it keeps the back key from leaving this screen.
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, which is forced on every resume.
        if (getRequestedOrientation() != 0) {
            setRequestedOrientation(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusGained) {
            focusGained = true;
        }
    }
}
