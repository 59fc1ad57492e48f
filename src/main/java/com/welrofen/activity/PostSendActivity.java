/*
 * Lets the user write a text-only post and sends it to the server. The send button calls ok, which
 * drops an empty input and passes the text to handleOK. handleOK reads the user's openid, display
 * name and icon from Cache, builds a Post, turns it into JSON under the form key "p" and posts it
 * through Net. A reply that is non-empty and is not the failure marker shows a success toast and
 * closes the screen; any other reply shows a busy toast and keeps the text so the user can retry.
 * TCAgent is told when the page starts, resumes, pauses and ends.
 */
package com.welrofen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.welrofen.R;
import com.welrofen.domain.Post;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Net;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class PostSendActivity extends BaseActivity {
    private EditText contentET;
    private final String pageName = "发帖界面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_send);

        contentET = (EditText) findViewById(R.id.tab2a1a_et);

        TCAgent.onPageStart(this, pageName);
    }

    /**
     * Click handler for the send button. Only an exactly empty string is rejected, so text made
     * only of spaces is still sent.
     */
    public void ok(View v) {
        String k = contentET.getText().toString();
        if(!"".equals(k)) {
            handleOK(k);
        }
    }

    private void handleOK(final String content) {
        String openId = Cache.getString(this, "welrofen", "openid");
        final HashMap<String, String> map = new HashMap<String, String>();
        Post p = new Post();
        // Without a cached openid nothing is built or sent and no message appears, so the user
        // stays on the screen with the text intact.
        if(openId != null){
            p.setType("纯文字");
            p.setAuthor_id(openId);
            p.setContent(content);
            p.setCreate_datetime(System.currentTimeMillis());

            // Fields a text post does not use get fixed defaults: community 0, a support count of
            // 0, and an empty title, ad name and image url.
            p.setCommunity_id(0);
            p.setIcon_url(Cache.getString(this, "welrofen", "icon_url_normal"));
            p.setAuthor_name(Cache.getString(this, "welrofen", "uname"));
            p.setAdName("");
            p.setImageUrl("");
            p.setSupport(0);
            p.setTitle("");
            map.put("p",JSON.toJSONString(p));

            // 提交数据
            Net.RequestPost("http://203.0.113.10:8080/welrofen/community/add_post.do", map, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    // Success is judged from the body alone: null, an empty string or the failure
                    // marker all take the error branch.
                    if(result != null && !result.equals("") && !result.equals("com.welrofen.failure")) {
                        MyToast.makeTextToast(PostSendActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        MyToast.makeTextToast(PostSendActivity.this, "服务器繁忙", Toast.LENGTH_SHORT).show();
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
        // This pairs with onPageStart in onCreate, so the page is counted once for each create and
        // destroy cycle.
        TCAgent.onPageEnd(this, pageName);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void back(View v) {
        finish();
    }
}
