package com.welrofen.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.welrofen.R;
import com.welrofen.domain.Follow;
import com.welrofen.domain.Post;
import com.welrofen.utils.Cache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;

/** Posts: write one, my posts, one post with its replies, my replies. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    @Before
    public void setUp() throws IOException {
        reset();
    }

    @Test
    public void aSentPostIsListedUnderMyPosts() throws IOException {
        signIn("{}");
        PostSendActivity send = Robolectric.buildActivity(PostSendActivity.class).setup().get();
        ((EditText) send.findViewById(R.id.tab2a1a_et)).setText("求一位 iOS 开发");
        send.ok(null);
        waitUntil(send::isFinishing);
        PostMyActivity mine = Robolectric.buildActivity(PostMyActivity.class).setup().get();
        ListView lv = mine.findViewById(R.id.list_listview);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("求一位 iOS 开发", ((Post) lv.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void aPostOfMineOpensWithItsRepliesAndMessagesItsAuthor() {
        Cache.set(RuntimeEnvironment.getApplication(), "welrofen", "openid", "lina2015");
        PostMyActivity mine = Robolectric.buildActivity(PostMyActivity.class).setup().get();
        ListView lv = mine.findViewById(R.id.list_listview);
        waitUntil(() -> lv.getAdapter().getCount() > 0);
        int seeded = 0;
        while (!"有做手游的朋友一起交流吗？".equals(((Post) lv.getAdapter().getItem(seeded)).getContent())) seeded++;
        lv.getAdapter().getView(seeded, null, lv).performClick();
        PostFollowEditActivity page = next(mine, PostFollowEditActivity.class);
        assertEquals("有做手游的朋友一起交流吗？", text(page, R.id.list_item_dec));
        ListView replies = page.findViewById(R.id.list_listview);
        waitUntil(() -> replies.getAdapter() != null);
        assertEquals("张伟", ((Follow) replies.getAdapter().getItem(0)).getAuthor_name());

        page.send(null);
        PostFollowActivity write = next(page, PostFollowActivity.class);
        ((EditText) write.findViewById(R.id.tab2a2a_et)).setText("你好");
        write.ok(null);
        waitUntil(write::isFinishing);
        assertEquals("lina2015", MyApplication.selected_order.getProvider());
    }

    @Test
    public void myRepliesAreListed() {
        Cache.set(RuntimeEnvironment.getApplication(), "welrofen", "openid", "zhangwei01");
        PostFollowMyActivity mine = Robolectric.buildActivity(PostFollowMyActivity.class).setup().get();
        ListView lv = mine.findViewById(R.id.tab2a_list);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals("我做过两款休闲游戏，欢迎交流。", ((Follow) lv.getAdapter().getItem(0)).getContent());
    }
}
