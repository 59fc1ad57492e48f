package com.welrofen.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welrofen.R;
import com.welrofen.domain.Msg;
import com.welrofen.domain.Order;
import com.welrofen.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;

/** Tab 1 and a demand's details: browse, favourite, copy, message, report, contact request. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws IOException {
        reset();
    }

    /** Signs in, opens the main screen and a demand of tab 1's latest list. */
    private OrderDetailsActivity details(String fields) throws IOException {
        me = signIn(fields);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView latest = main.tab2.getView().findViewById(R.id.lv);
        waitUntil(() -> latest.getAdapter() != null && MyApplication.myCollection != null);
        int i = 0;
        while (((Order) latest.getAdapter().getItem(i)).getId() != 1) i++;
        latest.performItemClick(null, i, i);
        return next(main, OrderDetailsActivity.class);
    }

    private static List<Integer> collection(String id) throws IOException {
        return JSON.parseArray(post("user/query_collection.do", "openid", id), Integer.class);
    }

    @Test
    public void categoryGridOpensTheDemandsOfThatType() throws IOException {
        signIn("{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.tab2.getView().findViewById(R.id.gv);
        grid.performItemClick(null, 2, 2);
        ProductActivity web = next(main, ProductActivity.class);
        assertEquals("网站", text(web, R.id.title));
        ListView lv = web.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() > 1);
        assertEquals(3, (int) ((Order) lv.getAdapter().getItem(0)).getType());
    }

    @Test
    public void favouriteTogglesOnlyTheUsersOwnRecord() throws IOException {
        post("order/add_dynamic.do", "record", "{\"order_id\":1,\"user_id\":\"lina2015\",\"state\":\"收藏了\"}");
        OrderDetailsActivity d = details("{}");
        assertEquals("记账类安卓应用开发", text(d, R.id.order_details_title));
        click(d, R.id.order_details_collect);
        waitUntil(() -> MyApplication.myCollection.contains(1));
        assertEquals(List.of(1), collection(me));
        click(d, R.id.order_details_collect);
        waitUntil(() -> !MyApplication.myCollection.contains(1));
        assertTrue(collection(me).isEmpty());
        assertTrue(collection("lina2015").contains(1));
    }

    @Test
    public void onlyVipsCopyTheDescription() throws IOException {
        OrderDetailsActivity d = details("{}");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        click(d, R.id.order_details_describe);
        assertFalse(clip.hasPrimaryClip());
        Constants.VIP = 1;
        click(d, R.id.order_details_describe);
        assertEquals("需要一款简单的记账应用，支持分类统计和导出。", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aMessageToTheOwnerNeedsVip() throws IOException {
        OrderDetailsActivity d = details("{}");
        d.msg(null);
        next(d, MeBuyVIPActivity.class);

        d = details("{vip_daoqi_datetime:" + (System.currentTimeMillis() + 86400000L) + "}");
        d.msg(null);
        PostFollowActivity write = next(d, PostFollowActivity.class);
        ((EditText) write.findViewById(R.id.tab2a2a_et)).setText("可以接");
        write.ok(null);
        waitUntil(write::isFinishing);
        List<Msg> inbox = JSON.parseArray(post("community/query_msg.do", "m", "{\"user_id\":\"zhangwei01\",\"count\":0,\"count_end\":50}"), Msg.class);
        boolean sent = false;
        for (Msg m : inbox) sent |= me.equals(m.getFrom_user_id()) && m.getContent().equals("在需求《记账类安卓应用开发(id:1)》发的站内信：可以接");
        assertTrue(sent);
    }

    @Test
    public void reportAndContactRequestAreSentAsFeedback() throws IOException {
        OrderDetailsActivity d = details("{phone:'13800000009'}");
        d.inform(null);
        choose("虚假需求");
        waitUntil(() -> "举报成功".equals(toast()));
        d.getContact(null);
        EditText contact = ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_content);
        contact.setText("QQ 10009");
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok).performClick();
        waitUntil(() -> "发送成功".equals(toast()));
    }
}
