package com.zentetec.itl.video.vast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** A VAST document that gives no video tells why. */
@RunWith(RobolectricTestRunner.class)
public class VastLoaderTest {
    @Test
    public void documentWithoutAVideoIsAnError() throws Exception {
        StandInServer.start();
        assertEquals(VastError.Type.XML_PARSE, errorOf("<VAST><Ad><InLine>"));
        assertEquals(VastError.Type.NO_MEDIA_FILE, errorOf("<VAST version=\"2.0\"><Ad><InLine><Creatives/></InLine></Ad></VAST>"));
        assertEquals(VastError.Type.REQUEST_FAILED, errorOf("http://api2.sampleads.com/novast/1"));
    }

    private static VastError.Type errorOf(String content) {
        VastError.Type[] type = new VastError.Type[1];
        VastLoader loader = new VastLoader(RuntimeEnvironment.getApplication());
        loader.setListener(new VastLoadListener() {
            public void onLoaded(VastAd ad) { }
            public void onFailed(VastError error) { type[0] = error.getType(); }
        });
        loader.load(content);
        return type[0];
    }
}
