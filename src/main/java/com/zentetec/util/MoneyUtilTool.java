/*
 * Keeps a per-app, per-device visit mark, in the form prefix + "Delimiter" + yyMMddHH stamp, in
 * two places: a SharedPreferences value and the name of the single file in a directory on external
 * storage. checkMark and checkSdcardMark compare the stored stamp with the current one and return
 * a code telling whether this is a first visit, the first of a new day, the first of a new hour,
 * or a repeat within the hour. Each returned code goes with rewriting both copies through
 * resetMarkFile. Separately, getPlatformInfo maps numeric platform ids to adapter class-name
 * strings. The remaining static helpers hash strings to hex, start the download service or fall
 * back to a download page, probe for classes on the classpath, hide WebView zoom controls, read
 * assets and JSON, and detect emulators.
 */
package com.zentetec.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.controller.service.UpdateService;
import com.zentetec.model.PlatformAdapterClasses;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MoneyUtilTool {

	static {
		// The path is built but not kept
		new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/.Syztem/");
	}

	/**
	 * Returns 1 when no usable mark exists or the clock has gone backwards, 2 on the first call of
	 * a new day, 3 on the first call of a new hour within the same day, and 0 otherwise. The
	 * method is synchronized on the class, so two threads cannot interleave the read, compare and
	 * write of the preference value and the mark file. Only the preference value is read here; the
	 * external-storage copy is consulted only when that value is empty.
	 */
	public synchronized static int checkMark(Context context, String a2) {
		// The key joins the package name, the caller's a2 and the MAC-based id with colons
		// removed. Different a2 values therefore keep independent marks, and the same key names
		// both the preference file and the storage subdirectory.
		String tmpMark = GetUserInfo.getPackageName(context) + a2
				+ GetUserInfo.getIDByMAC(context).replaceAll(":", "");
		SharedPreferences prefs = context.getSharedPreferences(tmpMark, 0);
		SharedPreferences.Editor editor = prefs.edit();
		// The stored value has the form key + "Delimiter" + stamp. An empty default means the
		// preferences were never written or have been cleared.
		String markName = prefs.getString("mark", "");
		if (TextUtils.isEmpty(markName)) {
			return checkSdcardMark(tmpMark, editor);
		} else {
			// split takes a regex, and the literal word has no special characters. markNames[1] is
			// the stamp only if the key itself never contains "Delimiter". The eight-digit stamp
			// splits into its first six characters as the day and its last two as the hour. For a
			// stamp ending in "09", the hour is 9. Every yyMMddHH value is below 2^31, so parseInt
			// on the whole stamp cannot overflow.
			String[] markNames = markName.split("Delimiter");
			int oldDay = Integer.parseInt(markNames[1].substring(0,
					markNames[1].length() - 2));
			int oldHour = Integer.parseInt(markNames[1].substring(markNames[1].length() - 2, markNames[1].length()));
			String shortNameNow = getDateHourStamp();
			int newDay = Integer.parseInt(shortNameNow.substring(0, shortNameNow.length() - 2));
			int newHour = Integer.parseInt(shortNameNow.substring(shortNameNow.length() - 2, shortNameNow.length()));
			// 时间错乱
			if(newDay < oldDay){
				// The current day is earlier than the stored one, meaning the clock went back. The
				// mark is reset to now, and control falls out of the branches to the final return
				// 1.
				editor.putString("mark",
						markNames[0] + "Delimiter"+ shortNameNow);
				editor.commit();
				resetMarkFile(tmpMark,markNames[0] + "Delimiter" + shortNameNow);
			}else{
				// 新的一天，第一次
				if (newDay > oldDay) {
					// A later day wins regardless of hour. A stored hour of 23 and a current hour
					// of 00 on the next day still gives 2, not 3.
					editor.putString("mark",
							markNames[0] + "Delimiter" + shortNameNow);
					editor.commit();
					resetMarkFile(tmpMark,markNames[0] + "Delimiter" + shortNameNow);
					return 2;
				} else {
					// 新的一小时，第一次
					if (newHour > oldHour) {
						// Same day with a later hour, for example stored "…09" and now "…10": the
						// mark is moved forward and 3 is returned.
						editor.putString("mark", markNames[0] + "Delimiter"
								+ shortNameNow);
						editor.commit();
						resetMarkFile(tmpMark,markNames[0] + "Delimiter" + shortNameNow);
						return 3;
					} else {
						// 一小时内
						if (Integer.parseInt(markNames[1]) == Integer
								.parseInt(shortNameNow)) {
							// Reached only when day and hour both match, because on the same day
							// equal stamps mean equal hours. The file is rewritten with the
							// unchanged mark so the external copy is restored if it was removed.
							resetMarkFile(tmpMark,markName);
						}
						// This also covers the same day with an earlier current hour: 0 is
						// returned and neither copy is updated.
						return 0;
					}
				}
			}
			
		}

		// Only the clock-went-back branch reaches this return.
		return 1;
	}
	
    /**
     * Called when the preference value is empty. It recovers the mark from the storage file if
     * exactly one exists and otherwise starts a fresh one, writing the preference value on every
     * path except the same-day, earlier-hour case. Its return codes mean the same as checkMark's.
     */
    private static int checkSdcardMark(String tmpMark,SharedPreferences.Editor editor){
    	
    	// With no external storage path, only the preference value is written and the call counts
    	// as a first visit.
    	String sdPath = GetUserInfo.getSDcardPath();
    	if(!TextUtils.isEmpty(sdPath)){
    		// All keys share this parent directory, and each key owns one subdirectory beneath it.
    		String dirname = sdPath+"/MOGO_AUDIANCE";
    		File directory = new File(dirname);
    		// The parent is missing, so neither directory exists yet. Both are created together
    		// with a file named like the mark value, and 1 is returned.
    		if(!directory.exists()){
    			directory.mkdir();
    			String dirname2 = dirname+"/"+tmpMark;
    			new File(dirname2).mkdir();
    			
    			dirname2 = dirname2+"/"+tmpMark+"Delimiter"+getDateHourStamp();
    			File markFile = new File(dirname2);
    			try {
					markFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
    			// The preference value and the file name use the same form, so either copy can
    			// later be parsed the same way.
    			editor.putString("mark", tmpMark+"Delimiter"+getDateHourStamp());
                editor.commit();
                return 1;
    		}else{
    			String dirname2 = dirname+"/"+tmpMark;
    			File d = new File(dirname2);
    			// The parent exists but this key's subdirectory does not, for example when another
    			// key created the parent. This is handled the same way as a fresh start.
    			if(!d.exists()){
    				d.mkdir();
    				dirname2 = dirname2+"/"+tmpMark+"Delimiter"+getDateHourStamp();
        			File markFile = new File(dirname2);
        			try {
    					markFile.createNewFile();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
        			editor.putString("mark", tmpMark+"Delimiter"+getDateHourStamp());
                    editor.commit();
                    return 1;
    			}else{
    				File[] files = d.listFiles();
    				// An empty subdirectory has no recoverable stamp. resetMarkFile writes a fresh
    				// file, and the call counts as a first visit.
    				if(files.length==0){
    					String markValue = tmpMark+"Delimiter"+getDateHourStamp();
    					editor.putString("mark",
    							markValue);
                        editor.commit();
                        resetMarkFile(tmpMark,markValue);
                        return 1;
    				}else if(files.length>1){
    					String markValue = tmpMark+"Delimiter"+getDateHourStamp();
    					editor.putString("mark",
                        		markValue);
                        editor.commit();
                        resetMarkFile(tmpMark,markValue);
                        return 1;
    				}else{
    					// The one file name is the mark itself. It is parsed exactly as the
    					// preference value is in checkMark, so a mark survives on external storage
    					// after the app's preferences are cleared.
    					String fileName = files[0].getName();
    					String[] markNames = fileName.split("Delimiter");
    	            	int oldDay = Integer.parseInt(markNames[1].substring(0,
    							markNames[1].length() - 2));
    	            	int oldHour = Integer.parseInt(markNames[1].substring(markNames[1].length() - 2, markNames[1].length()));
    	    			String shortNameNow = getDateHourStamp();
    	    			int newDay = Integer.parseInt(shortNameNow.substring(0, shortNameNow.length() - 2));
    	    			int newHour = Integer.parseInt(shortNameNow.substring(shortNameNow.length() - 2, shortNameNow.length()));
    	    			// 时间错乱
    	    			if(newDay < oldDay){
    	    				// The clock went back: both copies are reset to now, and 1 is returned
    	    				// as a first visit.
    	    				editor.putString("mark",
    	    						markNames[0] + "Delimiter"+ shortNameNow);
    	    				editor.commit();
    	    				resetMarkFile(tmpMark,markNames[0] + "Delimiter" + shortNameNow);
    	    				return 1;
    	    			}else{
    	    				// 新的一天，第一次
    	    				if (newDay > oldDay) {
    	    					editor.putString("mark",
    	    							markNames[0] + "Delimiter" + shortNameNow);
    	    					editor.commit();
    	    					resetMarkFile(tmpMark,markNames[0] + "Delimiter" + shortNameNow);
    	    					return 2;
    	    				} else {
    	    					// 新的一小时，第一次
    	    					if (newHour > oldHour) {
    	    						editor.putString("mark", markNames[0] + "Delimiter"
    	    								+ shortNameNow);
    	    						editor.commit();
    	    						resetMarkFile(tmpMark,markNames[0] + "Delimiter" + shortNameNow);
    	    						return 3;
    	    					} else {
    	    						// 一小时内
    	    						if (Integer.parseInt(markNames[1]) == Integer
    	    								.parseInt(shortNameNow)) {
    	    							// The stamp in the file is the current hour, so the file
    	    							// name is copied back into the preferences. Later calls in
    	    							// this hour then go through checkMark without touching
    	    							// storage.
    	    							editor.putString("mark", fileName);
    	    		                    editor.commit();
    	    							return 0;
    	    						}
    	    					}
    	    				}
    	    			}
    				}
    			}
    		}
    	}else{
    		// Without storage, the preference value alone starts a new mark.
    		editor.putString("mark", tmpMark+"Delimiter"+getDateHourStamp());
            editor.commit();
            return 1;
    	}
		// Reached for the same day with an earlier current hour. Nothing is written, so the
		// preferences stay empty and the next call takes this path again.
		return 0;
    	
    }

	/**
	 * Maps a platform id to the adapter class names for banner, interstitial, video and splash.
	 * Names are plain strings, so renaming an adapter class compiles fine but breaks only at run
	 * time: update the string here too. Fields a case does not set keep their initial values in
	 * PlatformAdapterClasses. An id with no case returns an object with none set.
	 */
	public static PlatformAdapterClasses getPlatformInfo(int id) {
		// The id is logged on every lookup, including ids with no case.
		L.i("Bannerly SDK","getPlatformInfo type:"+id);
		// A fresh object per call, so callers may change the result without affecting later
		// lookups.
		PlatformAdapterClasses pInfo = new PlatformAdapterClasses();
		// Type values 0 to 3 appear. Most cases pair 0 with only an SDK name, 1 with only an API
		// name, 2 with both and 3 with neither, but not every case follows this. Case 40, for
		// example, sets banner type 2 with only an SDK name, and interstitial type 1 with both
		// names empty. Callers must read the names, not the type alone.
		switch (id) {
		case 1:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.GoogleServiceAdMobAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.GoogleServiceInterstitialAdMobAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 7:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.GreystripeAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.GreystripeInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 33:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.AXdXwXoApiAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AdwoAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdwoInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.AdwoSplashAdapter";
			break;
		case 32:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AirAdAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 40:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.IZPAdAdapter";

			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case 30:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.VponCNAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.VponCNInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 31:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MobiSageAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.MobiSageInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.MobiSageSplashAdapter";
			break;
		case 23:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.WoobooAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.WoobooInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 12:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MdotMAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 26:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.SmartMADAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.SmartMADInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 6:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MillennialAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.MillennialInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 90:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.MobFoxBannerApiAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MobFoxBannerAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.MobFoxInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 18:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.InmobiSdkAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.InmobiInterstitialSdkAdapter";
			pInfo.interstitialFlag = 1;
			
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.InmobiVideoSdkAdapter";
			pInfo.videoFlag = 1;
			break;
		case 168:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MobgiAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.MobgiInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 20:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.ZestAdzAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 21:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.AXdXCXhXiXnXaApiAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AdChinaAdapter";

			pInfo.interstitialType = 2;
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.AXdXCXhXiXnXaXInterstitalApiAdapter";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdChinaInterstitalAdapter";
			
			pInfo.videoType = 2;
			pInfo.videoApiAdapter = "com.zentetec.adp.a2.AXdXCXhXiXnXaVideoApiAdapter";
			// The video SDK name repeats the interstitial SDK class rather than naming a video
			// class.
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.AdChinaInterstitalAdapter";
			
			pInfo.splashType = 2;
			pInfo.splashApiAdapter = "com.zentetec.adp.a2.AXdXCXhXiXnXaSplashApiAdapter";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.AdChinaSplashAdapter";
			
			pInfo.interstitialFlag = 1;
			pInfo.videoFlag=1;
			break;
		case 28:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AdTouchAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 36:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AppMediaAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 57:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdAderInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 53:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MobWINAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 85:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.LomarkAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.LomarkInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 35:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.SXmXaXaXtXoAdapter";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.SXmXaXaXtXoInterstitialAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case 44:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.BaiduJsonAdapter";

			pInfo.interstitialType = 2;
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.BaiDuInterstitialApiAdapter";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.BaiduInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.BaiduSplashAdapter";
			
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.BaiduVideoAdapter";
			pInfo.videoFlag = 1;
			break;
		case 47:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.ZhidianAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 95:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.HaoBaiAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 0;
			break;
		case 92:
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.VungleVideoAdapter";
			pInfo.videoFlag = 0;
			break;
		case 74:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.ChartboostInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.ChartboostVideoAdapter";
			pInfo.videoFlag = 1;
			break;
		case 39:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.AnMobAPIAdapter";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 0;
			break;

		case 81:
			pInfo.bannerType = 3;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 3;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case 82:
			pInfo.bannerType = 3;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 3;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case 83:
			pInfo.bannerType = 3;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 3;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case 167:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MediaVAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.MediaVInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 50:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.FXrXaXcXtXaXlAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.FractalSDKAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.FractalInterstitialSDKAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 89:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.LeadboltAdapter";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;

		case 66:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.APIAdapter";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;

		case 55:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AlimamaAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AlimamaInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 29:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.DomobAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.DomobInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.DomobSplashAdapter";
			break;
		case 91:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.MojivaAdapter";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;

		case 75:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.GuoMengAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.GuoMengInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 24:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.YoumiAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.YoumiInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.YoumiVideoAdapter";
			pInfo.videoFlag = 1;
			break;

		case 103:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.WanDouJiaAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.WanDouJIAInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 79:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.PunchBoxAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.PunchBoxInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 106:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.IiSenseAdapter";
			break;
		case 69:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MomarkAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
			
		case 63:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.MidiAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.MidiInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
			
		case 71:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 0;
			
			pInfo.videoType =0; 
			pInfo.videoApiAdapter = "";
			// This video SDK name points into the a2 package, where API adapters are kept, not
			// into the sdk package.
			pInfo.videoSdkAdapter = "com.zentetec.adp.a2.AirPushVideoAdapter";
			pInfo.videoFlag = 0;
			break;
	    case 2000:
			
			pInfo.bannerType = 1; 
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.MoneyS2sAdapter";
			pInfo.bannerSdkAdapter = "";
			//首页插屏+
			pInfo.interstitialType = 1; 
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.MoneyItlAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			//视频广告+
			pInfo.videoType=1;
			pInfo.videoApiAdapter = "com.zentetec.adp.a2.MoneyS2sVideoAdapter";
			pInfo.videoSdkAdapter = "";
			pInfo.videoFlag = 1;
			//广告
			pInfo.splashType=1;
			pInfo.splashApiAdapter="com.zentetec.adp.a2.MoneyS2sAdapter";
			pInfo.splashSdkAdapter="";
			break;
		
		// Five ids share one set of custom adapters. An id added here gets the same banner,
		// interstitial, video and splash mapping.
		case 9:
		case 27:
		case 45:
		case 48:
		case 54:
			//自定义
			pInfo.bannerType = 1;  
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.PublicCustomAdapter";
			pInfo.bannerSdkAdapter = "";
			//首页插屏+
			pInfo.interstitialType = 1; 
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.PublicCustomInterstitialAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag =1;
			//视频广告+
			pInfo.videoType=1;
			pInfo.videoApiAdapter = "com.zentetec.adp.a2.PublicCustomInterstitialAdapter";
			pInfo.videoSdkAdapter = "";
			pInfo.videoFlag = 1;
			//广告
			pInfo.splashType=1;
			pInfo.splashApiAdapter="com.zentetec.adp.a2.PublicCustomAdapter";
			pInfo.splashSdkAdapter="";
			break;
		case 163:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.AppLovinVideoAdapter";
			pInfo.videoFlag = 1;
			break;
			
		case 149:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdCocoaInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			
			
			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "";
			pInfo.videoFlag = 1;
			break;
		case 56:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.WeiQianAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.WeiQianInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.videoType = 0;
            pInfo.videoApiAdapter = "";
            pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.WeiQianVideoAdapter";
            pInfo.videoFlag = 1;
			break;
		case 80:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.PingCooAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.PingCooInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 166 :
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.DydInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 59 :
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AllYesAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 62 :
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.UmengWWWAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 22:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.WiyunAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 110 :
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.RenrenApiAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.RenRenAdapter";

			pInfo.interstitialType = 2;
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.RenrenInterstitialApiAdapter";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.RenRenInterstitalAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 77 :
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.YJFAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.YJFInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;

		case 114:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdWalkerInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 174:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.BeiDuoAdapter";
			
			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.BeiDuoInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 88:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.MixInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 115 :
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.BeiJingMobileApiAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.BeiJingMoblieAdAdapter";

			pInfo.interstitialType = 2;
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.BeiJingMobileInterstitialApiAdapter";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.BeiJingMoblieAdInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 107:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.GuangDianTongAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.GuangDianTongInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.GuangDianTongSplashAdapter";
			break;
		case 108:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.AdsameApiAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AdsameAdapter";

			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.AdsameInterstitialApiAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.AdsameSplashAdapter";
			break;
		case 170:
			pInfo.bannerType=0;
			pInfo.bannerApiAdapter="";
			pInfo.bannerSdkAdapter="";

			pInfo.interstitialType=0;
			pInfo.interstitialApiAdapter="";
			pInfo.interstitialSdkAdapter="";
			pInfo.interstitialFlag=1;

			pInfo.videoType=0;
			pInfo.videoApiAdapter="";
			pInfo.videoSdkAdapter="com.zentetec.adp.sdk.PhunwareVideoAdapter";
			pInfo.videoFlag=1;
			break;
		case 169:
			pInfo.bannerType=0;
			pInfo.bannerApiAdapter="";
			pInfo.bannerSdkAdapter="";

			pInfo.interstitialType=1;
			pInfo.interstitialApiAdapter="com.zentetec.adp.a2.AppcoachSInterstitalAdapter";
			pInfo.interstitialSdkAdapter="";
			pInfo.interstitialFlag=1;
			break;
		case 34:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.LSenseAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.LSenseInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			break;
		case 46:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.LXmXMXoXbAPIAdapter";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 1;
			pInfo.interstitialApiAdapter = "com.zentetec.adp.a2.LXmXMXoXbInterstitialAPIAdapter";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;
			break;
		case 60:
			pInfo.bannerType = 2;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.AXdXuXuAdapter";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AdAduuAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdAduuInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.AdAduuSplashAdapter";
			break;
		case 67:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.JuDianAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 70:
			pInfo.bannerType = 1;
			pInfo.bannerApiAdapter = "com.zentetec.adp.a2.AXdXfXoXnXiXcAdapter";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			break;
		case 99:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AdarriveAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdarriveInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.AdarriveSplashAdapter";
			break;
		case 104:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.OtomodAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.OtomodInterstitialAdapter";
			pInfo.interstitialFlag = 0;
			pInfo.splashType = 0;
			pInfo.splashApiAdapter = "";
			pInfo.splashSdkAdapter = "com.zentetec.adp.sdk.OtomodSplashAdapter";
			break;
		case 128:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 0;

			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.AdColonyVideoAdapter";
			pInfo.videoFlag = 0;
			break;
		case 135:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.YuanChuangAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.YuanChuangInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 145:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.ZMediaAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.ZMediaInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		case 164:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "";
			pInfo.interstitialFlag = 1;

			pInfo.videoType = 0;
			pInfo.videoApiAdapter = "";
			pInfo.videoSdkAdapter = "com.zentetec.adp.sdk.TapJoyVideoAdapter";
			pInfo.videoFlag = 1;
			break;
		case 165:
			pInfo.bannerType = 0;
			pInfo.bannerApiAdapter = "";
			pInfo.bannerSdkAdapter = "com.zentetec.adp.sdk.AdShowAdapter";

			pInfo.interstitialType = 0;
			pInfo.interstitialApiAdapter = "";
			pInfo.interstitialSdkAdapter = "com.zentetec.adp.sdk.AdShowInterstitialAdapter";
			pInfo.interstitialFlag = 1;
			break;
		// Unknown ids fall through to the untouched object described in the Javadoc.
		default:
			break;

		}
		return pInfo;

	}

	/**
	 * 获取当前系统时间,包括日期与hour
	 * 
	 * @return {@link String} <b>yyMMddHH</b>format date
	 */
	private static String getDateHourStamp() {

		// Formats with the default locale and time zone, giving eight digits such as "…15" for 3
		// pm. Within one century, yyMMdd grows with the date, so the numeric comparisons in
		// checkMark and checkSdcardMark order stamps correctly.
		return new SimpleDateFormat("yyMMddHH").format(new Date());
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lower-case hex characters. Returns null if MD5 is
	 * unavailable or UTF-8 is unsupported, and throws on a null argument.
	 */
	public static String md5(String string) {
		String out = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(string.getBytes("UTF-8"));
			byte[] bytes = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// toHexString drops the leading zero, so a byte of 0x0A becomes "a". It is padded
				// to "0a" to keep two characters per byte.
				if ((Integer.toHexString(0xFF & bytes[i]).length()) == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & bytes[i]));
				}
			}
			out = sb.toString();
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * Steps run in this order: a null context returns at once, then the service check, then the
	 * URL check, and only then is the service started. Because the URL check comes after the
	 * service check, an empty url still goes to the download page when the service is not
	 * declared.
	 */
	public static void startDownloadService(int promptInstall, String url,
			String title, Context context, String pkg, String iurl,
			String rurl, String durl, List<String> rst)  {
		
		if (null == context) {
			return;
		}
		//检查后台下载服务是否存在,不存在就交给下载页面处理
		Intent checkIntent = new Intent(context, UpdateService.class);
		// resolveService returns null when no service matching UpdateService is registered for
		// this package, for example when the app's manifest omits it.
		ResolveInfo info =
				context.getPackageManager().resolveService(checkIntent, 0);
		boolean serviceExists = info != null;
		if (!serviceExists) {
			AdapterFactory.openDownloadPage(context,rst,url);
			return;
		}
		//当url不可用时给出提示
		if (null == url || url.equals("")) {
			// The title is shown inside quotes in the short toast, and no service is started.
			Toast.makeText(context, "\"" + title +"\"" + "下载地址存在异常", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent updateIntent = new Intent(context, UpdateService.class);
		updateIntent.putExtra("promptInstall", promptInstall);
		updateIntent.putExtra("mogo_title", title);
		updateIntent.putExtra("mogo_link", url);
		// The four optional extras are added together when any one is non-empty, so some of them
		// may be null or empty strings on the receiving side.
		if (!TextUtils.isEmpty(durl)||!TextUtils.isEmpty(iurl) || !TextUtils.isEmpty(rurl) || !TextUtils.isEmpty(pkg)) {
			updateIntent.putExtra("durl", durl);
			updateIntent.putExtra("iurl", iurl);
			updateIntent.putExtra("rurl", rurl);
			updateIntent.putExtra("pkg", pkg);
		}
		context.startService(updateIntent);
	}
	
	/**
	 * Probes for two classes by name. If the first is absent, the method returns silently. If the
	 * first is present and the second is missing, it logs a warning and may show a dialog.
	 */
	public static void checkBaiduSdk(Activity activity) {
		try {
			Class cl = Class.forName("com.baidu.mobads.AdView");
			// Class.forName throws rather than returning null, so when execution reaches here the
			// class was found.
			if (null != cl) {
				try {
					// Failing to load this second class is what triggers the warning logs and the
					// optional dialog below.
					Class.forName("com.baidu.mobads.AdService");
					L.d("Bannerly SDK", "com.baidu.mobads.AdService is exist");
				} catch (Exception e) {
					Log.e("Bannerly SDK", "您使用的百度SDK不是最佳版本。");
					Log.e("Bannerly SDK", "建议您使用在蓝鲸官网下载(即蓝鲸SDK中附带)的百度SDK，");
					Log.e("Bannerly SDK", "此SDK是百度与蓝鲸技术联调测试通过后双方认证的最稳定版本，");
					Log.e("Bannerly SDK", "可以最大程度的保证广告的正常展示及您的APP稳定运行。");
					Log.e("Bannerly SDK", "The Baidu SDK you are using is not the optimum one.");
					Log.e("Bannerly SDK", "An updated version from Bannerly website is highly recommanded.  It has passed the joint debugging and test of Baidu and Bannerly. A more stable version can best optimise your APP performance.");

					// Logging always happens, but the dialog needs an activity.
					if (null == activity)return;
					try {
						// The dialog is shown only on an emulator and only while the activity is
						// not finishing. Any failure while building or showing it is swallowed by
						// the catch below.
						if (!activity.isFinishing() && isEmulator(activity)) {
							//进入提示弹窗
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							AlertDialog dialog = builder.setMessage("您使用的百度SDK不是最佳版本。建议您使用在蓝鲸官网下载(即蓝鲸SDK中附带)的百度SDK，此SDK是百度与蓝鲸技术联调测试通过后双方认证的最稳定版本，可以最大程度的保证广告的正常展示及您的APP稳定运行。")
									.setTitle("提示")
									.setPositiveButton("确认",new PositiveClickListener())
									.setNegativeButton("取消",new NegativeClickListener()).create();
							// The window type is set before show so that it applies when the
							// window is added. Any exception here ends in the empty catch.
							dialog.getWindow().setType(2003);
							dialog.show();
						}
					} catch (Exception e2) {
					}
				}
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	/**
	 * On API 11 and above, the public setter hides the zoom controls and adWebView is unused.
	 * Below that, the private field is replaced by reflection with a controller whose controls are
	 * GONE. Each reflection failure is only printed.
	 */
	public static void disableZoomControls(WebSettings settings, WebView adWebView) {
    	boolean ret = false;

    	if (Build.VERSION.SDK_INT >= 11) {
    		settings.setDisplayZoomControls(false);
    		ret = true;
    	}

    	if (ret == false) {
    		try {
    			Field mZoomButtonsControllerField =
    					WebView.class.getDeclaredField("mZoomButtonsController");
    			mZoomButtonsControllerField.setAccessible(true);

    			// A new controller bound to the same WebView has its zoom-controls view hidden
    			// before it is installed in place of the WebView's own.
    			ZoomButtonsController mZoomButtonsController =
    					new ZoomButtonsController(adWebView);
    			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);

    			try {
    				mZoomButtonsControllerField.set(adWebView, mZoomButtonsController);
    			} catch (IllegalArgumentException e) {
    				e.printStackTrace();
    			} catch (IllegalAccessException e) {
    				e.printStackTrace();
    			}
    		} catch (SecurityException e) {
    			e.printStackTrace();
    		} catch (NoSuchFieldException e) {
    			e.printStackTrace();
    		}
    	}
    }
	
	
	/**
	 * Deletes depth-first, removing each child only after its own contents. A directory passed in
	 * is emptied but not itself deleted, while a plain file passed in is deleted.
	 */
	private static void deleteRecursively( File f ) {
    	if ( f.isDirectory() ) {
    	    for ( File c : f.listFiles() ) {
    	    	deleteRecursively( c );
    	    	c.delete();
    	    }
    	}
    	else {
    		f.delete();
    	}
    	
    }
	
	/**
	 * Leaves the key's subdirectory holding exactly one empty file named markName, creating the
	 * parent and the subdirectory as needed. checkSdcardMark relies on this single file to find
	 * the stamp.
	 */
	private static void resetMarkFile(String tmpMark,String markName){
		String dirname = GetUserInfo.getSDcardPath()+"/MOGO_AUDIANCE";
    	File directory = new File(dirname);
    	if(!directory.exists()){
    		directory.mkdir();
    	}
    	
    	String dirname2 = dirname+"/"+tmpMark;
    	File d = new File(dirname2);
    	if(!d.exists()){
    		d.mkdir();
    		File markFile = new File(dirname2+"/"+markName);
    		try {
				markFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}else{
    		// Every earlier stamp file is removed first; otherwise the next checkSdcardMark would
    		// see more than one file and start over. The directory itself survives, so the mkdir
    		// that follows simply finds it present.
    		deleteRecursively(d);
    		// 创建文件夹
    		d.mkdir();
    		// 创建文件
    		File markFile = new File(dirname2+"/"+markName);
    		try {
    			markFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
		
	}
	
	/**
	 * Returns null when the asset cannot be opened. On success, the caller owns the stream and
	 * must close it.
	 */
	public static InputStream openAsset(Context context, String name) {
        AssetManager mgr = context.getResources().getAssets();
        try {
            return mgr.open(name);
        } catch (IOException e) {
            e.printStackTrace();
            L.e("Bannerly SDK","Read assets images error" + e.getMessage());
        }
        return null;
    }
	
    /**
     * True only when content parses as a JSON object whose top level has the key "rts". Nested
     * keys do not count, and any exception during parsing gives false.
     */
    public static boolean hasRtsKey(String content) {
        boolean hasRts = false;
        try {
            JSONObject jo = new JSONObject(content);
            if (jo.has("rts")) {
                hasRts = true;
            }
        } catch (Exception e) {
            hasRts = false;
        }
        return hasRts;
    }
    
    /**
     * Returns "" for null or empty input. The fixed fifteen-character literal is returned doubled
     * with "00" appended, 15 + 15 + 2 = 32 characters, the same length as a hex digest. Any other
     * token is hashed from its default-charset bytes, unlike md5, which uses UTF-8.
     */
    public static String convertToHex(String token) {
        try {
            if(!TextUtils.isEmpty(token)){
                if(token.equals("000000000000000")){
                    return (token+token+"00");
                }
                byte[] byteToken = token.getBytes();
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] byteArray = digest.digest(byteToken);
                StringBuffer hexValue = new StringBuffer();
                for (int i = 0; i < byteArray.length; i++) {
                    int val = byteArray[i];
                    // Turns the signed byte into 0 to 255; for example, -1 becomes 255, giving
                    // "ff". Values below 16 get a leading zero.
                    if (val < 0)
                        val += 256;
                    if (val < 16)
                        hexValue.append("0");
                    hexValue.append(Integer.toHexString(val));
                }
                return hexValue.toString();                
            }else{
                return "";
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Make a String to MD5
     */
    public static String encrypt(String src) {
    	// Each digest byte is written as two characters picked from this sixteen-character table
    	// by its high nibble and then its low nibble. The output is therefore 32 characters, but
    	// not the standard hex spelling of the digest.
    	final char[] hs = "906edc1b3872a5f4".toCharArray();
		// Uses the platform default charset, so results match md5 only where that charset and
		// UTF-8 give the same bytes.
		byte[] bs = src.getBytes();
		
        String ret = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bs);
            bs = md.digest();
            char[] c = new char[2 * bs.length];
            int k = 0;
            
            // Sixteen is the MD5 digest length, so the loop fills all 32 chars.
            for (int i = 0; i < 16; i++) {
                byte byte0 = bs[i];
                // The shift binds before the mask. For byte 0xA5, which is -91, the sign-extended
                // value shifted right by four and masked with 0xF gives index 10, and the low
                // nibble gives index 5.
                c[(k++)] = hs[(byte0 >>> 4 & 0xF)];
                c[(k++)] = hs[(byte0 & 0xF)];
            }
            
            // ret stays null only if MD5 is unavailable.
            ret = new String(c);
        } catch (NoSuchAlgorithmException nsae) {
        }
        
        return ret;
    }
	
    /**
     * Reads the package name from the APK archive at path without installing it. Returns null when
     * the file is missing or cannot be parsed as a package.
     */
    public static String getApkPackageName(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info =
                pm.getPackageArchiveInfo(path,
                        PackageManager.GET_ACTIVITIES);

        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        } else {
            return null;
        }
    }
    
	/**
	 * True when the device id is fifteen zeros or Build.MODEL is "sdk" or "google_sdk". A failing
	 * getDeviceId, such as from a missing telephony service or permission, skips only the id check.
	 */
	public static boolean isEmulator(Context context){
		boolean imsiIsNull=false;
		boolean emulator=false;
		try{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceid=null;
			try{
				// A null TelephonyManager or a refused getDeviceId call lands in this empty catch
				// and leaves deviceid null.
				deviceid =tm.getDeviceId();
			}catch(Exception e){
				
			}
			// A null id is not treated as the all-zero id, so only the model checks decide the
			// result.
			if(deviceid!=null){
				imsiIsNull=(deviceid.equals("000000000000000"));
			}
			emulator = imsiIsNull ||android.os.Build.MODEL.equals("sdk")||android.os.Build.MODEL.equals("google_sdk");
		}catch(Exception e){
			
		}

        return emulator;
	}
}
