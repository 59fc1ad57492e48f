/*
 * Shows the signed-in user's activity history as a time line, and lets the user reopen the order
 * behind an entry. onCreate reads the openid from Cache; if one is found, handleDynamic posts it
 * to the server. A non-empty JSON reply becomes the records list, reversed, and is bound to a new
 * RecordAdapter together with a click listener; any other reply shows the empty-state image. Each
 * entry is routed by its state text: one label opens OrderDetailsActivity and the other opens
 * PublishActivity, and both close this screen. The progress dialog is dismissed once the reply is
 * handled, and TCAgent tracks the page.
 */
package com.welrofen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.controller.MyProgressDialog;
import com.welrofen.domain.Record;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Datetime;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProductCollectionActivity extends BaseActivity {
    private final String pageName = "已收藏的项目界面";
    private ListView lv;
    private List<Record> records;
    private ImageView empty_tip;
    private MyProgressDialog dialog = null;                 // 加载进度框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_collection);

        // findViewById
        lv = (ListView) findViewById(R.id.activity_tab1b_lv);
        records = new ArrayList<Record>();
        empty_tip = (ImageView) findViewById(R.id.empty_tip);

        dialog = new MyProgressDialog(this, "收藏加载中，请稍后...");
        dialog.setCancelable(true);
        dialog.show();

        String o = Cache.getString(this, "welrofen", "openid");
        // Without an openid no request is made, so the dialog stays up until the user cancels it
        // or the activity is destroyed.
        if(o != null) {
            handleDynamic(o);
        }

        TCAgent.onPageStart(this, pageName);
    }

    private void handleDynamic(String openid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("openid", openid);
        Net.RequestPost("http://203.0.113.10:8080/welrofen/user/query_dynamic1.do", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // Null, an empty body, "[]" and the failure marker all count as no data and show
                // the empty tip.
                if(result != null && !result.equals("") && !result.equals("[]") && !result.equals("com.welrofen.failure")) {
                    List<Record> list = JSON.parseArray(result, Record.class);
                    if(!list.isEmpty()) {
                        // The parsed list replaces the empty starting list. Reversing it puts the
                        // last item of the reply at the top of the list.
                        records = list;
                        Collections.reverse(records);
                        // The adapter and click listener are set only here, after data arrives, so
                        // a reply with no data leaves the list with no adapter.
                        lv.setAdapter(new RecordAdapter(ProductCollectionActivity.this));
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // A row whose state matches neither label ignores the click.
                                if(records.get(arg2).getState().equals("收藏了")) {
                                    Intent intent = new Intent(ProductCollectionActivity.this, OrderDetailsActivity.class);
                                    intent.putExtra("where", "user");
                                    // The id goes across as a string built by concatenation, so
                                    // order id 42 becomes "42".
                                    intent.putExtra("order_id", "" + records.get(arg2).getOrder_id());
                                    startActivity(intent);
                                    // Finishing after the start means that pressing back on the
                                    // opened screen does not return here.
                                    finish();
                                } else if(records.get(arg2).getState().equals("发布了")) {
                                    Intent intent1 = new Intent(ProductCollectionActivity.this, PublishActivity.class);
                                    intent1.putExtra("where", "user");
                                    intent1.putExtra("order_id", "" + records.get(arg2).getOrder_id());
                                    // The publish screen gets the record's own id as well as the
                                    // order id.
                                    intent1.putExtra("record_id", "" + records.get(arg2).getId());
                                    startActivity(intent1);
                                    finish();
                                }
                            }
                        });
                        empty_tip.setVisibility(View.GONE);
                    } else {
                        empty_tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    empty_tip.setVisibility(View.VISIBLE);
                }
                // This runs on every reply path, after the list or the empty tip has been updated.
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the dialog window from outliving the activity.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
        TCAgent.onPageEnd(this, pageName);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void back(View v) {
        finish();
    }

    // 时间轴存放历史动态适配器
    public class RecordAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public RecordAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        public void refresh() {
            notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // item_record2 is inflated once for each new row, and its three text views are kept in
            // the holder stored as the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_record2, null);
                holder.tvDatetime = (TextView) convertView.findViewById(R.id.item_record_datetime);
                holder.tvState = (TextView) convertView.findViewById(R.id.item_record_state);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.item_record_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The boxed datetime is unboxed with longValue and turned into display text by
            // Datetime.getTimeInfo.
            holder.tvDatetime.setText("" + Datetime.getTimeInfo(records.get(position).getDatetime().longValue()));
            holder.tvState.setText("" + records.get(position).getState());
            holder.tvTitle.setText("" + records.get(position).getTitle());
            return convertView;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public Object getItem(int arg0) {
            return records.get(arg0);
        }
        @Override
        public int getCount() {
            return records.size();
        }
    }

    /**
     * This holder is separate from the one in ProductActivity even though it has the same name.
     */
    public static class ViewHolder {
        TextView tvDatetime;
        TextView tvState;
        TextView tvTitle;
    }
}
