package com.welrofen.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welrofen.R;
import com.welrofen.domain.Record;
import com.welrofen.utils.Cache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Publish a demand, manage my demands (edit, state, delete), my favourites list. */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    @Before
    public void setUp() throws IOException {
        reset();
    }

    private static JSONObject order(Integer id) {
        try {
            return JSON.parseObject(post("order/query_order.do", "order_id", "" + id));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void fill(PublishActivity p, String title) {
        ((EditText) p.findViewById(R.id.publish_title)).setText(title);
        ((EditText) p.findViewById(R.id.publish_describe)).setText("企业官网，五个页面");
        ((EditText) p.findViewById(R.id.publish_price_start)).setText("1000");
        ((EditText) p.findViewById(R.id.publish_price_end)).setText("3000");
        ((EditText) p.findViewById(R.id.publish_qq)).setText("10009");
    }

    @Test
    public void aPublishedDemandCanBeEditedSetAndDeleted() throws IOException {
        signIn("{}");
        Cache.set(RuntimeEnvironment.getApplication(), "welrofen", "phone", "13800000009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("where", "main");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        publish.select_type(null);
        choose("网站");
        fill(publish, "官网建设");
        publish.publish(null);
        waitUntil(publish::isFinishing);

        ProductMyActivity mine = Robolectric.buildActivity(ProductMyActivity.class).setup().get();
        ListView lv = mine.findViewById(R.id.activity_tab1d_lv);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        Record record = (Record) lv.getAdapter().getItem(0);
        JSONObject stored = order(record.getOrder_id());
        assertEquals(3, stored.getIntValue("type"));
        assertEquals("手机：13800000009,QQ：10009", stored.getString("contact"));

        lv.performItemClick(null, 0, 0);
        PublishActivity edit = next(mine, PublishActivity.class);
        waitUntil(() -> text(edit, R.id.publish_title).equals("官网建设"));
        assertEquals("网站", text(edit, R.id.publish_type));
        ((EditText) edit.findViewById(R.id.publish_title)).setText("官网改版");
        edit.publish(null);
        waitUntil(edit::isFinishing);
        assertEquals("官网改版", order(record.getOrder_id()).getString("title"));

        mine = Robolectric.buildActivity(ProductMyActivity.class).setup().get();
        ListView lv2 = mine.findViewById(R.id.activity_tab1d_lv);
        waitUntil(() -> lv2.getAdapter().getCount() == 1);
        lv2.getAdapter().getView(0, null, lv2).findViewById(R.id.set).performClick();
        choose("需求已完成");
        waitUntil(() -> "需求已完成".equals(order(record.getOrder_id()).getString("state")));
        lv2.getAdapter().getView(0, null, lv2).findViewById(R.id.set).performClick();
        choose("删除需求");
        assertEquals(0, lv2.getAdapter().getCount());
        waitUntil(() -> "已删除".equals(order(record.getOrder_id()).getString("state")));
    }

    @Test
    public void aFavouriteInMyListOpensItsDetails() throws IOException {
        String me = signIn("{}");
        post("order/add_dynamic.do", "record", "{\"order_id\":2,\"user_id\":\"" + me + "\",\"state\":\"收藏了\",\"title\":\"t\",\"datetime\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> MyApplication.myCollection != null);
        main.tab2.getView().findViewById(R.id.more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popupwindow_item_lv);
        menu.performItemClick(null, 0, 0);
        ProductCollectionActivity favourites = next(main, ProductCollectionActivity.class);
        ListView lv = favourites.findViewById(R.id.activity_tab1b_lv);
        waitUntil(() -> lv.getAdapter() != null);
        lv.performItemClick(null, 0, 0);
        OrderDetailsActivity details = next(favourites, OrderDetailsActivity.class);
        waitUntil(() -> text(details, R.id.order_details_title).equals(order(2).getString("title")));
        assertTrue(details.findViewById(R.id.order_details_collect).isSelected());
    }
}
