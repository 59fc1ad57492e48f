/*
 * Abstract base for ad-network adapters. Subclasses implement handle, finish and click, while this
 * class keeps the per-adapter request state (requestSucceed, staleDated, interstitialClosed), two
 * java.util.Timer instances for the request timeout and the staleness timeout, and weak references
 * to the cores it reports to. The constructor adds each adapter to the static mogoAdapterList and
 * writes the ration's values into the static TIMEOUT_TIME and STALE_DATED, so the last adapter
 * constructed sets them for all adapters. A request result goes through
 * sendInterstitialRequestResult to the one-shot adsMogoCoreListener. The show, close and end
 * methods then stop both timers and notify the closed listener once before dropping it.
 */
package com.zentetec.adapter;

import android.text.TextUtils;

import com.zentetec.controller.MoneyCore;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.controller.listener.MoneyCoreListener;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.interstitial.MoneyInterstitialCloseedListener;
import com.zentetec.interstitial.MoneyInterstitialCore;
import com.zentetec.interstitial.MoneyInterstitialCount;
import com.zentetec.interstitial.MoneyInterstitialShowListener;
import com.zentetec.interstitial.StatCallback;
import com.zentetec.model.obj.Ration;
import com.zentetec.splash.MoneySplashCore;
import com.zentetec.splash.MoneySplashListener;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public abstract class MoneyAdapter {
    protected MoneyCoreListener adsMogoCorePlayEndListener;
    protected MoneySplashListener adsMogoSplashListener;
    protected MoneyInterstitialCloseedListener adsMogoInterstitialCloseedListener;
    /**
     * Stops sendInterstitialShowSucceed from calling core.onShowSucceed more than once. Close, end
     * and request failure set it to true, and only a ration of type NETWORK_TYPE_GUANGDIANTONG
     * sets it back to false.
     */
    private boolean interstitialClosed = false;
    private Ration ration = null;
    /**
     * Set by sendInterstitialRequestResult and cleared by show, close, end, cancelTimer and
     * startVideo. While true, startStaleDatedTimer runs even after the adapter has been marked
     * stale.
     */
    private boolean requestSucceed = false;
    /**
     * Set to true by onStaleDatedTimeOut. Nothing in this class clears it except the public
     * setter.
     */
    private boolean staleDated = false;
    private boolean s2s = false;
    /**
     * When false, startStaleDatedTimer never schedules anything.
     */
    private boolean supportLoad = true;
    protected AdsCount RIBAdcount;
    private Timer staleDatedTimer;
    protected MoneyInterstitialCount RIBInterstitialCount;
    protected StatCallback adsmogoVideoReward;
    public final WeakReference<MoneyConfigInterface> adsMogoConfigInterfaceReference;
    public WeakReference<MoneyCore> adsMogoCoreReference;
    protected WeakReference<MoneySplashCore> adsmogosplashCoreReference;
    protected MoneyInterstitialShowListener adsMogoInterstitialShowListener;
    public WeakReference<MoneyInterstitialCore> adsMogoInterstitialCoreReference;

    /**
     * Shared by all adapters: every constructor whose ration has a nonzero timeOut overwrites it.
     */
    public static int TIMEOUT_TIME = 15000;
    /**
     * Every constructed adapter is appended here and stays strongly reachable until clearCache
     * removes it. The raw ArrayList has no synchronization.
     */
    public static ArrayList<MoneyAdapter> mogoAdapterList = new ArrayList();
    /**
     * Staleness period in minutes, shared by all adapters. The default of -1, or any value up to
     * 0, disables the stale timer. A constructor overwrites it only when ration.ate is positive.
     */
    protected static int STALE_DATED = -1;

    /**
     * ***************************Core callbacks.**************************************
     */
    protected MoneyCoreListener adsMogoCoreListener;

    
    /**
     * *********************Adapter behavior control.*********************************
     */
    public abstract void handle();

    public abstract void finish();

    public void changeCurrentActivity() {
    }

    /**
     * Holds at most one pending RequestTimeoutTask for this adapter.
     */
    private Timer timeoutTimer;

    protected void startStaleDatedTimer() {
        // Runs only when the adapter is not yet stale or holds a successful request, and only when
        // loading is supported. For example, STALE_DATED = 30 schedules after 30 * 1000 * 60 =
        // 1,800,000 ms. The product fits in an int only up to 35791 minutes.
        if ((!staleDated || requestSucceed) && supportLoad) {
            if (STALE_DATED > 0) {
                L.d("AdsMOGO SDK", "startStaleDatedTimer");
                // Cancels any earlier stale timer first, so only one staleness task is pending.
                shoutdownStaleDatedTimer();
                staleDatedTimer = new Timer();
                // STALE_DATED is given in minutes.
                staleDatedTimer.schedule(new StaleTimeoutTask(this), STALE_DATED * 1000 * 60);
            }
        }
    }

    /**
     * Marks the adapter stale and reports this to the interstitial core. The report uses the
     * ration name, or a fixed fallback label when the name is empty. The reference field is read
     * directly, so setMoneyInterstitialCore must already have supplied a core.
     */
    protected void onStaleDatedTimeOut() {
        L.d("AdsMOGO SDK", "onStaleDatedTimeOut");
        shoutdownStaleDatedTimer();
        setStaleDated(true);
        MoneyInterstitialCore core = adsMogoInterstitialCoreReference.get();
        if (core != null) {
            core.onStaleDated(!TextUtils.isEmpty(getRation().name)
                    ? getRation().name : "补余");
        }
    }

    protected void shoutdownStaleDatedTimer() {
        if (staleDatedTimer != null) {
            L.i("AdsMOGO SDK", "shoutdownStaleDatedTimer");
            staleDatedTimer.cancel();
            staleDatedTimer = null;
        }
    }

    /**
     * A nonzero ration.timeOut replaces the static timerTimeOut (default 8000 ms), and the new
     * value carries over to later adapters. For example, a ration with timeOut 5000 sets it to
     * 5000, and a later ration with timeOut 0 still gets 5000.
     */
    public void startTimer() {
        if (getRation().timeOut != 0) {
            timerTimeOut = getRation().timeOut;
        }
        startTimer(timerTimeOut);
    }

    public void startTimer(int time) {
        L.i("AdsMOGO SDK", "startTimer time:" + time);
        // A negative delay is logged and ignored, leaving any existing timer running. A delay of 0
        // schedules the timeout immediately.
        if (time < 0) {
            L.e("AdsMOGO SDK", "startTimer time < 0");
            return;
        }
        // A cancelled Timer cannot accept new tasks, so the old one is discarded and a new Timer
        // is made on every call.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new RequestTimeoutTask(this), time);
    }

    /**
     * Idempotent: it does nothing when no timer is pending.
     */
    public void shoutdownTimer() {
        L.i("AdsMOGO SDK", "shoutdownTimer"); 
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Drops the loaded result and stops both the request timer and the stale timer.
     */
    public void cancelTimer() {
        setRequestSucceed(false);
        shoutdownTimer();
        shoutdownStaleDatedTimer();
    }

    /**
     * Always uses the fixed 3000 ms splash timeout and ignores ration.timeOut.
     */
    public void startSplashTimer() {
        startTimer(splashTimeOut);
    }

    /**
     * Same as startTimer but based on fullTimeOut (default 15000 ms). A nonzero ration.timeOut
     * overwrites that static value for later calls too.
     */
    public void startFullTimer() {
        if (getRation().timeOut != 0) {
            fullTimeOut = getRation().timeOut;
        }
        startTimer(fullTimeOut);
    }

    /**
     * Shallow copy that shares the ration, timers, listeners and references. The clone is not
     * added to mogoAdapterList because no constructor runs. The class declares no Cloneable here,
     * so unless a subclass adds it, super.clone throws and null is returned.
     */
    @Override
    public Object clone() {
        MoneyAdapter obj = null;
        try {
            obj = (MoneyAdapter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The ration must be non-null, because its timeOut and ate fields are read right away.
     */
    public MoneyAdapter(MoneyConfigInterface adsMogoConfigInterface, Ration ration) {
        this.adsMogoConfigInterfaceReference = new WeakReference<MoneyConfigInterface>(adsMogoConfigInterface);
        this.ration = ration;
        if (mogoAdapterList != null) {
            mogoAdapterList.add(this);
        }
        if (ration.timeOut != 0) {
            TIMEOUT_TIME = ration.timeOut;
        }
        if (ration.ate > 0) {
            STALE_DATED = ration.ate;
        }
    }

    /**
     * The base version only clears requestSucceed, which marks the loaded result as used.
     */
    public void startVideo() {
        setRequestSucceed(false);
    }

    public void showInterstitialAd() {
        setRequestSucceed(false);
    }

    public void closeInterstitialAD() {

    }

    /**
     * Undoes the registration done in the constructor. Until this runs, the static list keeps the
     * adapter from being collected.
     */
    public void clearCache() {
        if (mogoAdapterList != null) {
            mogoAdapterList.remove(this);
        }
    }

    public abstract Ration click();

    public void PauseVideo() {
    }

    public void ResumeVideo() {
    }

    /**
     * Forwards to the interstitial core and returns its answer, or false once the core has been
     * collected. The reference must have been set first.
     */
    public boolean onClickCloseButton() {
        MoneyInterstitialCore core = adsMogoInterstitialCoreReference.get();
        if (core != null) {
            return (core.clickCloseButton());
        }
        return false;
    }

    /**
     * Default hook: reports that no click was sent.
     */
    public boolean onInterstitialVideoSendClick() {
        return false;
    }

    public void onInterstitialVideoEndSendResult() {

    }

    public void onInterstitialVideoSendResult(boolean succeed) {

    }

    public void onInterstitialVideoSendCloseed() {

    }

    /**
     * Ends the interstitial. It marks it closed, drops the loaded result and stops both timers.
     * The closed listener is notified and then nulled, so repeated calls notify it only once.
     */
    public void coreSendInterstitialEnd() {
        interstitialClosed = true;
        setRequestSucceed(false);
        shoutdownTimer();
        shoutdownStaleDatedTimer();
        if (adsMogoInterstitialCloseedListener != null) {
            adsMogoInterstitialCloseedListener.onInterstitialEnd();
        }
        adsMogoInterstitialCloseedListener = null;

    }
    
    /**
     * Treats a core-side failure exactly like a failed request.
     */
    public void coreSendInterstitialFailure() {
        sendInterstitialRequestResult(false);

    }

    /**
     * These empty methods are hooks that subclasses may override; the base class does nothing on
     * them.
     */
    public void openMogoBrowser() {
    }

    public void mogoBrowserFinish() {
    }

    public void mogoBrowserClose() {
    }

    public void mogoBrowserJump() {
    }

    public void onPageComplete() {
    }

    public void requestTimeOut() {
    }

    public void sendAdapterCancel() {
    }

    public void sendAdapterIswait(boolean wait) {
    }

    public MoneyInterstitialShowListener getMoneyInterstitialShowListener() {
        return adsMogoInterstitialShowListener;
    }

    public void setMoneyInterstitialShowListener(MoneyInterstitialShowListener adsMogoInterstitialShowListener) {
        this.adsMogoInterstitialShowListener = adsMogoInterstitialShowListener;
    }

    public MoneyInterstitialCloseedListener getMoneyInterstitialCloseedListener() {
        return adsMogoInterstitialCloseedListener;
    }

    public void setMoneyInterstitialCloseedListener(MoneyInterstitialCloseedListener adsMogoInterstitialCloseedListener) {
        this.adsMogoInterstitialCloseedListener = adsMogoInterstitialCloseedListener;
    }

    public WeakReference<MoneyInterstitialCore> getMoneyInterstitialCore() {
        return adsMogoInterstitialCoreReference;
    }

    /**
     * A null argument is ignored and any existing reference is kept. The setters for the core and
     * splash core below follow the same rule.
     */
    public void setMoneyInterstitialCore(MoneyInterstitialCore adsmogoInterstitialCore) {
        if (adsmogoInterstitialCore != null) {
            this.adsMogoInterstitialCoreReference = new WeakReference(adsmogoInterstitialCore);
        }
    }

    public WeakReference<MoneyCore> getMoneyCore() {
        return adsMogoCoreReference;
    }

    public void setMoneyCore(MoneyCore adsMogoCore) {
        if (adsMogoCore != null) {
            this.adsMogoCoreReference = new WeakReference(adsMogoCore);
        }
    }

    public WeakReference<MoneySplashCore> getMoneySplashCore() {
        return adsmogosplashCoreReference;
    }

    public void setMoneySplashCore(MoneySplashCore adsmogoSplashCore) {
        if (adsmogoSplashCore != null) {
            this.adsmogosplashCoreReference = new WeakReference(adsmogoSplashCore);
        }
    }

    public MoneyCoreListener getMoneyCoreListener() {
        return adsMogoCoreListener;
    }

    /**
     * This listener is used once: sendInterstitialRequestResult calls it and then sets it to null,
     * so it has to be set again for each request.
     */
    public void setMoneyCoreListener(MoneyCoreListener adsMogoCoreListener) {
        this.adsMogoCoreListener = adsMogoCoreListener;
    }

    public MoneyCoreListener getMoneyCorePlayEndListener() {
        return adsMogoCorePlayEndListener;
    }

    public void setMoneyCorePlayEndListener(MoneyCoreListener adsMogoCorePlayEndListener) {
        this.adsMogoCorePlayEndListener = adsMogoCorePlayEndListener;
    }

    public AdsCount getRIBAdcount() {
        return RIBAdcount;
    }

    public void setAdCount(AdsCount adcount) {
        RIBAdcount = adcount;
    }

    public MoneyInterstitialCount getRIBInterstitialCount() {
        return RIBInterstitialCount;
    }

    public void setRIBInterstitialCount(MoneyInterstitialCount interstitialcount) {
        RIBInterstitialCount = interstitialcount;
    }

    public StatCallback getMoneyVideoReward() {
        return adsmogoVideoReward;
    }

    public void setMoneyVideoReward(StatCallback adsmogoVideoReward) {
        this.adsmogoVideoReward = adsmogoVideoReward;
    }

    public Ration getRation() {
        return ration;
    }

    public void setRation(Ration ration) {
        this.ration = ration;
    }

    public MoneySplashListener getMoneySplashListener() {
        return adsMogoSplashListener;
    }

    public void setMoneySplashListener(MoneySplashListener adsMogoSplashListener) {
        this.adsMogoSplashListener = adsMogoSplashListener;
    }

    public boolean isRequestSucceed() {
        return requestSucceed;
    }

    public void setRequestSucceed(boolean requestSucceed) {
        this.requestSucceed = requestSucceed;
    }

    public boolean isStaleDated() {
        return staleDated;
    }

    public void setStaleDated(boolean staleDated) {
        this.staleDated = staleDated;
    }

    public boolean isS2s() {
        return s2s;
    }

    public void setS2s(boolean s2s) {
        this.s2s = s2s;
    }

    public boolean isSupportLoad() {
        return supportLoad;
    }

    public void setSupportLoad(boolean supportLoad) {
        this.supportLoad = supportLoad;
    }

    /**
     * Stops both timers and drops the loaded result before reporting the show.
     */
    public void sendInterstitialShowSucceed() {
        shoutdownTimer();
        shoutdownStaleDatedTimer();
        setRequestSucceed(false);
        // Only the first show after a request reaches the core. Later calls find
        // interstitialClosed already true and skip the report.
        if (!interstitialClosed) {
            interstitialClosed = true;
            MoneyInterstitialCore core = adsMogoInterstitialCoreReference.get();
            if (core != null) {
                core.onShowSucceed(getRation());
            }
        }
        // Marks the interstitial closed whether or not the core was notified.
        interstitialClosed = true;
        try {
            // For a ration of type NETWORK_TYPE_GUANGDIANTONG the flag goes back to false, so the
            // next show is reported to the core again.
            if (getRation() != null && getRation().type == MoneyAdapter.NETWORK_TYPE_GUANGDIANTONG) {
                interstitialClosed = false;
                L.d("AdsMOGO SDK", "show type is gdt");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears state and stops both timers in the same way as coreSendInterstitialEnd. isAutomatic
     * picks which callback the closed listener gets, and the listener is nulled in both cases.
     */
    public void sendInterstitialCloseed(boolean isAutomatic) {
        interstitialClosed = true;
        setRequestSucceed(false);
        shoutdownStaleDatedTimer();
        shoutdownTimer();
        if (isAutomatic) {
            if (adsMogoInterstitialCloseedListener != null) {
                adsMogoInterstitialCloseedListener.onInterstitialAutomaticClosingCloseed();
            }
            adsMogoInterstitialCloseedListener = null;
        } else {
            if (adsMogoInterstitialCloseedListener != null) {
                adsMogoInterstitialCloseedListener.onInterstitialCloseed();
            }
            adsMogoInterstitialCloseedListener = null;
        }

    }

    /**
     * Exceptions are caught and printed, including the one raised when no core reference has been
     * set.
     */
    public void sendInterstitialClickCount() {
        L.d("AdsMOGO SDK", "sendInterstitialClickCount");
        try {
            MoneyInterstitialCore core = adsMogoInterstitialCoreReference.get();
            if (core != null) {
                core.countClick(getRation());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the result and stops both timers before notifying anyone.
     */
    public void sendInterstitialRequestResult(boolean succeed) {
        setRequestSucceed(succeed);
        shoutdownTimer();
        shoutdownStaleDatedTimer();
        // With a listener set, a failure marks the interstitial closed, reports requestAdFail and
        // drops the closed listener. A success reports requestAdSuccess with the ration type and
        // starts the stale timer. Without a listener, a failure falls through to
        // coreSendInterstitialEnd and a success only updates requestSucceed.
        if (adsMogoCoreListener != null) {
            if (!succeed) {
                interstitialClosed = true;
                adsMogoCoreListener.requestAdFail(null);
                adsMogoInterstitialCloseedListener = null;
            } else {
                adsMogoCoreListener.requestAdSuccess(null, getRation().type);
                // Works even for an adapter already marked stale, because requestSucceed was set
                // to true above and startStaleDatedTimer accepts that case.
                startStaleDatedTimer();
            }
            // Nulling the listener makes sure each request result is reported to the core at most
            // once.
            adsMogoCoreListener = null;
        } else {
            if (!succeed) {
                coreSendInterstitialEnd();
            }
        }
    }

    /**
     * Reports the reward amount under the ration name, and does nothing when no callback is set.
     */
    public void sendVideoReward(double amount) {
        if (adsmogoVideoReward != null) {
            adsmogoVideoReward.report(getRation().name, amount);
        }
    }

    /**
     * Codes compared against ration.type. In this class only NETWORK_TYPE_GUANGDIANTONG is
     * checked, in sendInterstitialShowSucceed.
     */
    public static final int NETWORK_TYPE_S2S = 20000;
    public static final int NETWORK_TYPE_ADCHINA = 21;
    public static final int NETWORK_TYPE_ALIMAMA = 55;
    public static final int NETWORK_TYPE_HAOBAI = 95;
    public static final int NETWORK_TYPE_BAIDU = 44;
    public static final int NETWORK_TYPE_CHARBOOST = 74;
    public static final int NETWORK_TYPE_CUSTOM = 9;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1 = 81;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2 = 82;
    public static final int NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3 = 83;
    public static final int NETWORK_TYPE_DOMOB = 29;
    public static final int NETWORK_TYPE_DOUBLECLICK = 15;
    public static final int NETWORK_TYPE_FRACTAL = 50;
    public static final int NETWORK_TYPE_GREYSTRIP = 7;
    public static final int NETWORK_TYPE_GUOMENG = 75;
    public static final int NETWORK_TYPE_EVENT = 17;
    public static final int NETWORK_TYPE_PUNCHBOX = 79;
    public static final int NETWORK_TYPE_4THSCREEN = 13;
    public static final int NETWORK_TYPE_Midi = 63;
    public static final int NETWORK_TYPE_WIYUN = 22;
    public static final int NETWORK_TYPE_YJF = 77;
    public static final int NETWORK_TYPE_WANDOUJIA = 103;
    public static final int NETWORK_TYPE_ZHIDIAN = 47;
    public static final int NETWORK_TYPE_INMOBI = 18;
    public static final int NETWORK_TYPE_ZMEDIA = 145;
    public static final int NETWORK_TYPE_LOMARK = 85;
    public static final int NETWORK_TYPE_AIRAD = 32;
    public static final int NETWORK_TYPE_API = 66;
    public static final int NETWORK_TYPE_JUDIAN = 67;
    public static final int NETWORK_TYPE_LIVERAIL = 5;
    public static final int NETWORK_TYPE_MDOTM = 12;
    public static final int NETWORK_TYPE_MOGO = 27;
    public static final int NETWORK_TYPE_MOMARK = 69;
    public static final int NETWORK_TYPE_MILLENNIAL = 6;
    public static final int NETWORK_TYPE_PINGCOO = 80;
    public static final int NETWORK_TYPE_VIDEOEGG = 3;
    public static final int NETWORK_TYPE_ZESTADZ = 20;
    public static final int NETWORK_TYPE_WWWUMENG = 62;
    public static final int NETWORK_TYPE_OWBO = 23;
    public static final int NETWORK_TYPE_WEIQIAN = 56;
    public static final int NETWORK_TYPE_WINSMEDIA = 52;
    public static final int NETWORK_TYPE_LMMOB = 46;
    public static final int NETWORK_TYPE_RECOMMENDAD = 54;
    public static final int NETWORK_TYPE_ADTOUCH = 28;
    public static final int NETWORK_TYPE_YOUMI = 24;
    public static final int NETWORK_TYPE_MOBWIN = 53;

    public static final int NETWORK_TYPE_ADMORE = 39;
    public static final int NETWORK_TYPE_SMAATO = 35;
    public static final int NETWORK_TYPE_SMART = 26;
    public static final int NETWORK_TYPE_LSENSE = 34;
    public static final int NETWORK_TYPE_ADWO = 33;
    public static final int NETWORK_TYPE_VPON = 30;
    public static final int NETWORK_TYPE_MOBISAGE = 31;
    public static final int NETWORK_TYPE_IZP = 40;
    public static final int NETWORK_TYPE_MOBCLIX = 11;
    public static final int NETWORK_TYPE_ADMOGO = 10;
    public static final int NETWORK_TYPE_JUMPTAP = 2;
    public static final int NETWORK_TYPE_QUATTRO = 8;
    public static final int NETWORK_TYPE_PREMIUMAD = 48;
    public static final int NETWORK_TYPE_ADMOB = 1;
    public static final int NETWORK_TYPE_ADSENSE = 14;
    public static final int NETWORK_TYPE_ALLYES = 59;
    public static final int NETWORK_TYPE_ADUU = 60;
    public static final int NETWORK_TYPE_ADER = 57;
    public static final int NETWORK_TYPE_EXCHANGE = 45;
    public static final int NETWORK_TYPE_VUNGLE = 92;
    public static final int NETWORK_TYPE_APPMEDIA = 36;
    public static final int NETWORK_TYPE_MEDIALETS = 4;
    public static final int NETWORK_TYPE_LEADBOLT = 89;
    public static final int NETWORK_TYPE_MIX = 88;
    public static final int NETWORK_TYPE_MOBFOX = 90;
    public static final int NETWORK_TYPE_MOJIVA = 91;
    public static final int NETWORK_TYPE_ADFONIC = 70;
    public static final int NETWORK_TYPE_AIRPUSH = 71;
    public static final int NETWORK_TYPE_ADARRIVE = 99;

    public static final int NETWORK_TYPE_IISENSE = 106;
    public static final int NETWORK_TYPE_GUANGDIANTONG = 107;
    public static final int NETWORK_TYPE_BEIJINGMOBILE = 115;

    public static final int NETWORK_TYPE_OTOMOD = 104;

    public static final int NETWORK_TYPE_RENREN = 110;
    public static final int NETWORK_TYPE_ADSAME = 108;
    public static final int NETWORK_TYPE_ADWALKER = 114;

    public static final int NETWORK_TYPE_ADCOLONY = 128;

    public static final int NETWORK_TYPE_4399YUANCHUANG = 135;
    public static final int NETWORK_TYPE_ADCOCOA = 149;
    public static final int NETWORK_TYPE_APPLOVIN = 163;
    public static final int NETWORK_TYPE_TAPJOY = 164;
    public static final int NETWORK_TYPE_ADSHOW = 165;
    public static final int NETWORK_TYPE_DYD = 166;
    public static final int NETWORK_TYPE_MEDIAV = 167;
    public static final int NETWORK_TYPE_MOBGI = 168;
    public static final int NETWORK_TYPE_APPCOACHS = 169;
    public static final int NETWORK_TYPE_PHUNWARE = 170;
    public static final int NETWORK_TYPE_BEIDUO = 174;
    /**
     * Default delays in milliseconds. fullTimeOut and timerTimeOut are replaced by any nonzero
     * ration.timeOut that startFullTimer or startTimer sees, and the change lasts for all
     * adapters. splashTimeOut never changes here.
     */
    private static int fullTimeOut = 15000;
    private static int timerTimeOut = 8000;
    private static int splashTimeOut = 3000;

    public static final int CUSTOM_TYPE_BANNER = 1;
    public static final int CUSTOM_TYPE_ICON = 2;
    public static final int CUSTOM_TYPE_FULL = 3;
    public static final int CUSTOM_TYPE_HTML = 6;
    public static final int CUSTOM_TYPE_GIF = 7;

    public static final int MOGO_TYPE_BANNER = 1;
    public static final int MOGO_TYPE_ICON = 2;

    /**
     * Logs the ration type on collection. For constructed adapters this can happen only after
     * clearCache has removed them from mogoAdapterList.
     */
    @Override
    protected void finalize() {
        L.v("AdsMOGO SDK", "MoneyAdapter finalize,type:" + getRation().type);
    }

}
