package com.welrofen.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.libone.PayActivity;
import com.welrofen.R;
import com.welrofen.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Kubi and VIP: balance, invite code, buying kubi through the payment stand-in, buying VIP. */
@RunWith(RobolectricTestRunner.class)
public class KubiTest {
    @Before
    public void setUp() throws IOException {
        reset();
    }

    @Test
    public void inviteCodeGivesTheOwnerAndTheRedeemer200() throws IOException {
        String owner = signIn("{}");
        String me = signIn("{koomoney:50}");
        KubiActivity kubi = Robolectric.buildActivity(KubiActivity.class).setup().get();
        waitUntil(() -> text(kubi, R.id.kubi_tv_balance).equals("50.0个"));
        assertEquals(View.VISIBLE, kubi.findViewById(R.id.kubi_bn_get_kubi).getVisibility());
        kubi.get_kubi(null);
        KubiGetActivity get = next(kubi, KubiGetActivity.class);
        ((EditText) get.findViewById(R.id.get_kubi_et)).setText(me);
        get.ok(null);
        ((EditText) get.findViewById(R.id.get_kubi_et)).setText(owner);
        get.ok(null);
        assertEquals(MainActivity.class.getName(), nextIntent(get).getComponent().getClassName());
        assertEquals(200f, user(owner).getFloatValue("koomoney"), 0);
        assertEquals(1, user(owner).getIntValue("look_number"));
        JSONObject redeemer = user(me);
        assertEquals(250f, redeemer.getFloatValue("koomoney"), 0);
        assertEquals("201509;", redeemer.getString("c_renzheng"));
    }

    @Test
    public void boughtKubiIsGrantedOnlyWhenThePaymentAnswersPaid() throws IOException {
        String me = signIn("{}");
        KubiBuyActivity buy = Robolectric.buildActivity(KubiBuyActivity.class).setup().get();
        ((EditText) buy.findViewById(R.id.buy_kubi_et)).setText("500");
        buy.ok(null);
        PayViewActivity pay = next(buy, PayViewActivity.class);
        assertEquals("5.00", text(pay, R.id.textview_amount));

        payOnce(pay);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        assertEquals(0f, user(me).getFloatValue("koomoney"), 0);

        PayActivity.setPaid(true);
        payOnce(pay);
        waitUntil(pay::isFinishing);
        assertEquals(500f, user(me).getFloatValue("koomoney"), 0);
    }

    @Test
    public void changingACountUpdatesTheTotal() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayViewActivity.class).putExtra("goods_type", "goods2");
        PayViewActivity pay = Robolectric.buildActivity(PayViewActivity.class, intent).setup().get();
        ListView list = pay.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.addCount).performClick();
        assertEquals("60.00", text(pay, R.id.textview_amount));
        row.findViewById(R.id.reduceCount).performClick();
        row.findViewById(R.id.reduceCount).performClick();
        assertEquals("30.00", text(pay, R.id.textview_amount));
    }

    @Test
    public void vipIsPaidInKubiOnlyWhenTheBalanceExceedsThePrice() throws IOException {
        String me = signIn("{koomoney:150}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.doClick(main.findViewById(R.id.tab_4));
        waitUntil(() -> MyApplication.kubi_number == 150f);
        main.tab5.getView().findViewById(R.id.tab3_button3).performClick();
        MeBuyVIPActivity vip = next(main, MeBuyVIPActivity.class);
        vip.goods1(null);
        waitUntil(vip::isFinishing);
        JSONObject u = user(me);
        assertEquals(50f, u.getFloatValue("koomoney"), 0);
        assertTrue(u.getLongValue("vip_daoqi_datetime") > System.currentTimeMillis());
        assertEquals(1, Constants.VIP);

        Constants.VIP = 0;
        MyApplication.kubi_number = 100f;
        MeBuyVIPActivity short_ = Robolectric.buildActivity(MeBuyVIPActivity.class).setup().get();
        short_.goods1(null);
        Intent next = nextIntent(short_);
        assertEquals(PayViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("goods1", next.getStringExtra("goods_type"));
    }

    /** Presses pay, lets the payment SDK stand-in answer, and hands its answer back to the pay screen. */
    private static void payOnce(PayViewActivity pay) {
        click(pay, R.id.button);
        ShadowActivity.IntentForResult call = shadowOf(pay).getNextStartedActivityForResult();
        PayActivity sdk = Robolectric.buildActivity(PayActivity.class, call.intent).create().get();
        shadowOf(pay).receiveResult(call.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }
}
