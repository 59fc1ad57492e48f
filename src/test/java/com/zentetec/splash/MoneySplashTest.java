package com.zentetec.splash;

import android.app.Activity;
import android.content.Context;

import com.zentetec.Await;
import com.zentetec.util.MoneySplashMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash a host activity shows at its start. */
@RunWith(RobolectricTestRunner.class)
public class MoneySplashTest {

    /** The host's listener: records the calls. */
    private static final class Host implements MoneySplashListener {
        final StringBuffer calls = new StringBuffer();
        long succeededAt;
        long closedAt;

        public void onSplashSucceed() { calls.append("succeed "); succeededAt = System.currentTimeMillis(); }
        public void onSplashError(String msg) { calls.append("error "); }
        public void onSplashClose() { calls.append("close "); closedAt = System.currentTimeMillis(); }
        public void onSplashClickAd(String name) { calls.append("click "); }
        public void onSplashRealClickAd(String name) { calls.append("realClick "); }
    }

    /** What the README's host activity writes at its start. */
    private static Host start(String appid) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host();
        MoneySplash splash = new MoneySplash(activity, appid, MoneySplashMode.FULLSCREEN);
        splash.setMoneySplashListener(host);
        return host;
    }

    @Test
    public void hostGetsTheSplashStoredAtItsStartBeforeAndItClosesAfterItsDisplayTime() throws Exception {
        StandInServer.start().getAdServer().setConfigReply("splash-show", "{\"app\":{\"cl\":0,\"ts\":\"1\"},\"rts\":["
                + "{\"id\":\"s2\",\"ty\":2000,\"n\":\"s2s\",\"w\":100,\"p\":1,\"k\":\"k\"}]}");
        Context app = RuntimeEnvironment.getApplication();
        // the app's data folder, where the SDK stores the splash image as on a device
        new File("/data/data/" + app.getPackageName()).mkdirs();

        // first start: nothing is stored yet; the ad the stand-in answers is stored for the next start
        Host first = start("splash-show");
        Await.until(() -> first.calls.indexOf("close") >= 0);
        assertEquals("error close ", first.calls.toString());
        Await.until(() -> app.getSharedPreferences("splash-showMOGO2000", 0).getInt("imgstate", 1) == 0);

        // next start: the stored splash is shown, counted, and closes itself after its 3 seconds
        Host next = start("splash-show");
        Await.until(() -> next.calls.indexOf("close") >= 0);
        assertEquals("succeed close ", next.calls.toString());
        assertTrue(next.closedAt - next.succeededAt >= 2900);
        assertEquals(1, StandInServer.start().getAdServer().requests("/exmet.ashx?appid=splash-show&").size());
    }

    @Test
    public void configWithNoAdTheSdkCanShowEndsTheSplashWithAnErrorThenAClose() throws Exception {
        // type 999 names no splash adapter; the rotation tries it, finds no other ration and gives up
        StandInServer.start().getAdServer().setConfigReply("splash-none", "{\"app\":{\"cl\":0,\"ts\":\"1\"},\"rts\":["
                + "{\"id\":\"s1\",\"ty\":999,\"n\":\"none\",\"w\":100,\"p\":1,\"k\":\"k\"}]}");
        Host host = start("splash-none");
        Await.until(() -> host.calls.indexOf("close") >= 0);
        assertEquals("error close ", host.calls.toString());
    }
}
