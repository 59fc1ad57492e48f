package com.zentetec.itl.video;

import android.app.Activity;
import android.content.Intent;

import com.zentetec.Await;
import com.zentetec.itl.video.vast.VastAd;
import com.zentetec.itl.video.vast.VastError;
import com.zentetec.itl.video.vast.VastLoadListener;
import com.zentetec.itl.video.vast.VastLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;
import standin.VideoAds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video ad: its VAST document and video come from the stand-in, MoneyVideoActivity plays it, then shows its page. */
@RunWith(RobolectricTestRunner.class)
public class VideoHostTest {
    private final StringBuilder events = new StringBuilder();
    private Activity host;
    private VideoHost player;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        player = VideoHost.getInstance();
        player.setVideoListener(new VideoRequestListener() {
            public void onLoaded(String path) { events.append("loaded "); }
            public void onRequestFailed() { events.append("failed "); }
        });
        player.setTimerListener(new VideoEventCallback() {
            public void onPlayStart() { events.append("start "); }
            public void onPlayComplete(String seconds) { events.append("complete " + seconds + " "); }
            public void onPlayClosed(String type, String seconds) { events.append("closed "); }
            public void onPlayError(String seconds) { events.append("error "); }
        });
    }

    @Test
    public void playsTheVideoOfAVastAdThenShowsItsPage() throws Exception {
        VastAd[] ad = new VastAd[1];
        VastLoader loader = new VastLoader(host);
        loader.setListener(new VastLoadListener() {
            public void onLoaded(VastAd loaded) { ad[0] = loaded; }
            public void onFailed(VastError error) { throw new AssertionError(error.getType().getMessage()); }
        });
        loader.load("http://api2.sampleads.com/vast/v7");
        player.play(host, ad[0].getVideoUrl(), "<html><body>Thanks</body></html>", false);
        Intent screen = Await.until(() -> shadowOf(host).getNextStartedActivity());
        MoneyVideoActivity video = Robolectric.buildActivity(MoneyVideoActivity.class, screen).setup().get();
        ShadowVideoView playing = shadowOf(player.videoView);
        assertArrayEquals(VideoAds.video("v7"), Files.readAllBytes(Path.of(playing.getVideoPath())));
        playing.setDuration(15000);
        playing.getOnPreparedListener().onPrepared(null);
        assertEquals("剩余时间15S", player.countdownView.getText().toString());
        playing.getOnCompletionListener().onCompletion(null);
        assertEquals("loaded start complete 15 ", events.toString());
        assertTrue(video.isFinishing());
        Intent page = shadowOf(video).getNextStartedActivity();
        assertEquals(MoneyVideoActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void videoThatCannotBeFetchedIsReportedAndNotShown() throws Exception {
        player.play(host, "http://api2.sampleads.com/missing/v8.mp4", "http://api2.sampleads.com/page", true);
        Await.until(() -> events.length() > 0);
        assertEquals("failed ", events.toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
