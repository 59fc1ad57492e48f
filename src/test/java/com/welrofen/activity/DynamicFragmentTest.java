package com.welrofen.activity;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welrofen.R;
import com.welrofen.domain.Msg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3: the inbox (delete, reply) and the news list behind its header. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {
    @Before
    public void setUp() throws IOException {
        reset();
    }

    private static MainActivity showTab3(MainActivity main) {
        main.doClick(main.findViewById(R.id.tab_3));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<Msg> inbox(String id) throws IOException {
        return JSON.parseArray(post("community/query_msg.do", "m", "{\"user_id\":\"" + id + "\",\"count\":0,\"count_end\":20}"), Msg.class);
    }

    @Test
    public void inboxDeletesTheChosenMessageAndRepliesToItsSender() throws IOException {
        String me = signIn("{}");
        for (String text : new String[]{"第一封", "第二封"}) {
            post("community/add_msg.do", "m", "{\"type\":\"纯文字\",\"from_user_id\":\"zhangwei01\",\"from_name\":\"张伟\",\"to_user_id\":\""
                    + me + "\",\"content\":\"" + text + "\"}");
        }
        MainActivity main = showTab3(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView lv = main.tab4.getView().findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 4); // header, two messages, footer
        Msg second = (Msg) lv.getAdapter().getItem(2);

        lv.performItemClick(null, 2, 2);
        choose("删除站内信");
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        List<Msg> left = inbox(me);
        assertEquals(1, left.size());
        assertNotEquals(second.getId(), left.get(0).getId());

        lv.performItemClick(null, 1, 1);
        choose("回复");
        PostFollowActivity reply = next(main, PostFollowActivity.class);
        ((EditText) reply.findViewById(R.id.tab2a2a_et)).setText("收到");
        reply.ok(null);
        waitUntil(reply::isFinishing);
        boolean sent = false;
        for (Msg m : inbox("zhangwei01")) sent |= me.equals(m.getFrom_user_id()) && "回复zhangwei01：收到".equals(m.getContent());
        assertTrue(sent);
    }

    @Test
    public void twoQuickDeletesRemoveTheTwoChosenMessages() throws IOException {
        String me = signIn("{}");
        for (String text : new String[]{"第一封", "第二封", "第三封"}) {
            post("community/add_msg.do", "m", "{\"type\":\"纯文字\",\"from_user_id\":\"zhangwei01\",\"from_name\":\"张伟\",\"to_user_id\":\""
                    + me + "\",\"content\":\"" + text + "\"}");
        }
        MainActivity main = showTab3(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView lv = main.tab4.getView().findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter().getCount() == 5); // header, three messages, footer
        lv.performItemClick(null, 1, 1);
        choose("删除站内信");
        lv.performItemClick(null, 2, 2);
        choose("删除站内信");
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        List<Msg> left = inbox(me);
        assertEquals(1, left.size());
        assertEquals(left.get(0).getId(), ((Msg) lv.getAdapter().getItem(1)).getId());
    }

    @Test
    public void headerOpensTheNewsTheStartStored() throws IOException {
        signIn("{}");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = showTab3(next(welcome, MainActivity.class));
        ListView lv = main.tab4.getView().findViewById(R.id.lv);
        lv.getAdapter().getView(0, null, lv).performClick();
        NewsListActivity list = next(main, NewsListActivity.class);
        ListView news = list.findViewById(R.id.lv);
        assertEquals(3, news.getAdapter().getCount());
        news.performItemClick(null, 2, 2);
        NewsDetailsActivity page = next(list, NewsDetailsActivity.class);
        assertEquals(MyApplication.select_news.getContent(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
