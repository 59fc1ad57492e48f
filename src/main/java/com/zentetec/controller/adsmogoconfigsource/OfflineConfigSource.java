/*
 * Last source in the chain. It reads "<appid>.config" from the app's assets, picks one JSON
 * section by ad type and country, and parses it with AdapterFactory. On success the result goes
 * into the static configCache and the center's adsMogoConfigDataList, and the section text is
 * saved via AdConfigDialog. Unlike the base load, it never waits for the network or schedules
 * ConfigRefreshTask. A missing asset ends with only a log line, and JSON or null errors while
 * picking the section are logged and ignored.
 */
package com.zentetec.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adview.AdConfigDialog;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从assets中读取离线配置文件
 */
public final class OfflineConfigSource extends ConfigSource {

    public OfflineConfigSource(MoneyConfigInterface configInterface) {
        super(configInterface);
    }

    @Override
    public void load() {
        try {

            L.v("AdsMOGO SDK", "read Offline File");
            String file = null;
            if (this.configInterface == null) {
                L.i("AdsMOGO SDK", "MoneyConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
                return;
            }
            WeakReference<Activity> weakReference = this.configInterface.getActivityReference();
            if (weakReference == null) {
                L.e("AdsMOGO SDK", "weakReference is null");
                return;
            }
            Activity activity = weakReference.get();
            if (activity == null) {
                L.e("AdsMOGO SDK", "activity is null");
                return;
            }

            MoneyConfigCenter configCenter = this.configInterface.getMoneyConfigCenter();
            if (configCenter == null) {
                L.e("AdsMOGO SDK", "configCenter is null");
                return;
            }
            String appid = configCenter.getAppid();
            int adType = configCenter.getAdType();
            // The asset name uses the already lower-cased app id, so "abc1" opens "abc1.config".
            // An absent file throws IOException, which the outer catch logs as no offline file.
            file = appid + ".config";
            InputStream is = activity.getAssets().open(file);
            // readStream returns null when reading or closing fails.
            file = readStream(is);

            // The interface, activity and center are checked again after the read. The activity
            // fetched here is the one used for saving.
            if (this.configInterface == null) {
                L.i("AdsMOGO SDK", "MoneyConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
                return;
            }
            WeakReference<Activity> weakReference1 = this.configInterface.getActivityReference();
            if (weakReference1 == null) {
                L.e("AdsMOGO SDK", "weakReference is null");
                return;
            }
            Activity activity1 = weakReference1.get();
            if (activity1 == null) {
                L.e("AdsMOGO SDK", "activity is null");
                return;
            }

            MoneyConfigCenter configCenter1 = this.configInterface.getMoneyConfigCenter();
            if (configCenter1 == null) {
                L.e("AdsMOGO SDK", "configCenter is null");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(file);
                String countryCode = configCenter1.getCountryCode();
                JSONObject jsonObject1;
                // Ad type 128 reads a fullscreen section and every other type reads a banner
                // section. "cn" in any letter case selects the _cn variant and anything else
                // selects _en, so type 2 with "CN" uses "banner_cn". A missing key makes
                // getJSONObject throw JSONException, and a null country code throws
                // NullPointerException; both are caught below.
                if (adType == 128) {
                    if (countryCode.equalsIgnoreCase("cn")) {
                        jsonObject1 = jsonObject.getJSONObject("fullscreen_cn");
                    } else {
                        jsonObject1 = jsonObject.getJSONObject("fullscreen_en");
                    }

                } else {
                    if (countryCode.equalsIgnoreCase("cn")) {
                        jsonObject1 = jsonObject.getJSONObject("banner_cn");
                    } else {
                        jsonObject1 = jsonObject.getJSONObject("banner_en");
                    }
                }

                if (!TextUtils.isEmpty(jsonObject1.toString())) {
                    MoneyConfigData adsMogoConfigData = AdapterFactory.parseConfig(jsonObject1.toString(), countryCode);
                    if (adsMogoConfigData != null) {
                    	// The cache key joins app id, ad type and country code with no separators.
                    	MoneyConfigCenter.configCache.put(appid + adType + countryCode, adsMogoConfigData);
                    	configCenter1.adsMogoConfigDataList.add(adsMogoConfigData);
                    }

                    // The section text is saved even when parsing returned null.
                    AdConfigDialog.saveConfig(activity1, appid, adType + "", countryCode, jsonObject1.toString());
                } 
            } catch (JSONException e) {
                L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
            } catch (NullPointerException e) {
                L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", e);
            }

        } catch (IOException e) {
            L.v("AdsMOGO SDK", "No Offline File");
        }

    }

    /**
     * Rebuilds the text line by line with "\n" after each line, so the result ends with a newline.
     * It decodes with the platform default charset and closes the stream in the finally block. It
     * returns null if reading or closing throws.
     */
    private static String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", e);
                return null;
            }
        }
        return sb.toString();
    }
}
