/*
 * Works out how recently a mark was last set for this app, ad and device, returning 0 to 3, and
 * keeps that mark in two places: a SharedPreferences entry and an empty marker file on external
 * storage whose name is the mark itself. resolveMarkState reads the preferences first and falls
 * back to resolveMarkFromDirectory when they are empty, so a mark left in the file copy is still
 * found. Each mark is the key, then "Delimiter", then a yyMMddHH stamp from getDateStamp.
 * writeMarkFile keeps a single marker file in each key directory, and hasRtsKey is a separate JSON
 * check.
 */
package com.zentetec.natives.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentetec.util.GetUserInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MoneyUtil {
    public final static String ADMOGO = "AdsMOGO SDK";
    public static final String VER = "1.6.4";

    /**
     * 判断是否要展示 1、是否首次展示 2、是否一天内 3、是否一小时内
     *
     * @param ctx
     * @param adId
     */
    public static synchronized int resolveMarkState(Context ctx, String adId) {
        // The key joins package name, ad id and the MAC-based id without colons; it names both the
        // preferences file and the marker directory, so each ad on each device has its own mark.
        // The method is synchronized on the class so concurrent calls cannot interleave the read
        // and rewrite of a mark.
        String key = GetUserInfo.getPackageName(ctx) + adId
                + GetUserInfo.getIDByMAC(ctx).replaceAll(":", "");
        SharedPreferences sp = ctx.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        String flag = sp.getString("mark_native", "");
        String[] localVisitTime;
        // With no stored mark, the outcome comes entirely from the marker files.
        if (TextUtils.isEmpty(flag)) {// sp 无数据
            return resolveMarkFromDirectory(key, ed);
        } else {
            // Element 1 is the stamp: its last two digits are the hour and the digits before them
            // are the yyMMdd day as an int, so within one century a later day compares larger.
            localVisitTime = flag.split("Delimiter");
            int localVisitTimeDay = Integer
                    .parseInt(localVisitTime[1].substring(0,
                            localVisitTime[1].length() - 2));
            int localVisitTimeHour = Integer.parseInt(localVisitTime[1]
                    .substring(localVisitTime[1].length() - 2, localVisitTime[1]
                            .length()));

            String currentTimeStr = getDateStamp();
            int currentTimeDay = Integer.parseInt(currentTimeStr.substring(0,
                    currentTimeStr.length() - 2));
            int currentTimeHour = Integer.parseInt(currentTimeStr.substring(
                    currentTimeStr.length() - 2, currentTimeStr.length()));

            // Returns 1 when the clock now reads an earlier day than the mark, 2 on a later day, 3
            // on a later hour of the same day, and 0 otherwise; cases 1 to 3 move the mark to the
            // current stamp in both stores.
            if (currentTimeDay < localVisitTimeDay) {
                String temp = localVisitTime[0] + "Delimiter" + currentTimeStr;
                ed.putString("mark_native", temp);
                ed.commit();
                writeMarkFile(key, temp);
                return 1;
            } else if (currentTimeDay > localVisitTimeDay) {
                String temp = localVisitTime[0] + "Delimiter" + currentTimeStr;
                ed.putString("mark_native", temp);
                ed.commit();
                writeMarkFile(key, temp);
                return 2;
            } else {
                if (currentTimeHour > localVisitTimeHour) {
                    String temp = localVisitTime[0] + "Delimiter"
                            + currentTimeStr;
                    ed.putString("mark_native", temp);
                    ed.commit();
                    writeMarkFile(key, temp);
                    return 3;
                } else {
                    // In the same hour the marker file is rewritten from the stored mark,
                    // recreating it if it was deleted; an earlier hour on the same day changes
                    // nothing.
                    if (Integer.parseInt(localVisitTime[1]) == Integer
                            .parseInt(currentTimeStr)) {
                        writeMarkFile(key, flag);
                        return 0;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Called only when the preferences hold no mark, and rebuilds one from the marker directory. A
     * missing base or key directory is created along with a fresh marker file and preferences
     * entry, and reaching the end returns 1.
     */
    private static int resolveMarkFromDirectory(String key, SharedPreferences.Editor ed) {
        String path = GetUserInfo
                .getSDcardPath();
        if (!TextUtils.isEmpty(path)) {
            path = path + "/MOGO_NATIVE_AUDIANCE";
            File aidnceDir = new File(path);
            if (!aidnceDir.exists()) {// 不存在
                aidnceDir.mkdir();

                path = path + "/" + key;
                File file = new File(path);
                file.mkdir();
                path = path + "/" + key + "Delimiter" + getDateStamp();
                File lastMarkFile = new File(path);
                try {
                    lastMarkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ed.putString("mark_native", key + "Delimiter" + getDateStamp());
                ed.commit();
            } else {// 存在
                path = path + "/" + key;
                File file = new File(path);
                if (!file.exists()) {// 记录文件夹不存在
                    file.mkdir();
                    path = path + "/" + key + "Delimiter" + getDateStamp();
                    File lastMarkFile = new File(path);
                    try {
                        lastMarkFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ed.putString("mark_native", key + "Delimiter"
                            + getDateStamp());
                    ed.commit();
                } else {// 记录文件夹存在
                    File[] files = file.listFiles();
                    // Zero or several marker files cannot be read as one mark, so the directory is
                    // reset to a single fresh mark and the call counts as a first visit.
                    if (files.length == 0) {
                        String temp = key + "Delimiter" + getDateStamp();
                        ed.putString("mark_native", temp);
                        ed.commit();
                        writeMarkFile(key, temp);
                        return 1;
                    } else if (files.length > 1) {
                        String temp = key + "Delimiter" + getDateStamp();
                        ed.putString("mark_native", temp);
                        ed.commit();
                        writeMarkFile(key, temp);
                        return 1;
                    } else {
                        // With exactly one file, its name is parsed like the stored mark, so
                        // element 0 is the key and element 1 is the stamp.
                        File lastMarkFile = files[0];
                        String flag = lastMarkFile.getName();
                        String[] localVisitTime = flag.split("Delimiter");
                        int localVisitTimeDay = Integer
                                .parseInt(localVisitTime[1].substring(0,
                                        localVisitTime[1].length() - 2));
                        int localVisitTimeHour = Integer
                                .parseInt(localVisitTime[1].substring(
                                        localVisitTime[1].length() - 2,
                                        localVisitTime[1].length()));

                        String currentTimeStr = getDateStamp();
                        int currentTimeDay = Integer.parseInt(currentTimeStr
                                .substring(0, currentTimeStr.length() - 2));
                        int currentTimeHour = Integer
                                .parseInt(currentTimeStr.substring(
                                        currentTimeStr.length() - 2,
                                        currentTimeStr.length()));

                        // These are the same comparisons and return codes as in resolveMarkState,
                        // with the file name standing in as the old mark.
                        if (currentTimeDay < localVisitTimeDay) {
                            String temp = localVisitTime[0] + "Delimiter"
                                    + currentTimeStr;
                            ed.putString("mark_native", temp);
                            ed.commit();
                            writeMarkFile(key, temp);
                            return 1;
                        } else if (currentTimeDay > localVisitTimeDay) {
                            String temp = localVisitTime[0] + "Delimiter"
                                    + currentTimeStr;
                            ed.putString("mark_native", temp);
                            ed.commit();
                            writeMarkFile(key, temp);
                            return 2;
                        } else {
                            if (currentTimeHour > localVisitTimeHour) {
                                String temp = localVisitTime[0] + "Delimiter"
                                        + currentTimeStr;
                                ed.putString("mark_native", temp);
                                ed.commit();
                                writeMarkFile(key, temp);
                                return 3;
                            } else {
                                if (Integer.parseInt(localVisitTime[1]) == Integer
                                        .parseInt(currentTimeStr)) {
                                    // In the same hour only the preferences are refilled from the
                                    // file name, since the file already holds this mark.
                                    ed.putString("mark_native", flag);
                                    ed.commit();
                                    return 0;
                                } else {
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
        } else {//path is empty
            // Without a storage path only the preferences are marked, and the call counts as a
            // first visit.
            ed.putString("mark_native", key + "Delimiter" + getDateStamp());
            ed.commit();
            return 1;
        }
        return 1;
    }

    /**
     * 获取当前yyMMddHH时间戳
     *
     * @return 返回时间戳
     */
    private static String getDateStamp() {
        // The stamp uses the device's default time zone and a 24-hour clock, so 5 pm ends in 17.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHH");
        String dateStamp = dateFormat.format(new Date());
        return dateStamp;
    }

    /**
     * 文件夹递归删除并同时删除对应标记文件
     *
     * @param file 需要递归删除的文件夹
     */
    private static void deleteRecursively(File file) {
        // Empties a directory rather than removing it: children are deleted depth first, and the
        // directory passed in is kept. A plain file passed in is deleted.
        if (file.isDirectory()) {
            File[] _files = file.listFiles();
            for (File _file : _files) {
                deleteRecursively(_file);
                _file.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * 写入mark文件
     *
     * @param key  用来创建对应文件夹的名字
     * @param flag 用来创建对应标记文件的名字
     */
    private static void writeMarkFile(String key, String flag) {
        // Ensures the base and key directories exist, then empties the key directory and creates
        // one empty file named by the flag, so when these steps succeed this mark is the
        // directory's only file.
        String path = GetUserInfo
                .getSDcardPath();
        path = path + "/MOGO_NATIVE_AUDIANCE";
        File aidnceDir = new File(path);
        if (!aidnceDir.exists()) {// 不存在
            aidnceDir.mkdir();
        }
        path = path + "/" + key;
        File dir = new File(path);
        if (!dir.exists()) {// 首次创建文件夹和标记
            dir.mkdir();
            path = path + "/" + flag;
            File file = new File(path);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {// 递归删除并创建
            deleteRecursively(dir);
            dir.mkdir();
            path = path + "/" + flag;
            File file = new File(path);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 判断广告返回包中是否存在特殊关键数据
     *
     * @param serStr json字符串
     */
    public static boolean hasRtsKey(String serStr) {
        // Returns true only when the text parses as a JSON object with a top-level rts key; any
        // parse failure is swallowed and gives false.
        try {
            JSONObject json = new JSONObject(serStr);
            if (json.has("rts")) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
