/*
 * Posts one status-bar notification with the launcher icon and the given title and text; tapping
 * it opens NewsDetailsActivity. The fixed id 100001 means each call replaces the previous
 * notification instead of adding a new one. FLAG_NO_CLEAR keeps it from being removed by
 * clear-all.
 */
package com.welrofen.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welrofen.R;
import com.welrofen.activity.NewsDetailsActivity;

public class MyNotification {

    /**
     * Assigned on each showNotify call and null until the first call.
     */
    public static NotificationManager manager;

    public static void showNotify(Context context, String title, String content){

        Notification notice = new Notification();
        //设置状态栏中的小图片，这个图片同样也是在下拉状态栏中所显示

        notice.icon = R.drawable.ic_launcher;
        //设置显示在手机最上边的状态栏的标题
        notice.tickerText = title;
        //添加效果
        notice.flags = Notification.FLAG_NO_CLEAR;
        //设置时间
        notice.when = System.currentTimeMillis();

        Intent intent = new Intent(context, NewsDetailsActivity.class);
        // Request code 0 and no flags, so every call builds an equivalent PendingIntent for the
        // same activity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notice.setLatestEventInfo(context, title, content, contentIntent);

        //获得通知管理器
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(100001, notice);
        Log.e("notify","notify");
    }
}
