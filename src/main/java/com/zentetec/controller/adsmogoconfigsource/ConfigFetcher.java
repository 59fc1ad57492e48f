/*
 * Builds a randomly ordered list of server hosts and a URL template in the constructor, then
 * fetchConfig tries each host in that order with a GET request that carries device identifiers.
 * The first usable reply is parsed into a MoneyConfigData, and its raw text and browser list are
 * saved through AdConfigDialog. Both methods read the config center from the same
 * MoneyConfigInterface. fetchConfig sends nothing unless the constructor has filled domains and
 * url. An empty-marker reply or a parse failure ends the search with null instead of trying the
 * next host.
 */
package com.zentetec.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.zentetec.adapter.AdapterFactory;
import com.zentetec.adview.AdConfigDialog;
import com.zentetec.controller.MoneyNetWorkHelper;
import com.zentetec.interstitial.MoneyConfigInterface;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.util.MoneyRequestDomain;
import com.zentetec.util.MoneyUtilTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * 通过网络取得超服务器配置类
 */
public final class ConfigFetcher {
    /**
     * Hosts in random order. The list stays empty if the constructor returned early, so the loop
     * in fetchConfig runs zero times and returns null.
     */
    private ArrayList<String> domains = new ArrayList<String>();
    
    private MoneyConfigInterface configInterface;
    
    /**
     * Path segment sent in the request. When it is empty, "0" is sent instead and the network
     * helper is built with its default settings.
     */
    private String configId;
    
    /**
     * Template with one %s, which fetchConfig fills with each host in turn. It stays null when the
     * constructor returned early.
     */
    private String url;
    
    private Activity activity;

    public ConfigFetcher(MoneyConfigInterface configInterface, String configId) {
        this.configInterface = configInterface;
        this.configId = configId;
        if (configInterface == null) {
            L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
            return ;
        }
        // The activity is captured once here and later passed to every GetUserInfo call. It is
        // null if the reference was never set or has already been cleared.
        WeakReference<Activity> activityReference = configInterface.getActivityReference();
        this.activity = activityReference == null ? null : activityReference.get();
        MoneyConfigCenter configCenter = configInterface.getMoneyConfigCenter();
        
        if (configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return ;
        }
        // 取得超服务器地址，此处已做所有超服务器的随机排序
        ArrayList<String> thirdDomains = (ArrayList<String>) MoneyRequestDomain.getThirdDomains().clone();
        Random r = new Random();
        // Each round takes a random remaining index, so every host is added exactly once. For
        // three hosts, random values 5 and 7 remove index 5%3=2, then 7%2=1, then the last host.
        while (thirdDomains.size() > 0) {
            int nextInt = r.nextInt();
            nextInt = Math.abs(nextInt);
            domains.add(thirdDomains.remove(nextInt%thirdDomains.size()));
        }

        // 拼付超服务器访问网址
        this.url = "http://cfg." + MoneyRequestDomain.getSecondDomain() + "%s" + 
            String.format(MoneyRequestDomain.urlConfig, 
                    338, configCenter.getAppid(),
                    configCenter.getCountryCode(),configCenter.getAdType());
    }
    
    /**
     * 通过网络取得超服务器配置
     * 
     * @return 超服务器配置数据结构
     */
    public final MoneyConfigData fetchConfig() {
        MoneyConfigData adsMogoConfigData = null;
        if (configInterface == null) {
            L.e("AdsMOGO SDK", "adsMogoConfigInterface is null");
            return null;
        }
        
        MoneyConfigCenter configCenter = configInterface.getMoneyConfigCenter();
        
        if (configCenter == null) {
            L.e("AdsMOGO SDK", "configCenter is null");
            return null;
        }
        /**
         * 创建网络连接类
         */
        MoneyNetWorkHelper netWorkHelper = null;
        // A configId selects the helper built with 12000, while an empty one uses the no-argument
        // constructor.
        if(TextUtils.isEmpty(configId)){
        	netWorkHelper = new MoneyNetWorkHelper();
        }else{
        	netWorkHelper = new MoneyNetWorkHelper(12000);
        }
        int thirdDomainsLen = domains.size();
        L.i("AdsMOGO SDK", "MoneyConfigCallService thirdDomains size is:" + thirdDomainsLen);
        for (int j = 0; j < thirdDomainsLen; j++) {
            /**
             * 替换超服务器访问地址
             */
            String url_inner = String.format(url, domains.get(j));
            String urls = null;
            String imei = null;
            String aid = null;
            String mac = null;
            String uuid = null;

            // Identifiers are read again for every host attempt. The MAC has its colons removed
            // before it goes into the query string.
            imei = GetUserInfo.getImei(activity);
            aid = GetUserInfo.getAndroidId(activity);
            mac = GetUserInfo.getIDByMAC(activity);
            mac = mac.replace(":", "");

            uuid = GetUserInfo.getDeviceID(activity);
            if (!TextUtils.isEmpty(configId)) {
               urls = url_inner + "/" + configId + "?imei=" + imei + "&anid=" + aid + "&mac=" + mac + "&uuid=" + uuid + "&utdid=" + GetUserInfo.getUtdid(activity);
            } else {
               urls = url_inner + "/" + 0 + "?imei=" + imei + "&anid=" + aid + "&mac=" + mac + "&uuid=" + uuid + "&utdid=" + GetUserInfo.getUtdid(activity);
            }

            L.i("AdsMOGO SDK", "getConfigData url is :" + urls);
            /**
             * 进行网络连接
             */
            String getConfigString = netWorkHelper.getContentByGetType(urls);

            L.i("AdsMOGO SDK", "getConfigData is :" + getConfigString);
            if (!TextUtils.isEmpty(getConfigString) && MoneyUtilTool.hasRtsKey(getConfigString)) {
                L.i("AdsMOGO SDK", "getConfigData is not null");
                configInterface.getScheduler();
                // Newlines are removed before the comparison, so a ["empty"] reply split across
                // lines still matches. A match returns null at once, without trying the remaining
                // hosts.
                if (getConfigString.replace("\n", "").equals("[\"empty\"]")) {
                    L.i("AdsMOGO SDK", "getConfigData is Empty");
                    return null;
                }else {
                    L.i("AdsMOGO SDK", "getConfigData is no Empty");
                    adsMogoConfigData = AdapterFactory.parseConfig(getConfigString, configCenter.getCountryCode());
                    // A parse failure also stops the search rather than moving on to the next
                    // host.
                    if(null == adsMogoConfigData){
                        return null;
                    }
                }
            } else {
                continue;
            }
            // Saving needs a live activity. Without one, the parsed data is returned but not
            // persisted.
            WeakReference<Activity> weakReference = configInterface.getActivityReference();
            if (null == weakReference) {
                return adsMogoConfigData;
            }

            Activity activity = weakReference.get();
            if (null == activity) {
                L.i("AdsMOGO SDK", "MoneyConfigCallService getConfigData activity is null");
                return adsMogoConfigData;
            }
            String appid = configCenter.getAppid();
            int adType =  configCenter.getAdType();
            String countryCode = configCenter.getCountryCode();
            // Stores the raw response keyed by app id, ad type as a string, and country code. It
            // then stores the br list from the parsed extra.
            AdConfigDialog.saveConfig(activity, appid, adType + "", countryCode, getConfigString);
            AdConfigDialog.saveBrowserList(activity, adsMogoConfigData.getExtra().br);
            return adsMogoConfigData;
        }
        // Reached only when every host gave no usable reply, or when domains is empty.
        return null;
    }
}
