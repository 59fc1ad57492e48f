package com.zentetec.natives;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zentetec.Await;
import com.zentetec.natives.adapters.MoneyCustomEventPlatformEnum;
import com.zentetec.natives.adapters.MoneyNativeCustomEventPlatformAdapter;
import com.zentetec.natives.listener.MoneyNativeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AdServer;
import standin.NativeAds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** MoneyNative.loadAd against the native ad stand-in: its ads arrive as data, or it reports that none came. */
@RunWith(RobolectricTestRunner.class)
public class MoneyNativeTest {
    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start().getAdServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadAdDeliversTheAdsAndCountsTheirImpressionAndClick() throws Exception {
        Result result = load("nat-app");
        List<MoneyNativeAdInfo> ads = Await.until(() -> result.ads);
        // the config asks for 2 ads (adn)
        assertEquals(2, ads.size());
        String title = (String) ads.get(0).getContent().get(MoneyNativeKey.TITLE);
        assertEquals(true, title.startsWith("Ad nat-app-"));
        ads.get(0).attachAdView(new FrameLayout(activity));
        ads.get(0).clickAd();
        Await.until(() -> count("/nat/imp/") == 1 && count("/nat/clk/") == 1 && count("/nat/thd") == 2);
    }

    @Test
    public void noRationsEmptyAdsOrAFailingServerEndInOnRequestNativeAdFail() throws Exception {
        NativeAds.setConfigReply("nat-none", "{\"app\":{\"adn\":2,\"l\":0,\"ts\":\"1\"},\"rts\":[]}");
        NativeAds.setAdsReply("nat-empty", "{\"ads\":[]}");
        NativeAds.setAdsReply("nat-down", "");
        for (String app : new String[] {"nat-none", "nat-empty", "nat-down"}) {
            Result result = load(app);
            assertEquals(app, Integer.valueOf(0), Await.until(() -> result.failCode));
            assertEquals(app, null, result.ads);
        }
    }

    /** The stand-in's requests with this path prefix for the app nat-app. */
    private long count(String pathPrefix) {
        return server.requests(pathPrefix).stream().filter(r -> r.contains("nat-app")).count();
    }

    private Result load(String appId) {
        Result result = new Result();
        new MoneyNative(activity, appId, result).loadAd();
        return result;
    }

    private static class Result implements MoneyNativeListener {
        volatile List<MoneyNativeAdInfo> ads;
        volatile Integer failCode;

        public Class<? extends MoneyNativeCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
                MoneyCustomEventPlatformEnum eventEnum) {
            return null;
        }

        public void onRequestNativeAdSuccess(List<MoneyNativeAdInfo> adInfos) {
            ads = adInfos;
        }

        public void onRequestNativeAdFail(int errorCode) {
            failCode = errorCode;
        }
    }
}
