/*
 * Opens the system share chooser with a fixed Chinese invitation subject and body text.
 */
package com.welrofen.utils;

import android.content.Context;
import android.content.Intent;

public class Share {
	public static void share(Context context,String code) {
		Intent intent = new Intent(Intent.ACTION_SEND);    
        intent.setType("text/*");    
        intent.putExtra(Intent.EXTRA_SUBJECT, "邀请5位好友登录雷酷即可查看");    
        // The code argument is inserted into the body as the invitation code; a null code would
        // appear as the word null.
        intent.putExtra(Intent.EXTRA_TEXT, "发现一个专注为全球各行业上亿工程师服务的APP，登录后即可通过邀请码 "+code+" 领取 200 个酷币，酷币用于获取VIP会员【享有红名加皇冠标志特权、直接联系客户特权、无限量开通超级论坛特权】，下载地址   http://a.app.qq.com/o/simple.jsp?pkgname=com.welrofen");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "邀请5位好友登录雷酷即可查看"));
	}
}
