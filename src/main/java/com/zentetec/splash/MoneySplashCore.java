/*
 * Drives ad rotation for one MoneySplash: rotateRation asks a RationSelector for the next Ration
 * and posts a RationCallbackTask on the splash handler, and buildAndRequestAdapter turns a ration
 * into a MoneyAdapter, finishes the previous adapter and registers this core as its listener.
 * Adapter results return through requestAdSuccess and requestAdFail, the latter retrying through a
 * RotateTimerTask, and are relayed to the user's MoneySplashListener. Request, impression, block
 * and click counts share one AdsCount whose fields are set just before each count thread starts.
 * adapterMap lets later callbacks find the current or last successful adapter.
 */
package com.zentetec.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.controller.RationSelector;
import com.zentetec.controller.count.AdsCount;
import com.zentetec.controller.listener.MoneyCoreListener;
import com.zentetec.model.obj.Ration;
import com.zentetec.util.L;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MoneySplashCore implements MoneyCoreListener,MoneySplashListener{
    MoneySplash splash;
    private MoneySplashListener listener;
    private RationSelector rationManager;
    /**
     * Stays 1 in this class; a rotation whose index equals it passes true to nextRation, so
     * startRotate resets the rollover, while the retry built with 0 in requestAdFail carries a
     * different index.
     */
    private int rotationIndex = 1;
    String currentAdKey;
    private String lastSucceededKey;
    /**
     * Insertion-ordered and keyed by adapter.toString(); values are weak, so a lookup can yield a
     * cleared reference.
     */
    LinkedHashMap<String, WeakReference<MoneyAdapter>> adapterMap;
    private Timer retryTimer;
    /**
     * Limits click counting to one per successful load; requestAdSuccess clears it.
     */
    private boolean clickReported = false;
    AdsCount adsCount;

    public MoneySplashCore(MoneySplash splash, MoneySplashListener listener) {
        this.splash = splash;
        this.listener = listener;
        this.rationManager = new RationSelector(splash.getMoneyConfigCenter());
        adsCount = new AdsCount(splash.getActivityReference().get());
        adapterMap = new LinkedHashMap();
    }

    private void rotateRation(int rotationIndex) {
        // Each failure path in this method tells the listener of an error and then a close, which
        // ends the splash.
        if (rationManager == null) {
            L.e("AdsMOGO SDK", "splash core rationManager is null");
            if(listener!=null){
                listener.onSplashError("Gets the configuration failed msg : rationManager is null");
                listener.onSplashClose();
            }
            return;
        }
        if (!rationManager.hasValidRations()) {
        	L.e("AdsMOGO SDK", "splash Sum of ration weights is 0 - no ads to be shown");
        	if(listener!=null){
	            listener.onSplashError("Gets the configuration failed msg : no ads");
                listener.onSplashClose();
	        }
                    return;
		}
		Ration ration = null;
		boolean resetRollover = rotationIndex == this.rotationIndex;
		// An exception from the selector leaves ration null, which takes the failure branch below.
		try {
			ration = this.rationManager.nextRation(resetRollover);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "full core getNextRation err:" + e);
		}

		L.i("AdsMOGO SDK", "private void core ration -->" + ration);

		if (ration != null) {
			// Work for the chosen ration continues in a RationCallbackTask posted to the splash
			// handler, not on the calling thread.
			splash.handler.post(new RationCallbackTask(this, ration));
		} else {
			L.e("AdsMOGO SDK", "adsmogosplashcore ration is null");
			// Before giving up, a block count is sent for the current adapter's ration when that
			// adapter is still reachable and the activity is alive.
			if (splash != null) {
				Context context = (Context) splash.getActivityReference().get();
				WeakReference adapterRef = (WeakReference) this.adapterMap
						.get(this.currentAdKey);
				if (adapterRef != null) {
					MoneyAdapter currentAdapter = (MoneyAdapter) adapterRef.get();
					if ((currentAdapter != null) && (currentAdapter.getRation() != null)
							&& (context != null)) {
						reportBlock(context,
								currentAdapter.getRation());
					}
				}
			}
			if (listener != null) {
				listener.onSplashError("Gets the configuration failed msg : ration is null");
				listener.onSplashClose();
			}
		}
	}

	static void startRotation(MoneySplashCore core, int rotationIndex) {
		core.rotateRation(rotationIndex);
	}

	/**
	 * Takes the core explicitly; a null adapter from the factory counts as a failed request and
	 * goes to requestAdFail for a retry.
	 */
	static void buildAndRequestAdapter(MoneySplashCore core, Ration ration) {
		L.d_developer("AdsMOGO SDK", "bulidAndRequestAdapter:  " + ration.name + "  " + ration.type);
		MoneyAdapter adapter = AdapterFactory.createAdapter(core.splash, ration.clone(), false);
		if (adapter != null) {
			if (core.adsCount == null) {
				core.adsCount = new AdsCount(core.splash.getActivityReference().get());
			}
			// Only these ration types get the shared AdsCount; the same numbers are checked as
			// screenState in requestAdSuccess.
			if (9 == ration.type || 27 == ration.type || 45 == ration.type || 48 == ration.type
					|| 54 == ration.type || ration.type == 2000) {
				adapter.setAdCount(core.adsCount);
			}
			L.d_developer("AdsMOGO SDK",
					String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key,
							ration.nid, Integer.valueOf(ration.type), ration.name));
			// 结束上一个广告适配器
			if (core.adapterMap != null && core.adapterMap.size() > 0) {
				// The last key of the insertion-ordered map belongs to the most recent adapter,
				// which is finished before the new one is registered.
				Iterator<String> iterator = core.adapterMap.keySet().iterator();
				String lastKey = null;
				while (iterator.hasNext()) {
					lastKey = iterator.next();
				}
				if (!TextUtils.isEmpty(lastKey)) {
					MoneyAdapter lastAdapter = core.adapterMap.get(lastKey).get();
					if (lastAdapter != null) {
						lastAdapter.finish();
					}
				}
			}
			// The new adapter is stored and this core is set as its core listener, splash listener
			// and core before handle() starts it, so callbacks made during handle() already find
			// currentAdKey.
			core.currentAdKey = adapter.toString();
			WeakReference<MoneyAdapter> adapterRef = new WeakReference<MoneyAdapter>(adapter);
			core.adapterMap.put(core.currentAdKey, adapterRef);
			adapter.setMoneyCoreListener(core);
			adapter.setMoneySplashListener(core);
			adapter.setMoneySplashCore(core);
			adapter.handle();
			Context context = core.splash != null ? (Context) core.splash.getActivityReference().get() : null;
			if (ration == null) {
				L.e("AdsMOGO SDK", "Shlash send Exrequest ration is null ");
			} else {
				L.i("AdsMOGO SDK", "Shlash send Exrequest type:" + ration.type);
				// A missing config center or count object throws here and is only logged; the
				// count thread gets a context that is null if the activity was collected.
				try {
					core.adsCount.setAid(core.splash.configCenter.getAppid());
					core.adsCount.setNid(ration.nid);
					core.adsCount.setType("" + ration.type);
					new Thread(new RequestCountTask(core, context)).start();
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Exception e:" + e.getMessage());
				}
			}
		} else {
			L.d_developer("AdsMOGO SDK", "Request Adapter is null");
			core.requestAdFail(null);
		}
	}

	/**
	 * Fills the shared AdsCount with appid, nid and type, then sends the block count on a new
	 * thread; a null ration sends nothing.
	 */
	private void reportBlock(Context context, Ration ration) {
		if (ration == null) {
			L.e("AdsMOGO SDK", "Shlash send countBlk ration is null ");
			return;
		}
		L.i("AdsMOGO SDK", "Shlash send countBlk type:" + ration.type);

		try {
			this.adsCount.setAid(this.splash.configCenter.getAppid());
			this.adsCount.setNid(ration.nid);
			this.adsCount.setType(new StringBuilder().append(ration.type).toString());
			Thread countBlkThread = new Thread(new BlkCountTask(this, context));

			countBlkThread.start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", new StringBuilder().append("Exception e:").append(e.getMessage()).toString());
		}
	}

	@Override
	public void ErrorPlayEnd() {
		L.d("AdsMOGO SDK", "ErrorPlayEnd");
		try {
			// Any null along this chain (activity, unknown key, cleared adapter) throws and is
			// caught, so the close below is still delivered.
			if (this.splash != null) {
				reportBlock((Context) this.splash.getActivityReference().get(), this.adapterMap
								.get(this.currentAdKey).get().getRation());
			}
		} catch (Exception e) {
			L.d("AdsMOGO SDK", new StringBuilder().append(
					"ErrorPlayEnd Exception :").append(e.getMessage()).toString());
		}
		if (this.listener != null)
			this.listener.onSplashClose();
    }

    public final void startRotate() {
        L.d_developer("AdsMOGO SDK", "core startRotate");
        try {
            rotateRation(rotationIndex);
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "splash Core core err:" + e);
        }
    }

    @Override
    public void requestAdFail(ViewGroup adViewSuper) {
        // At most one retry timer is pending per core: a newer failure cancels the previous one.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        final Timer timer = new Timer();
        retryTimer = timer;
        // Runs at once on the Timer's thread; cancelling the timer inside run lets that thread end
        // after this single task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                new RotateTimerTask(MoneySplashCore.this, 0).run();
            }
        }, 0);
    }

    @Override
    public void requestAdSuccess(ViewGroup adViewSuper, int screenState) {
        // A new success re-arms click counting and marks the current adapter as the one
        // impressions refer to.
        clickReported = false;
        lastSucceededKey = currentAdKey;
        // For these screen states the listener is told directly and no impression is sent here;
        // every other state goes through onSplashSucceed, which sends one first.
        if (9 == screenState || 27 == screenState
                || 45 == screenState || 48 == screenState
                || 54 == screenState || screenState == 2000) {
            L.e("AdsMOGO SDK", "mogo");
            if (listener != null) {
                listener.onSplashSucceed();
            }
        } else {
            onSplashSucceed();
        }
    }

    @Override
    public void playEnd() {
        if (listener != null) {
            listener.onSplashClose();
        }
    }

    @Override
    public void requestAdSuccess(ViewGroup adViewSuper, int intoType, int screenState, int adType) {

    }

    @Override
    public void onSplashClickAd(String name) {
        if (listener != null) {
            listener.onSplashClickAd(name);
        }
    }

    @Override
    public void onSplashClose() {
        if (listener != null) {
            listener.onSplashClose();
        }
    }

    @Override
    public void onSplashError(String message) {
        if (listener != null) {
            listener.onSplashError(message);
        }
    }

    @Override
    public void onSplashRealClickAd(String name) {
        if (listener != null) {
            listener.onSplashRealClickAd(name);
        }
    }

    @Override
    public void onSplashSucceed() {
        // If the last successful adapter's weak reference was cleared, no impression is sent, but
        // the listener still hears of the success.
        if (lastSucceededKey != null) {
            WeakReference<MoneyAdapter> adapterReference = adapterMap.get(lastSucceededKey);
            Context activity = null;
            if (splash != null) {
                activity = splash.getActivityReference().get();
            }
            if (adapterReference != null && adapterReference.get() != null) {
                reportImpression(activity, adapterReference.get().getRation());
            }
        }
        if (listener != null) {
            listener.onSplashSucceed();
        }
    }

    /**
     * Sets appid, nid and type on the shared AdsCount and sends an impression count from a new
     * thread; exceptions such as a missing config center are only logged.
     */
    public final void reportImpression(Context context, Ration ration) {
        if (ration == null) {
            L.e("AdsMOGO SDK", "Shlash send Exmet ration is null ");
            return;
        }
        L.i("AdsMOGO SDK", "Shlash send Exmet type:" + ration.type);
        try {
            adsCount.setAid(splash.configCenter.getAppid());
            adsCount.setNid(ration.nid);
            adsCount.setType("" + ration.type);
            Thread thread = new Thread(new ExmetCountTask(this, context));
            thread.start();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Exception e:" + e.getMessage());
        }
    }

    /**
     * Works like reportImpression but also sets the ration's tag as the action tag before starting
     * a click count thread.
     */
    public final void reportClick(Ration ration, Context activity) {
        if (ration == null) {
            L.e("AdsMOGO SDK", "Shlash send CountClick ration is null ");
            return;
        }
        try {
            adsCount.setAid(splash.configCenter.getAppid());
            adsCount.setNid(ration.nid);
            adsCount.setType("" + ration.type);
            adsCount.setActionTag(ration.tag);
            Thread thread = new Thread(new ClickCountTask(this, activity));
            thread.start();
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "Exception e:" + e.getMessage());
        }
    }
    
    /**
     * Replaces the listener for every later relay; MoneySplash calls this when its listener
     * changes after the core exists.
     */
    public final void setListener(MoneySplashListener listener) {
        this.listener = listener;
    }

    public final MoneySplashListener getListener() {
        return listener;
    }
    
    /**
     * onSplashRealClickAd fires on every click, while onSplashClickAd and the count thread fire
     * only on the first click after each successful load; three clicks give three real-click calls
     * and one click-ad call.
     */
    public void countClick(Ration ration) {
        if(listener!=null){
            listener.onSplashRealClickAd(ration.name);
        }
        if (clickReported) {
            return;
        }
        // 发送点击量
        clickReported = true;
        // 告诉Activity广告被点击
        if (listener != null) {
            listener.onSplashClickAd(ration.name);
        }
        if (splash != null) {
            Context context = splash.getActivityReference().get();
            Thread thread = new Thread(new RationLoadTask(this, ration, context));
            thread.start();
        }
    }
}
