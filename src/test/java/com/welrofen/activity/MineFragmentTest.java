package com.welrofen.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrofen.R;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Tab 4: the account refresh, profile, feedback, about, invite or honour, log out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private MainActivity main;
    private String me;

    @Before
    public void setUp() throws IOException {
        reset();
    }

    /** Signs in as a new user with the fields, opens the main screen and shows the Mine tab. */
    private View mine(String fields) throws IOException {
        me = signIn(fields);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.doClick(main.findViewById(R.id.tab_4));
        shadowOf(Looper.getMainLooper()).idle();
        return main.tab5.getView();
    }

    @Test
    public void anUnexpiredVipDateMakesTheUserVip() throws IOException {
        View v = mine("{content:'全栈开发', koomoney:7, vip_daoqi_datetime:" + (System.currentTimeMillis() + 86400000L) + "}");
        waitUntil(() -> MyApplication.kubi_number == 7f);
        assertEquals(1, Constants.VIP);
        assertEquals(View.VISIBLE, v.findViewById(R.id.user_vip).getVisibility());
        assertEquals("全栈开发", ((TextView) v.findViewById(R.id.user_qianming)).getText().toString());
    }

    @Test
    public void anExpiredVipDateLeavesTheUserUnpaid() throws IOException {
        View v = mine("{koomoney:7, vip_daoqi_datetime:" + (System.currentTimeMillis() - 1000) + "}");
        waitUntil(() -> MyApplication.kubi_number == 7f);
        assertEquals(0, Constants.VIP);
        assertNotEquals(View.VISIBLE, v.findViewById(R.id.user_vip).getVisibility());
    }

    @Test
    public void editedProfileIsStoredAndShownOnMyPage() throws IOException {
        View v = mine("{}");
        v.findViewById(R.id.tab3_button1).performClick();
        MyPageActivity page = next(main, MyPageActivity.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.edit).getVisibility());
        page.findViewById(R.id.edit).performClick();
        SetUserInfoActivity edit = next(page, SetUserInfoActivity.class);
        int[] fields = {R.id.set_userinfo_et_1, R.id.set_userinfo_et_2, R.id.set_userinfo_et_3, R.id.set_userinfo_et_4, R.id.set_userinfo_et_5};
        String[] values = {"新名字", "新签名", "new@mail.example", "13900000000", "杭州"};
        for (int i = 0; i < fields.length; i++) ((EditText) edit.findViewById(fields[i])).setText(values[i]);
        edit.ok(null);
        MyPageActivity shown = next(edit, MyPageActivity.class);
        assertEquals("新名字", text(shown, R.id.title));
        assertEquals("杭州", user(me).getString("district"));
        waitUntil(() -> "新名字".equals(Cache.getString(main, "welrofen", "uname")));
    }

    @Test
    public void feedbackIsSent() throws IOException {
        View v = mine("{}");
        v.findViewById(R.id.button5).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望增加搜索");
        feedback.ok(null);
        waitUntil(feedback::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void aboutShowsTheVersion() throws IOException {
        View v = mine("{}");
        v.findViewById(R.id.button6).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("版本 1.0", text(about, R.id.text));
    }

    @Test
    public void inviteSharesTheCodeUntilFiveFriendsCameThenShowsTheHonour() throws IOException {
        View v = mine("{look_number:4}");
        waitUntil(() -> Integer.valueOf(4).equals(MineFragment.number));
        v.findViewById(R.id.tab3_button4).performClick();
        Intent share = nextIntent(main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(me));

        v = mine("{look_number:5}");
        waitUntil(() -> Integer.valueOf(5).equals(MineFragment.number));
        v.findViewById(R.id.tab3_button4).performClick();
        MeHonorActivity honour = next(main, MeHonorActivity.class);
        assertEquals("已邀请 5 位好友登录", text(honour, R.id.count));
    }

    @Test
    public void logOutClearsTheAccountAndVipAndGoesToLogin() throws IOException {
        View v = mine("{}");
        Constants.VIP = 1;
        v.findViewById(R.id.more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupwindow_item_lv);
        menu.performItemClick(null, 0, 0);
        assertNull(Cache.getString(RuntimeEnvironment.getApplication(), "welrofen", "openid"));
        assertEquals(0, Constants.VIP);
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
