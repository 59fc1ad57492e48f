/*
 * Lets the user review and pay for one item, a membership period, a number of coins ("kubi") or a
 * website order, chosen by the goods_type extra. onCreate builds a one-entry list from that extra
 * and shows its total, and the pay button's onClick turns the list into a bill JSON for the
 * payment library's PayActivity. onActivityResult reports the outcome and, on success, posts to
 * the server to credit coins (handleKubi) or to update membership (handleVIP, which for goods1
 * also sends a message through handleMsg). goods_type, kubi_number and contact are set once in
 * onCreate and read by every later step.
 */
package com.welrofen.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.adapter.GoodsAdapter;
import com.welrofen.db.User;
import com.welrofen.domain.Good;
import com.welrofen.domain.Msg;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Constants;
import com.welrofen.utils.Net;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PayActivity;
import com.tendcloud.tenddata.TCAgent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayViewActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private List<Good> mList;
    private TextView amountView,payViewTitle;
    private GoodsAdapter myAdapter;
    /**
     * contact is set only for "website", so for other types it stays null when the subject is
     * built.
     */
    private String goods_type,contact;
    /**
     * Coin count from the "number" extra, defaulting to 0; it is read for both "kubi" and
     * "website".
     */
    private int kubi_number;
    private final String pageName = "支付界面";

    @Override
            protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_view);

        goods_type = getIntent().getStringExtra("goods_type");

        mListView = (ListView) findViewById(R.id.listView);
        amountView = (TextView) findViewById(R.id.textview_amount);
        payViewTitle = (TextView) findViewById(R.id.pay_view_tv_title);

        mList = new ArrayList<Good>();
        // Exactly one entry is added, or none if goods_type matches no branch, in which case the
        // total shows 0.00 and the bill amount is 0.
        if(goods_type.equals("goods1")) mList.add(new Good("一个月会员",R.drawable.icon,1, 1));
        else if(goods_type.equals("goods2")) mList.add(new Good("三个月会员",R.drawable.icon,1, 30));
        else if(goods_type.equals("goods3")) mList.add(new Good("半年会员",R.drawable.icon,1, 60));
        else if(goods_type.equals("goods99")) mList.add(new Good("一年会员",R.drawable.icon,1, 120));
        else if(goods_type.equals("kubi")){
            payViewTitle.setText("充值酷币");
            kubi_number = getIntent().getIntExtra("number", 0);
            // The last argument is the count divided by 100 in integer arithmetic, so a number of
            // 500 gives 5 and 150 gives 1.
            mList.add(new Good("酷币" + kubi_number + "个", R.drawable.tab3a, 1, kubi_number / 100));
        }else if(goods_type.equals("website")){
            payViewTitle.setText("网站订制");
            kubi_number = getIntent().getIntExtra("number", 0);
            contact = getIntent().getStringExtra("contact");
            mList.add(new Good(contact,R.drawable.web,1, kubi_number / 100));
        }

        // Run once before the adapter exists so the total shows at once; the observer below
        // repeats it whenever the adapter reports a change.
        calculate();
        myAdapter = new GoodsAdapter(this, mList);
        mListView.setAdapter(myAdapter);
        findViewById(R.id.button).setOnClickListener(this);
        myAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                calculate();
                super.onChanged();
            }
        });

        // 设置调试模式
            PayActivity.SHOW_CHANNEL_ALIPAY = true;
            // Both are static fields on library classes, so setting them here affects any later
            // use of the library in the process.
            PingppLog.DEBUG = true;

        TCAgent.onPageStart(this, pageName);
    }

     @SuppressWarnings("all")
    private void calculate()
    {
        float amount = 0;
        for (Good good : mList)
        {
            // Sums getPrice() times getCount() as a float; one entry with values 30 and 1 shows
            // 30.00.
            amount += good.getPrice() * good.getCount();
        }
        amountView.setText(String.format("%.2f", amount));
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View v)
    {
        // Order number is the local time to the second as 14 digits, year first.
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // 此处总价单位为分
        int amount = 0;
        JSONArray billList = new JSONArray();
        for (Good good : mList)
        {
            // Converts to the smallest currency unit by multiplying by 100 and truncating to int
            // after each entry: price 30 with count 1 adds 3000.
            amount = (int) (amount + good.getPrice() * good.getCount() * 100);
            billList.put(good.getName() + " x " + good.getCount());
        }

        JSONObject extras = new JSONObject();
        try {
            extras.put("extra1", "test_username");
            extras.put("extra2", System.currentTimeMillis());
            // 商品类型
            extras.put("extra3", goods_type);
            // The subject follows goods_type; for "website" it is the contact string, and for an
            // unmatched type no subject key is put.
            if (goods_type.equals("kubi"))
                extras.put("subject", "酷币" + kubi_number + "个");
            else if (goods_type.equals("goods1"))
                extras.put("subject", "会员一个月");
            else if (goods_type.equals("goods2"))
                extras.put("subject", "会员三个月");
            else if (goods_type.equals("goods3"))
                extras.put("subject", "会员半年");
            else if (goods_type.equals("goods99"))
                extras.put("subject", "会员一年");
            else if (goods_type.equals("website"))
                extras.put("subject", contact);
            extras.put("body", "充值");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If any put throws, the exception is only printed and the bill is sent with whatever keys
        // were added before it.
        JSONObject bill = new JSONObject();

        // 商品名称列表
        JSONObject displayItem = new JSONObject();
        try {
            displayItem.put("name", "充值");
            displayItem.put("contents", billList);

            JSONArray display = new JSONArray();
            display.put(displayItem);

            bill.put("order_no", orderNo);
            bill.put("amount", amount);
            bill.put("display", display);
            bill.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bill JSON and a server address go to the library's own payment screen;
        // onActivityResult below handles the reply with request code 100.
        PayActivity.CallPayActivity(
                PayViewActivity.this,                           // 上下文 Context
                bill.toString(),
                "http://203.0.113.10:8080/app/gm/save.do"
        );
    }

    @SuppressWarnings("all")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with result code 101 is handled; the toast shows the "result"
        // string and "code" int, and only "pay_successed" leads to a server update: "kubi" credits
        // coins and every other type, "website" included, goes to handleVIP.
        if (requestCode == 100 && resultCode == 101) {
            Toast.makeText(this, data.getExtras().getString("result")
                    + "  " + data.getExtras().getInt("code"), Toast.LENGTH_LONG).show();
            if(data.getExtras().getString("result").equals("pay_successed")){
                if (goods_type.equals("kubi"))
                    handleKubi();
                else
                    handleVIP();
            }
        }
    }

    private void handleVIP() {
        // When no openid is cached, no request is made and the screen stays open.
        String openId = Cache.getString(this, "welrofen", "openid");
        HashMap<String, String> map = new HashMap<String, String>();
        User user = new User();
        if (openId != null) {
            user.setUser_id(openId);
            // goods1, goods2, goods3 and goods99 set 30, 90, 180 and 365; any other type leaves
            // the field unset before the post.
            if(goods_type.equals("goods1")) user.setVip_daoqi_datetime(30);
            else if(goods_type.equals("goods2")) user.setVip_daoqi_datetime(90);
            else if(goods_type.equals("goods3")) user.setVip_daoqi_datetime(180);
            else if(goods_type.equals("goods99")) user.setVip_daoqi_datetime(365);
            map.put("user", JSON.toJSONString(user));
            Net.RequestPost("http://203.0.113.10:8080/app/user/update_vip.do", map, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    if (result == null || result.equals("") || result.equals("com.welrofen.failure"))
                        MyToast.makeTextToast(PayViewActivity.this, "服务器繁忙", 0).show();
                    else {
                        // Only an exact "ok" counts as success; a null, empty, failure-marker or
                        // any other reply shows the busy toast and keeps the screen open.
                        if (result.equals("ok")) {
                            Constants.VIP = 1;
                            // handleMsg is started but not awaited, so finish runs at once and
                            // handleMsg's own callback may call finish again later.
                            if(goods_type.equals("goods1")) handleMsg();
                            finish();
                        } else
                            MyToast.makeTextToast(PayViewActivity.this, "服务器繁忙", 0).show();
                    }
                }
            });
        }
    }
    private void handleMsg() {
        String openId = Cache.getString(this, "welrofen", "openid");
        HashMap<String, String> map = new HashMap<String, String>();
        Msg msg = new Msg();
        // The message goes from the fixed sender id to the cached openid; a failed or empty reply
        // is ignored without any toast.
        if (openId != null) {
            msg.setType("纯文字");
            msg.setFrom_user_id("welrofen");
            msg.setContent("尊敬的会员，《高效接单秘籍》为http://www.site.example/?p=1093，访问密码YOUR_ACCESS_PASSWORD");
            msg.setCreate_datetime(System.currentTimeMillis());
            msg.setTo_user_id(openId);
            msg.setIcon_url("http://images.example/img/logo_78.png");
            msg.setFrom_name("welrofen");

            map.put("m", JSON.toJSONString(msg));
            Net.RequestPost("http://203.0.113.10:8080/app/community/add_msg.do", map, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    if (result == null || result.equals("") || result.equals("com.welrofen.failure")) {
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    private void handleKubi() {
        String openId = Cache.getString(this, "welrofen", "openid");
        HashMap<String, String> map = new HashMap<String, String>();
        User user = new User();
        if (openId != null) {
            user.setUser_id(openId);
            // Credits the full coin count, while the paid amount was kubi_number / 100.
            user.setKoomoney(kubi_number);
            map.put("user", JSON.toJSONString(user));
            Net.RequestPost("http://203.0.113.10:8080/app/user/update_kubi2.do", map, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    if (result == null || result.equals("") || result.equals("com.welrofen.failure"))
                        MyToast.makeTextToast(PayViewActivity.this, "服务器繁忙", 0).show();
                    else {
                        if (result.equals("ok"))
                            finish();
                        else
                            MyToast.makeTextToast(PayViewActivity.this, "服务器繁忙", 0).show();
                    }
                }
            });
        }
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, in enumeration
     * order, or null if none is found or listing interfaces throws SocketException.
     */
    public String getLocalIPAddress() {
        try {
            // 获取网卡，获取地址
            Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces();
            while (mEnumeration.hasMoreElements()) {
                NetworkInterface intf = mEnumeration.nextElement();
                Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses();
                while (enumIPAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start, resume, pause and page end calls pair up under pageName for the
        // analytics agent.
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, pageName);
    }
}
