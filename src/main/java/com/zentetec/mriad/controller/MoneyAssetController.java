package com.zentetec.mriad.controller;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zentetec.mriad.view.MoneyRMWebView;
import com.zentetec.util.L;
import com.zentetec.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * JavaScript --> Java (Bridge): copies files shipped in the jar into the ad folder of the app's
 * files, where the page can load them, and clears that folder.
 */
public class MoneyAssetController extends MoneyController {

    public MoneyAssetController(MoneyRMWebView view, Context context) {
        super(view, context);
    }

    @Override
    public void stopAllListeners() {
    }

    /**
     * Copies the class-path file (or, when it is missing, the same name with the alternative
     * extension) into the ad folder; returns the copy's path, or null.
     */
    @JavascriptInterface
    public String copyTextFromJarIntoAssetDir(String fileName, String alternativeFileExtension) {
        InputStream in = getClass().getResourceAsStream(fileName);
        if (in == null && alternativeFileExtension != null) {
            int dot = fileName.lastIndexOf('.');
            fileName = (dot < 0 ? fileName : fileName.substring(0, dot)) + alternativeFileExtension;
            in = getClass().getResourceAsStream(fileName);
        }
        if (in == null) {
            return null;
        }
        File out = new File(getAdDir(), new File(fileName).getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                fos.write(buffer, 0, n);
            }
            fos.close();
            in.close();
            return out.getPath();
        } catch (Exception e) {
            L.e("Money SDK", "MoneyAssetController copy err:" + e);
            return null;
        } finally {
            Utils.closeStream(fos);
            Utils.closeStream(in);
        }
    }

    public void deleteOldAds() {
        File[] files = getAdDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File getAdDir() {
        File dir = new File(context.getFilesDir(), "ad");
        dir.mkdirs();
        return dir;
    }
}
