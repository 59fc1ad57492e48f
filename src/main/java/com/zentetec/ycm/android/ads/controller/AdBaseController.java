package com.zentetec.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zentetec.ycm.android.ads.base.AdEntity;
import com.zentetec.ycm.android.ads.base.AdHandlerThread;
import com.zentetec.ycm.android.ads.base.AdInitData;
import com.zentetec.ycm.android.ads.base.AdMaterial;
import com.zentetec.ycm.android.ads.base.AdTrack;
import com.zentetec.ycm.android.ads.base.RunContent;
import com.zentetec.ycm.android.ads.common.AdManager;
import com.zentetec.ycm.android.ads.util.HttpUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the four ad controllers share: the request of an ad for the ad space on the run thread,
 * whose result goes to mConHandler (what 1 with ad_type and ad_material, what 2 for no ad), the
 * pause flags, and the tracks (the ad server's and the ad's third-party urls) sent on a thread of
 * their own.
 */
public class AdBaseController {
	/** The landing page open for an ad; a page's closeweb closes it. */
	public static Activity browserView;

	Context mContext;
	private final String mAdSpaceId;
	AdEntity mData;
	AdHandlerThread mRunThread;
	RunContent mRunContent;
	Handler mConHandler;
	String mDownloadTrack;
	volatile boolean isRun;
	boolean isLandingPageParse;
	boolean isExpandParse;
	boolean isResizeParse;
	boolean isPalyVideoParse;
	boolean isHiddenParse;
	/** Seconds between banner requests, unless the app or the ad server says otherwise. */
	int refreshTime = 30;
	long beginShowTime;
	String pst = "";
	String dts = "";
	int requestScreenOrientation;
	int requestScreenWidth;
	int requestScreenHeight;
	private int referenceWidth;
	private int referenceHeight;
	private Handler trackHandler;
	private boolean runThreadQuit;

	public AdBaseController(Context context, String adSpaceId) {
		mContext = context;
		mAdSpaceId = adSpaceId == null ? "" : adSpaceId;
		// Started by start(), once the subclass has set its run content: the thread's first message runs it.
		mRunThread = new AdHandlerThread();
		requestScreenOrientation = context.getResources().getConfiguration().orientation;
		requestScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		requestScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
		startTrackThread();
		AdManager.getInitData(context);
	}

	/** Starts requesting: a request runs at once on the run thread (a new one after stop). */
	public void start() {
		isRun = true;
		if (runThreadQuit) {
			runThreadQuit = false;
			mRunThread = new AdHandlerThread();
			mRunThread.setRunContent(mRunContent);
			startTrackThread();
		}
		if (mRunThread.isAlive()) {
			mRunThread.postRunable();
		} else {
			mRunThread.start();
		}
	}

	/** The thread the tracks are sent on; stop() ends it. */
	private void startTrackThread() {
		TrackHandlerThread trackThread = new TrackHandlerThread(this, "AdTrack");
		trackThread.start();
		trackHandler = new Handler(trackThread.getLooper(), trackThread);
	}

	public void stop() {
		isRun = false;
		mRunThread.quit();
		// The track thread ends once the tracks already sent are out; start() makes a new one.
		trackHandler.post(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		});
		runThreadQuit = true;
	}

	/** The banner size (dp) the request asks for; 0 leaves it to the ad server. */
	public void setAdReferenceSize(int w, int h) {
		referenceWidth = w;
		referenceHeight = h;
	}

	private int adModel() {
		return this instanceof AdBannerController ? 101 : this instanceof AdFsController ? 102
				: this instanceof AdItstController ? 103 : 104;
	}

	private static String enc(String s) throws IOException {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	/** Requests one ad and hands the result to mConHandler. Runs on the run thread. */
	final void request() {
		Message msg;
		InputStream in = null;
		try {
			AdInitData init = AdManager.getInitData(mContext);
			String url = init.getRequestUrl() + "?adspaceid=" + enc(mAdSpaceId) + "&adtype=" + adModel()
					+ "&pk=" + enc(init.getPk()) + "&w=" + referenceWidth + "&h=" + referenceHeight
					+ "&sw=" + requestScreenWidth + "&sh=" + requestScreenHeight + "&ori=" + requestScreenOrientation
					+ "&mraidv=" + enc(init.getmRraidV()) + "&osv=" + enc(Build.VERSION.RELEASE)
					+ "&ll=" + enc(AdManager.getLocation()) + "&test=" + (AdManager.isDebugMode() ? 1 : 0);
			in = HttpUtil.requestGet(url);
			JSONObject json = new JSONObject(Utils.convertStreamToString(in));
			AdEntity data = parse(json);
			if (data.getMaterialList().isEmpty()) {
				throw new IOException("no ad for " + mAdSpaceId);
			}
			AdMaterial material = data.getMaterialList().get(0);
			if (material.getcUrl() != null && material.getcUrl().length() > 0) {
				material.setcPath(cache(material.getcUrl()));
			}
			if (json.optInt("refresh") > 0) {
				refreshTime = json.optInt("refresh");
			}
			mDownloadTrack = json.optString("downloadtrack", null);
			mData = data;
			msg = mConHandler.obtainMessage(1);
			msg.getData().putString("ad_type", data.getType());
			msg.getData().putSerializable("ad_material", material);
		} catch (Exception e) {
			LogUtil.addErrorLog("ad request: " + e.getMessage());
			msg = mConHandler.obtainMessage(2);
		} finally {
			Utils.closeStream(in);
		}
		mConHandler.sendMessage(msg);
	}

	private static AdEntity parse(JSONObject json) {
		AdEntity data = new AdEntity();
		data.setAid(json.optString("aid"));
		data.setAdMid(json.optString("mid"));
		data.setAdCid(json.optString("cid"));
		data.setGuid(json.optString("guid"));
		data.setType(json.optString("type"));
		data.setClickUrl(json.optString("clickurl"));
		data.setOpenSys(json.optInt("opensys") == 1);
		data.setRt(json.optString("rt", null));
		JSONObject area = json.optJSONObject("confirm");
		if (area != null) {
			data.setConfirmX(String.valueOf(area.optInt("x")));
			data.setConfirmY(String.valueOf(area.optInt("y")));
			data.setConfirmWidth(String.valueOf(area.optInt("w")));
			data.setConfirmHeight(String.valueOf(area.optInt("h")));
		}
		ArrayList<AdMaterial> materials = new ArrayList<AdMaterial>();
		JSONArray list = json.optJSONArray("materials");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			AdMaterial m = new AdMaterial();
			m.setcType(o.optString("type"));
			m.setcWidth(o.optString("w"));
			m.setcHeight(o.optString("h"));
			m.setcHtmlData(o.optString("html"));
			m.setcUrl(o.optString("url"));
			m.setIsMraid(o.optBoolean("mraid"));
			m.setTrans(o.optBoolean("trans", true));
			materials.add(m);
		}
		data.setMaterialList(materials);
		HashMap<String, AdTrack> tracks = new HashMap<String, AdTrack>();
		JSONObject t = json.optJSONObject("tracks");
		for (Iterator<String> keys = t == null ? null : t.keys(); keys != null && keys.hasNext();) {
			String key = keys.next();
			AdTrack track = new AdTrack();
			JSONArray urls = t.optJSONArray(key);
			for (int i = 0; urls != null && i < urls.length(); i++) {
				track.getUrlList().add(urls.optString(i));
			}
			tracks.put(key, track);
		}
		data.setTrackList(tracks);
		return data;
	}

	/** A local copy of a creative's file (a video or a gif), kept in the cache dir. */
	private String cache(String url) throws IOException {
		File file = new File(mContext.getCacheDir(), "ycm_" + Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			InputStream in = HttpUtil.requestGet(url);
			File part = new File(file.getPath() + ".part");
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				Utils.closeStream(out);
				Utils.closeStream(in);
			}
			part.renameTo(file);
		}
		return file.getPath();
	}

	/** Reports an event of the shown ad (its track code), on the track thread. */
	public final void SendTrack(int type) {
		trackHandler.sendEmptyMessage(type);
	}

	final void sendServerTrack(int type) {
		AdEntity data = mData;
		if (data == null) {
			return;
		}
		try {
			AdInitData init = AdManager.getInitData(mContext);
			Utils.closeStream(HttpUtil.requestGet(init.getTrackUrl() + "?adspaceid=" + enc(mAdSpaceId)
					+ "&aid=" + enc(data.getAid()) + "&mid=" + enc(data.getAdMid()) + "&cid=" + enc(data.getAdCid())
					+ "&guid=" + enc(data.getGuid()) + "&type=" + type + "&pst=" + enc(pst) + "&dts=" + enc(dts)
					+ "&pk=" + enc(init.getPk())));
		} catch (Exception e) {
			LogUtil.addErrorLog("track " + type + ": " + e.getMessage());
		}
	}

	final void sendThdTrack(int type) {
		AdEntity data = mData;
		AdTrack track = data == null || data.getTrackList() == null ? null : data.getTrackList().get(String.valueOf(type));
		if (track == null) {
			return;
		}
		for (String url : track.getUrlList()) {
			try {
				Utils.closeStream(HttpUtil.requestGet(url));
			} catch (Exception e) {
				LogUtil.addErrorLog("third-party track " + url + ": " + e.getMessage());
			}
		}
	}

	/** Puts the page's bookmark (json title, icon, url) on the home screen. */
	final void addbaseBookmark(String json) {
		new ShortcutThread(this, json).start();
	}
}
