package com.zentetec.adview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zentetec.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The banner view: how a received ad takes the place of the one before it. */
@RunWith(RobolectricTestRunner.class)
public class MoneyLayoutTest {

    @Test
    public void nextAdSlidesInAndThePreviousOneIsRemovedAfterTheSlide() throws Exception {
        // transition 3: the old ad slides out while the new one slides in
        StandInServer.start().getAdServer().setConfigReply("banner-slide", "{\"app\":{\"cl\":0,\"c\":30,\"t\":3,\"clo\":0,"
                + "\"ts\":\"1\"},\"rts\":[{\"id\":\"1\",\"ty\":9,\"n\":\"house\",\"w\":100,\"p\":1,\"k\":\"\"}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoneyLayout layout = new MoneyLayout(activity, "banner-slide");
        Await.until(() -> layout.configCenter != null && layout.configCenter.adsMogoConfigDataList.size() > 0);

        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        new LayoutUpdateTask(layout, first, 9).run();
        new LayoutUpdateTask(layout, second, 9).run();
        assertEquals(2, layout.getChildCount());
        assertSame(second, layout.getChildAt(0));

        Await.until(() -> first.getParent() == null);
        assertEquals(1, layout.getChildCount());
        assertSame(second, layout.getChildAt(0));
    }
}
