package com.welrofen.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welrofen.R;
import com.welrofen.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0: the news and featured users the start stored, the news page, the shop behind the banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Before
    public void setUp() throws IOException {
        reset();
    }

    @Test
    public void homeShowsWhatTheStartStoredAndOpensANewsPageAndAUserPage() throws IOException {
        signIn("{}");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = next(welcome, MainActivity.class);
        ListView news = main.tab1.getView().findViewById(R.id.lv);
        ListView users = header(main).findViewById(R.id.lv);
        assertTrue(users.getAdapter().getCount() > 0);
        assertEquals(5, news.getAdapter().getCount()); // header, three stored news, footer

        news.performItemClick(null, 1, 1);
        NewsDetailsActivity page = next(main, NewsDetailsActivity.class);
        assertEquals(MyApplication.select_news.getContent(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(MyApplication.select_news.getNews_from(), text(page, R.id.from));

        users.performItemClick(null, 0, 0);
        MyPageActivity other = next(main, MyPageActivity.class);
        assertEquals(((User) users.getAdapter().getItem(0)).getUname(), text(other, R.id.title));
        assertEquals(View.VISIBLE, other.findViewById(R.id.hire).getVisibility());
    }

    @Test
    public void bannerOpensTheShopWhoseChoiceIsBilledOnThePayScreen() throws IOException {
        signIn("{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        header(main).findViewById(R.id.banner).performClick();
        ProductShopActivity shop = next(main, ProductShopActivity.class);
        GridView optional = shop.findViewById(R.id.gv2);
        waitUntil(() -> optional.getAdapter() != null);
        optional.getAdapter().getView(0, null, optional).findViewById(R.id.bn).performClick();
        String price = text(shop, R.id.price).substring(1);
        ((EditText) shop.findViewById(R.id.et)).setText("QQ 10001");
        shop.buy(null);
        PayViewActivity pay = next(shop, PayViewActivity.class);
        assertEquals(price + ".00", text(pay, R.id.textview_amount));
    }

    private static View header(MainActivity main) {
        ListView news = main.tab1.getView().findViewById(R.id.lv);
        return news.getAdapter().getView(0, null, news);
    }
}
