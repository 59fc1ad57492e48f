/*
 * Adds a home-screen shortcut described by a JSON string. run() reads "title", "icon" and "url",
 * downloads the icon as a Bitmap, and broadcasts the launcher's INSTALL_SHORTCUT intent, whose
 * target opens the url. Any exception from parsing, downloading or broadcasting is logged and ends
 * the run.
 */
package com.zentetec.ycm.android.ads.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zentetec.ycm.android.ads.util.HttpUtil;
import com.zentetec.ycm.android.ads.util.LogUtil;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 增加桌面图标到桌面
 */
final class ShortcutThread extends Thread {

    /**
     * 基础广告
     */
    private AdBaseController baseController;

    private String jsonText;

    ShortcutThread(AdBaseController controller, String jsonText) {
        baseController = controller;
        this.jsonText = jsonText;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            String title = Utils.getJsonValue(jsonObject, "title");
            String iconUrl = Utils.getJsonValue(jsonObject, "icon");
            String url = Utils.getJsonValue(jsonObject, "url");

            Bitmap bitmap;
            // The icon is fetched over HTTP inside run(), so when the thread is started the
            // download happens on this thread rather than on the caller's.
            InputStream is = HttpUtil.requestGet(iconUrl);
            bitmap = Utils.convertStreamToBitmap(is);

            Uri uri = Uri.parse(url);

            Intent intent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");

            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

            // The shortcut's target intent carries only the url as its data, with no action or
            // component set.
            Intent intent3 = new Intent();
            intent3.setData(uri);

            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                    intent3);

            baseController.mContext.sendBroadcast(intent);

        } catch (Exception e) {
            // One catch covers every step, so a bad JSON string, a failed download or a failed
            // broadcast each abandon the shortcut with a single log line.
            LogUtil.addErrorLog("addbaseBookmark error:" + e.toString());
        }
    }
}
