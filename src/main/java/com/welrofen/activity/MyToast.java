/*
 * Toast subclass whose two factories inflate the view_toast layout, fill in its message, centre it
 * vertically and set its duration. The image variant also sets the icon. Callers must call show()
 * on the returned toast.
 */
package com.welrofen.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrofen.R;

public class MyToast extends Toast {

	public MyToast(Context context) {
		super(context);
	}
	
	public static MyToast makeImgAndTextToast(Context context, int drawable, CharSequence text,
			int duration)
	{
		MyToast result = new MyToast(context);

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.view_toast, null);
		ImageView img = (ImageView) v.findViewById(R.id.tips_icon);
		// The drawable is set as the icon's background, not its image; makeTextToast leaves the
		// icon as the layout defines it.
		img.setBackgroundResource(drawable);
		TextView tv = (TextView) v.findViewById(R.id.tips_msg);
		tv.setText(text);// 设置文本

		result.setView(v);// 设置自定义视图
		// Centred vertically with no offset in either direction.
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}
	
	public static MyToast makeTextToast(Context context, CharSequence text,
			int duration) {
		MyToast result = new MyToast(context);

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.view_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.tips_msg);
		tv.setText(text);// 设置文本

		result.setView(v);// 设置自定义视图
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}
}
