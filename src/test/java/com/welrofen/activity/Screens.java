package com.welrofen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pingplusplus.libone.PayActivity;
import com.welrofen.R;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Net;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the app tests share: the stand-in server, a signed-in user, waiting for Volley's answers. */
final class Screens {
    private Screens() {
    }

    /** Starts the stand-ins and clears the app's in-memory state that outlives one test's Application. */
    static void reset() throws IOException {
        StandInServer.start();
        if (MyApplication.daoSession != null) MyApplication.daoSession.getDatabase().close();
        MyApplication.daoSession = null;
        MyApplication.myCollection = null;
        MyApplication.kubi_number = 0f;
        MyApplication.selected_order = null;
        Constants.VIP = 0;
        MineFragment.number = 0;
        PayActivity.setPaid(false);
        freshNetQueue();
    }

    /**
     * Gives Net a new Volley queue. Volley holds a request back while one to the same address is
     * in flight, until its answer is delivered on the main looper; Robolectric drops what waits
     * there when a test ends, so an answer that came late would stall that address for every
     * later test.
     */
    private static void freshNetQueue() {
        try {
            Field queue = Net.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a new user on the stand-in (as the register screen does) and signs in as it. */
    static String signIn(String fields) throws IOException {
        JSONObject user = JSON.parseObject(fields);
        String id = "t" + System.nanoTime();
        user.put("user_id", id);
        user.put("uname", id);
        if (!user.containsKey("c_renzheng")) user.put("c_renzheng", "n");
        if (!user.containsKey("vip_daoqi_datetime")) user.put("vip_daoqi_datetime", 0);
        if (!user.containsKey("koomoney")) user.put("koomoney", 0);
        if (!user.containsKey("icon_url")) user.put("icon_url", "http://images.example/img/logo_78.png");
        assertEquals("ok", post("user/register.do", "user", user.toJSONString()));
        Cache.set(RuntimeEnvironment.getApplication(), "welrofen", "openid", id);
        Cache.set(RuntimeEnvironment.getApplication(), "welrofen", "uname", id);
        return id;
    }

    /** A user as the stand-in holds it. */
    static JSONObject user(String id) throws IOException {
        return JSON.parseObject(post("user/find_by_user_id.do", "openid", id));
    }

    /** Posts one form field to the backend stand-in (through the proxy that StandInServer set). */
    static String post(String endpoint, String field, String value) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:8080/app/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((field + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (Volley answers on its own threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the screen that from starts next, checks it is a type, and shows it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the latest toast, the app's own (MyToast) or a plain one. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView() == null ? null : t.getView().findViewById(R.id.tips_msg);
        return v != null ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Picks an item of the showing MyChoiceDialog. */
    static void choose(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lv = dialog.findViewById(R.id.lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        fail("no choice " + item);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
