package com.zentetec.natives.statistics;

import android.content.Context;

import com.zentetec.natives.util.CountryCodeUtil;
import com.zentetec.util.GetUserInfo;
import com.zentetec.util.L;
import com.zentetec.natives.util.MoneyRequestDomain;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues per-network request results and sends impression, click and request-complete reports,
 * each on its own thread.
 */
public final class CountSender extends CountListener{

    private Context context;

    public CountSender(Context context) {
        this.context = context;
    }

    /**
     * Stays null until the first onRequestSuccess or onRequestFailure call.
     */
    private List<AdsCount> pendingCounts;

    /**
     * 构造post数据
     */
    private byte[] buildPostData() throws UnsupportedEncodingException {
        JSONArray postData = new JSONArray();
        for (AdsCount count: pendingCounts) {
            JSONObject itemObject = new JSONObject();
            try {
                itemObject.put("nid", count.getNid());
                itemObject.put("type", count.getType());
                itemObject.put("adn", count.getAdn());
                itemObject.put("adr", count.getAdr());
                if (count.getAds() != null && !count.getAds().isEmpty()) {
                    itemObject.put("ads", new JSONArray(count.getAds()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postData.put(itemObject);
        }

        pendingCounts.clear();
        L.d("AdsMOGO SDK", "请求统计post数据"+postData.toString());
        return postData.toString().getBytes("utf-8");
    }

    /**
     * Sends all pending request results in one POST. appid, adsize and thirdDomain in the URL come
     * only from the first pending count. Nothing is sent when the list is null or empty.
     */
    public void sendRequestCompleteCount() {
        try {
            if (pendingCounts != null && pendingCounts.size() != 0) {
                AdsCount count = pendingCounts.get(0);
                String prefix = MoneyRequestDomain.getDomainPrefix();
                // Picks one configured domain at random. An empty domain list throws and is caught
                // below, and nothing is sent.
                String configServer = MoneyRequestDomain.getDomains().get(Math.abs((new Random()).nextInt()) % (MoneyRequestDomain.getDomains().size()));
                String thirdDomain = count.getThirdDomain();
                String server;
                if (thirdDomain != null) {
                    server = thirdDomain;
                } else {
                    server = configServer;
                }

                String country = CountryCodeUtil.getCountryCode(context);
                String deviceId = GetUserInfo.getDeviceID(context);
                String mac = GetUserInfo.getIDByMAC(context);
                mac = mac.replace(":", "");
                String imei = GetUserInfo.getImei(context);
                String aid = GetUserInfo.getAndroidId(context);
                String lBTString = "";
                String utdid = GetUserInfo.getUtdid(context);
                // Arguments must stay in the order of requestUrlFormat's placeholders. The whole
                // URL is lowercased after formatting, identifier values included.
                String requestUrl = String.format("http://" + "imp." + prefix + server + MoneyRequestDomain.requestUrlFormat, count.getAppid(),
                        country, count.getAdsize(), deviceId, mac, imei, aid, lBTString, utdid).toLowerCase(Locale.US);
                // Built after the URL, so a failure above leaves the pending counts queued. From
                // here on they are cleared even if the POST fails.
                byte[] CompleteCountBytes = buildPostData();
                new CompleteCountThread(this, requestUrl, CompleteCountBytes).start();
            } else {
                L.d("AdsMOGO SDK", "发送请求统计失败,平台数据列表为空!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("AdsMOGO SDK", "sendRequestCompleteCount e:"+e.getMessage());
        }

    }

    @Override
    public void onRequestSuccess(AdsCount count) {
        if (count != null) {
            try {
                L.d("AdsMOGO SDK", " 单一平台请求成功!" + count.getName() + count.getType());
                // 请求成功的数据会组装成JSON数据
                if (pendingCounts == null) {
                    pendingCounts = new ArrayList<AdsCount>();
                }
                pendingCounts.add(count);
            } catch (Exception e) {
                L.e("AdsMOGO SDK", e.getMessage());
            }
        }
    }

    @Override
    public void onRequestFailure(AdsCount count) {
        if (count != null) {
            try {
                L.d("AdsMOGO SDK", " 单一平台请求失败!" + count.getName() + count.getType());
                if (pendingCounts == null) {
                    pendingCounts = new ArrayList<AdsCount>();
                }
                pendingCounts.add(count);
            } catch (Exception e) {
                L.e("AdsMOGO SDK", e.getMessage());
            }
        }
    }

    /**
     * 正常展示的统计
     */
    @Override
    public void onShowSuccess(AdsCount count) {
        if (count != null) {
            try {
                String prefix = MoneyRequestDomain.getDomainPrefix();
                String configServer = MoneyRequestDomain.getDomains().get(Math.abs((new Random()).nextInt()) % (MoneyRequestDomain.getDomains().size()));
                String thirdDomain = count.getThirdDomain();
                String server = null;
                if (thirdDomain != null) {
                    server = thirdDomain;
                } else {
                    server = configServer;
                }

                String country = CountryCodeUtil.getCountryCode(context);
                String deviceId = GetUserInfo.getDeviceID(context) ;
                String mac = GetUserInfo.getIDByMAC(context);
                mac = mac.replace(":", "");
                String imei = GetUserInfo.getImei(context);
                String aid = GetUserInfo.getAndroidId(context);
                String lBTString = "";
                String utdid = GetUserInfo.getUtdid(context);
                String requestUrl = String.format("http://" + "imp." + prefix + server + MoneyRequestDomain.impressionUrlFormat, count.getAppid(),
                        country, count.getNid(), count.getType(), count.getNwid(),
                        count.getAdsize(), deviceId, count.getAdid(), mac, imei, aid, lBTString, utdid).toLowerCase(Locale.US);

                new ShowCountThread(this, requestUrl, count).start();
            } catch (Exception e) {
                L.e("AdsMOGO SDK", "sendShowSuccessCount e:"+e.getMessage());
            }
        }
    }

    /**
     * 展示后的点击的统计
     */
    @Override
    public void onClick(AdsCount count) {
        if (count != null) {
            try {
                String prefix = MoneyRequestDomain.getDomainPrefix();
                String configServer = MoneyRequestDomain.getDomains().get(Math.abs((new Random()).nextInt()) % (MoneyRequestDomain.getDomains().size()));
                String thirdDomain = count.getThirdDomain();
                String server = null;
                if (thirdDomain != null) {
                    server = thirdDomain;
                } else {
                    server = configServer;
                }

                String country = CountryCodeUtil.getCountryCode(context);
                String deviceId = GetUserInfo.getDeviceID(context) ;
                String mac = GetUserInfo.getIDByMAC(context);
                mac = mac.replace(":", "");
                String imei = GetUserInfo.getImei(context);
                String aid = GetUserInfo.getAndroidId(context);
                String lBTString = "";
                String utdid = GetUserInfo.getUtdid(context);
                String requestUrl = String.format("http://" + "clk." + prefix + server + MoneyRequestDomain.clickUrlFormat, count.getAppid(),
                        country, count.getNid(), count.getType(), count.getNwid(),
                        count.getAdsize(), deviceId, count.getAdid(), mac, imei, aid, lBTString, utdid).toLowerCase(Locale.US);

                new ClickCountThread(this, requestUrl, count).start();
            } catch (Exception e) {
                L.e("AdsMOGO SDK", "sendShowSuccessCount e:" + e.getMessage());
            }
        }
    }
}
