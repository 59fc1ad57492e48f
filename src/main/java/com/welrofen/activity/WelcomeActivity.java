/*
 * Splash screen that fades in its layout and creates the app folder once. It then starts a worker
 * thread that reads the cached openid and posts requests for users and news, whose responses are
 * written to the local database through the DAOs. The thread waits so the splash lasts about two
 * seconds, then opens the login screen when no openid is cached or the main screen when one is,
 * and finishes the splash. TCAgent page and lifecycle calls are paired across onCreate/onDestroy
 * and onResume/onPause.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.db.News;
import com.welrofen.db.NewsDao;
import com.welrofen.db.User;
import com.welrofen.db.UserDao;
import com.welrofen.utils.Cache;
import com.welrofen.utils.IO;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    /**
     * Minimum splash time in milliseconds; the login branch always sleeps this long, and the main
     * branch sleeps only what is left of it.
     */
    private final static int sleepTime = 2000;
    /**
     * Written by the worker thread; null means nothing is cached, which sends the user to
     * LoginActivity.
     */
    private static String openId = null;

    private RelativeLayout rootLayout;
    private UserDao userDao;
    private NewsDao newsDao;

    /**
     * The same label is passed to onPageStart and onPageEnd so the two calls match.
     */
    private final String pageName = "欢迎界面";
    /**
     * onStart runs again each time the activity returns to the foreground; this flag keeps the
     * folder creation and the worker thread to one run per instance.
     */
    private boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and requestWindowFeature come before setContentView, because
        // requestWindowFeature throws once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);

        TCAgent.onPageStart(this, pageName);

        rootLayout =(RelativeLayout)findViewById(R.id.root);
        // Fades from 30% to full opacity over 1500 ms, which is shorter than the 2000 ms wait, so
        // the fade finishes before the next screen opens.
        AlphaAnimation anim = new AlphaAnimation(0.3f, 1.0f);
        anim.setDuration(1500);
        rootLayout.startAnimation(anim);
    }

    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd( this, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without this guard, each return to the foreground would start another thread and another
        // navigation.
        if (started) {
            return;
        }
        started = true;

        IO.createFolder(this, R.string.folder_name);

        // Runs off the main thread because it sleeps; sleeping on the UI thread would freeze the
        // fade animation.
        new Thread(new Runnable() {
            @Override
            public void run() {

                openId = Cache.getString(WelcomeActivity.this, "welrofen", "openid");


                if(openId == null){// 转到登录页面

                    // An interrupt ends the wait early and is ignored, so navigation still
                    // happens.
                    try {
                        loadUsers(0, 10);
                        loadNews(0, 20);
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {}

                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }
                else{// 转到主页面

                    // Only the time spent issuing the two loads is measured. For example, a cost
                    // of 300 ms leaves a 1700 ms sleep. A cost of 2000 ms or more skips the sleep,
                    // which also avoids passing a negative value to Thread.sleep.
                    long startTime = System.currentTimeMillis();
                    loadUsers(0, 10);
                    loadNews(0, 20);
                    long endTime = System.currentTimeMillis();

                    long costTime = (endTime - startTime);
                    if (sleepTime - costTime > 0) {
                        try {
                            Thread.sleep(sleepTime - costTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // finish removes the splash so Back from the next screen does not return to
                    // it.
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            }
        }).start();

    }

/* ================================================================内部方法====================================================================== */
    /**
     * 加载user数据并存入本地数据库
     */
    private void loadUsers(final int count, final int count_end){

        // The DAO is stored in a field because the response listener uses it later.
        userDao = MyApplication.getDaoSession().getUserDao();

        HashMap<String, String> map = new HashMap<String, String>();

        // The User object serves as the request body: it carries the count and count_end passed in
        // (0 and 10 from onStart) plus a fixed content_number of 5000, sent as JSON in the "users"
        // form field.
        User u = new User();
        u.setCount(count);
        u.setCount_end(count_end);
        u.setContent_number(5000);

        map.put("users", JSON.toJSONString(u));
        String url = "http://203.0.113.10:8080/welrofen/user/find_users.do";

        Net.RequestPost(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

                // A null reply, the literal "[]", or the failure marker string is ignored. Any
                // other reply is parsed as a JSON array of User, and each row is inserted or
                // replaced, so a repeated load overwrites rows with the same key instead of adding
                // duplicates.
                if (result != null && !result.equals("[]") && !result.equals("com.welrofen.failure")) {
                    List<User> l = JSON.parseArray(result, User.class);

                    if (!l.isEmpty()) {

                        for (User user : l) {
                            userDao.insertOrReplace(user);
                        }
                    }
                }

            }
        });
    }

    /**
     * 加载news数据并存入本地数据库
     */
    private void loadNews(final int count, final int count_end){

        // Kept in a field for the listener, just as in loadUsers.
        newsDao = MyApplication.getDaoSession().getNewsDao();

        HashMap<String, String> map = new HashMap<String, String>();

        // Only count and count_end are set (0 and 20 from onStart), serialized as the "news" form
        // field.
        News news = new News();
        news.setCount(count);
        news.setCount_end(count_end);

        map.put("news", JSON.toJSONString(news));
        String url = "http://203.0.113.10:8080/welrofen/news/query_all.do";

        Net.RequestPost(url, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

                // Uses the same reply filter as loadUsers; each parsed News row is inserted or
                // replaced.
                if (result != null && !result.equals("[]") && !result.equals("com.welrofen.failure")) {
                    List<News> l = JSON.parseArray(result, News.class);

                    if (!l.isEmpty()) {

                        for (News n : l) {

                            newsDao.insertOrReplace(n);
                        }
                    }
                }

            }
        });
    }
}
