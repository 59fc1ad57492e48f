package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;

import com.zentetec.Await;
import com.zentetec.ycm.android.ads.conListener.AdBannerControllerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** The banner's refresh: the app's time wins, at least 20 seconds; -1 turns refreshing off. */
@RunWith(RobolectricTestRunner.class)
public class BannerRefreshTest {

    @Test
    public void refreshTimeIsTheAppsAtLeastTwentySecondsAndMinusOneTurnsItOff() throws Exception {
        StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(20, refreshAfterFirstAd(activity, 5));
        assertEquals(45, refreshAfterFirstAd(activity, 45));
        assertEquals(-1, refreshAfterFirstAd(activity, -1));
    }

    /** The seconds the banner waits before its next request, -1 when it makes none. */
    private static int refreshAfterFirstAd(Activity activity, int appRefresh) throws Exception {
        final StringBuffer events = new StringBuffer();
        AdBannerController banner = new AdBannerController(activity, "refresh", null);
        banner.setAdBannerControllerListener(new AdBannerControllerListener() {
            public void onBannerReceived() { events.append("received"); }
            public void onBannerFailedToReceiveAd() { events.append("failed"); }
            public void onClickBanner() { }
        });
        banner.setRefreshTime(appRefresh);
        banner.start();
        Await.until(() -> events.length() > 0);
        assertEquals("received", events.toString());
        // BannerRunContent has posted its next run (or not) once the first request is done
        Thread.sleep(200);
        boolean sleeping = banner.mRunThread.getState() == Thread.State.TIMED_WAITING;
        banner.stop();
        return sleeping ? banner.refreshTime : -1;
    }
}
