/*
 * Chooses the ad server host prefix and domain, and holds the path templates for request,
 * impression, click and config calls. A marker file on external storage, checked once when the
 * class loads, switches all three getters to the test prefix and the test domain list.
 */
package com.zentetec.natives.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * 请求广告时的地址列表
 */
public class MoneyRequestDomain {

    public static boolean isTestModel = false;

    static {
        try {
            File file = new File("/sdcard/Mogo/test.mogo");
            if (file.exists()) {
                isTestModel = true;
            } else {
                isTestModel = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取域名头部
     *
     * @return
     */
    public static String getDomainPrefix() {
        return isTestModel ? "adserver-test." : "adserver.";
    }

    /**
     * 获取所有域名后缀
     *
     * @return
     */
    public static ArrayList<String> getDomains() {
        return isTestModel ? new StringList(new String[]{"example"}) : domains;
    }

    /**
     * 获取随机的域名
     *
     * @return
     */
    public static String getRandomDomain() {
        // Both lists hold one entry, so the index is always 0; with more entries the modulo
        // spreads picks over the list.
        int index = Math.abs(new Random().nextInt()) % getDomains().size();
        return getDomains().get(index);
    }


    private static ArrayList<String> domains = new StringList(new String[]{"example"});


    /**
     * These are String.format templates: the request takes nine arguments, impression and click
     * thirteen each, and config four.
     */
    public static String requestUrlFormat = "/nat/req/338/%s/%s/%s?uuid=%s&mac=%s&imei=%s&anid=%s&url=%s&utdid=%s";
    public static String impressionUrlFormat = "/nat/imp/338/%s/%s/%s/%s/%s/%s?uuid=%s&adid=%s&mac=%s&imei=%s&anid=%s&url=%s&utdid=%s";
    public static String clickUrlFormat = "/nat/clk/338/%s/%s/%s/%s/%s/%s?uuid=%s&adid=%s&mac=%s&imei=%s&anid=%s&url=%s&utdid=%s";

    public static String configUrlFormat = "/cf/%s/%s/%s/%s";


    public static String ipUrlPath = "/GetIP.ashx";

}
