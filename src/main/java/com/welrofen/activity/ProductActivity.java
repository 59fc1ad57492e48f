/*
 * Shows a pageable list of orders for one project category. The category is the integer "type"
 * extra, which defaults to 1 and also picks the title from the type array. obtainMainConent posts
 * a JSON Order that holds the type and a count to count_end window. It parses the reply into Order
 * objects and appends them to orders, which OrderAdapter draws. onCreate fetches the first window,
 * and each later window is fetched when ListViewPullUp reports the bottom was reached. Tapping a
 * row stores that order in MyApplication.selected_order and opens OrderDetailsActivity.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.ListViewPullUp;
import com.welrofen.controller.MyProgressDialog;
import com.welrofen.domain.Order;
import com.welrofen.utils.Net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductActivity extends FragmentActivity {

    // 按区间加载数据
    private int count = 0;                                  // 从第 count 个开始加载数据
    /**
     * The window moves 20 at a time: 0 to 20 first, then 20 to 40, then 40 to 60. The fields
     * change as soon as a request is queued, not when its reply arrives.
     */
    private int count_end = 20;                             // 加载到第 count_end 个数据
    private int order_type = 0;                             // 项目分类（显示界面上部标题）
    private List<Order> orders;                             // 存放主界面订单对象
    private OrderAdapter adapter;                           // 主界面订单适配器
    private ListViewPullUp orderLv;                         // 主界面订单
    String type[] = new String[]{"移动应用", "手机游戏", "网站", "PC软件", "PC游戏", "智能硬件"};
    private TextView title;
    private MyProgressDialog dialog = null;                 // 加载进度框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        // 获取传值
        title = (TextView) findViewById(R.id.title);
        order_type = getIntent().getIntExtra("type", 1);
        // The extra is 1-based, so type 3 shows type[2]. A missing extra gives 1 and the first
        // label.
        title.setText("" + type[order_type - 1]);

        // The dialog is dismissed by the first reply callback, whether or not that reply holds
        // orders.
        dialog = new MyProgressDialog(this, "需求加载中，请稍后...");
        dialog.setCancelable(true);
        dialog.show();

        // 显示用户主界面订单
        orders = new ArrayList<Order>();
        orderLv = (ListViewPullUp) findViewById(R.id.lv);
        orderLv.initBottomView();
        orderLv.setListViewPullUpCallBack(new ListViewPullUp.ListViewPullUpCallBack() {
            @Override
            public void scrollBottomState() {
                // The request is asynchronous, and count and count_end are moved before it
                // answers, so the next scroll asks for the next window.
                obtainMainConent(count, count_end, order_type);
                count = count_end;
                count_end += 20;
            }
        });
        adapter = new OrderAdapter(getApplicationContext());
        orderLv.setAdapter(adapter);
        orderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2, the clicked position, is used directly as the index into orders.
                Order order = ProductActivity.this.orders.get(arg2);
                // The order is handed over through the static MyApplication.selected_order rather
                // than the intent; only the "where" marker goes in the extras.
                MyApplication.selected_order = order;
                Intent intent = new Intent(ProductActivity.this.getApplicationContext(), OrderDetailsActivity.class);
                intent.putExtra("where", "main");
                startActivity(intent);
            }
        });

        obtainMainConent(count, count_end, order_type);
        count = count_end;
        count_end += 20;
    }

    // 获取所有项目
    private void obtainMainConent(int count, int count_end, int order_type) {
        HashMap<String, String> map = new HashMap<String, String>();
        Order order = new Order();
        // A type of 0 sends no request at all.
        if (order_type != 0) {
            order.setType(order_type);
            order.setCount(count);
            order.setCount_end(count_end);
            map.put("order", JSON.toJSONString(order));
            Net.RequestPost("http://203.0.113.10:8080/welrofen/order/find_all.do", map, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    // An empty body, an empty JSON array and the failure marker all skip parsing.
                    // New orders are appended after the earlier pages and never replace them.
                    if (result != null && !result.equals("") && !result.equals("[]") && !result.equals("com.welrofen.failure")) {
                        List<Order> list = JSON.parseArray(result, Order.class);
                        if (!list.isEmpty()) {
                            orders.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Later pages arrive when the dialog is already gone, and the isShowing check
                    // means only the first load dismisses it.
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing before teardown keeps the dialog's window from outliving the activity.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void back(View v) {
        finish();
    }

    // 适配器
    public class OrderAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public OrderAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        // 刷新列表视图
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Each row is inflated once and then recycled. The holder, stored as the view's tag,
            // keeps its three text views so they need no new lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_order, null);
                holder.tvContent = (TextView) convertView.findViewById(R.id.item_order_price);          // 项目预算价格区间
                holder.tvName = (TextView) convertView.findViewById(R.id.item_order_title);             // 项目标题
                holder.tvState = (TextView) convertView.findViewById(R.id.state);                       // 项目状态
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The price is shown as a range, so a start of 100 and an end of 500 show as "¥
            // 100~500".
            holder.tvContent.setText("¥ " + orders.get(position).getPrice_start() + "~" + orders.get(position).getPrice_end());
            holder.tvName.setText("" + orders.get(position).getTitle());
            holder.tvState.setText("" + orders.get(position).getState());

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int arg0) {

            return orders.get(arg0);
        }

        @Override
        public int getCount() {

            return orders.size();
        }
    }

    /**
     * Being static, the holder keeps no reference to the activity.
     */
    public static class ViewHolder {
        TextView tvName;                                                // 项目标题
        TextView tvContent;                                             // 项目预算价格区间
        TextView tvState;                                               // 订单状态
    }

}
