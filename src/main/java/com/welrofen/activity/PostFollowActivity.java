/*
 * Lets the user write a text message about the order held in MyApplication.selected_order and post
 * it to that order's provider. onCreate closes the screen at once if no order is selected; ok
 * reads the typed text, and handleOK builds the message and posts it, finishing when the server
 * accepts it.
 */
package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.domain.Msg;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class PostFollowActivity extends BaseActivity {
    private EditText contentET;
    private final String pageName = "发送站内信界面";  // 数据分析
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Checked before setContentView, so without a selected order the layout is never inflated
        // and contentET stays null.
        if (MyApplication.selected_order == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_post_follow_edit);
        contentET = (EditText)findViewById(R.id.tab2a2a_et);
        TCAgent.onPageStart(this, pageName);
    }

    /**
     * Public with a View parameter, the form a layout onClick attribute calls; empty text is
     * ignored, though text of only spaces is sent.
     */
    public void ok(View v){
        String content = contentET.getText().toString();
        if (!"".equals(content)) {
            handleOK(content);
        }
    }

    private void handleOK(String content) {
        String openId = Cache.getString(this, "welrofen", "openid");
        HashMap<String, String> map = new HashMap<String, String>();
        Msg msg = new Msg();
        if (openId != null) {
            msg.setType("纯文字");
            msg.setFrom_user_id(openId);
            // Without a title the text reads as a reply to the provider; with one it names the
            // order's title and id before the user's text.
            if(MyApplication.selected_order.getTitle() == null) msg.setContent("回复" + MyApplication.selected_order.getProvider() + "：" + content);
            else msg.setContent("在需求《" + MyApplication.selected_order.getTitle() + "(id:" + MyApplication.selected_order.getId() + ")》发的站内信：" + content);
            msg.setCreate_datetime(System.currentTimeMillis());
            // The recipient is the order's provider whichever wording was chosen above.
            msg.setTo_user_id(MyApplication.selected_order.getProvider());
            msg.setIcon_url(Cache.getString(this, "welrofen", "icon_url_normal"));
            msg.setFrom_name(Cache.getString(this, "welrofen", "uname"));

            map.put("m", JSON.toJSONString(msg));
            Net.RequestPost("http://203.0.113.10:8080/app/community/add_msg.do", map, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    // Any reply other than null, empty or the failure marker counts as success;
                    // when no openid is cached no request is made at all.
                    if (result == null || result.equals("") || result.equals("com.welrofen.failure"))
                        MyToast.makeTextToast(PostFollowActivity.this, "网络繁忙", 0).show();
                    else {
                        MyToast.makeTextToast(PostFollowActivity.this, "发布成功", 0).show();
                        finish();
                    }
                }
            });
        }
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
        super.onDestroy();
        TCAgent.onPageEnd(this, pageName);
    }

    // 返回
    @Override
    public void onBackPressed() {
        // The back key and the back button both just finish, so typed text is not kept.
        finish();
    }

    public void back(View v) {
        finish();
    }
}
