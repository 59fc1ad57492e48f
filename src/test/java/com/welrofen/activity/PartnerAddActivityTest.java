package com.welrofen.activity;

import android.widget.EditText;

import com.welrofen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;

/** Tab 2: ask for a partner, with the share and fee floors. */
@RunWith(RobolectricTestRunner.class)
public class PartnerAddActivityTest {
    @Before
    public void setUp() throws IOException {
        reset();
    }

    @Test
    public void aPartnerRequestIsSentOnlyAboveTheFloors() throws IOException {
        signIn("{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.doClick(main.findViewById(R.id.tab_2));
        main.tab3.getView().findViewById(R.id.button2).performClick();
        PartnerAddActivity add = next(main, PartnerAddActivity.class);
        assertEquals("找 iOS 技术合伙人", text(add, R.id.title));
        ((EditText) add.findViewById(R.id.contact)).setText("QQ 10009");
        ((EditText) add.findViewById(R.id.e1)).setText("4");
        add.ok(null);
        assertEquals("期权不对", toast());
        add.add(null);
        add.ok(null);
        waitUntil(add::isFinishing);
        assertEquals("发布成功，1个工作日内有人联系您", toast());
    }

    @Test
    public void aClearedShareFieldGoesBackToTheFloorOnPlusOrMinus() {
        PartnerAddActivity add = Robolectric.buildActivity(PartnerAddActivity.class).setup().get();
        EditText share = add.findViewById(R.id.e1);
        share.setText("");
        add.add(null);
        assertEquals("5", share.getText().toString());
        share.setText("");
        add.reduce(null);
        assertEquals("5", share.getText().toString());
    }
}
