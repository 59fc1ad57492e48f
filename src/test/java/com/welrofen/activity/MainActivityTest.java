package com.welrofen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welrofen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its five tabs and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws IOException {
        reset();
        signIn("{}");
    }

    @Test
    public void tabsSwitchAndTheMineTabIsAddedWhenFirstChosen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.tab1.isVisible());
        assertFalse(main.tab5.isAdded());
        main.doClick(main.findViewById(R.id.tab_4));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.tab5.isVisible());
        assertTrue(main.tab1.isHidden());
        assertEquals(main.getResources().getColor(R.color.orange), ((TextView) main.findViewById(R.id.tab_4_name)).getCurrentTextColor());
        main.doClick(main.findViewById(R.id.tab_2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.tab3.isVisible());
        assertTrue(main.tab5.isHidden());
    }

    @Test
    public void anOlderVersionIsOfferedTheDownload() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.welrofen").versionName = "0.9";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，优化需求列表。", ((TextView) update.findViewById(R.id.dialog_content)).getText().toString());
        update.findViewById(R.id.dialog_ok).performClick();
        Intent download = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://static.example/app/welrofen.apk", download.getDataString());
    }
}
