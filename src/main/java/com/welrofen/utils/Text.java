/*
 * Static helpers for text widgets and character checks: clipboard copy with a toast, underline or
 * strike-through, showing or masking a password, and several tests of whether a string holds only
 * digits or only letters.
 */
package com.welrofen.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Text {
	/**
	 * 复制
	 * 
	 * @param context
	 * @param content
	 */
	public static void copy(Context context, String content) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(content);
		Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 添加下划线
	 * 
	 * @param textView
	 */
	public static void underline(TextView textView) {
		// setFlags replaces all paint flags, so this clears any strike-through and the anti-alias
		// flag, which the next line sets again.
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textView.getPaint().setAntiAlias(true);// 抗锯齿
	}

	/**
	 * 添加中划线
	 * 
	 * @param textView
	 */
	public static void strike(TextView textView) {
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		textView.getPaint().setAntiAlias(true);
	}

	/**
	 * 显示密码
	 * 
	 * @param et
	 */
	public static void pswVisible(EditText et) {
		et.setTransformationMethod(HideReturnsTransformationMethod
				.getInstance());
		// Puts the cursor at the end of the text after the transformation changes.
		int pos = et.length();
		et.setSelection(pos);
	}

	/**
	 * 隐藏密码
	 * 
	 * @param et
	 */
	public static void pswHide(EditText et) {
		et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		int pos = et.length();
		et.setSelection(pos);
	}

	/**
	 * Each check from here on accepts the empty string and throws on null.
	 */
	public static boolean isNumeric1(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	public static boolean isAZ(String str) {
		Pattern pattern = Pattern.compile("[a-z]*");
		return pattern.matcher(str).matches();
	}

	public static boolean isAZ2(String str) {
		Pattern pattern = Pattern.compile("[A-Z]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Scans from the last character; Character.isDigit also accepts non-ASCII digits such as
	 * full-width ones, which isNumeric0 rejects.
	 */
	public static boolean isNumeric2(String str) {
		int i = str.length();
		do {
			if (--i < 0)
				return true;
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}

	public static boolean isNumeric(String str) {
		return str.matches("\\d*");
	}

	public static boolean isNumeric0(String str) {
		int i = str.length();
		do {
			if (--i < 0)
				return true;

			int chr = str.charAt(i);
			// 48 to 57 are the codes of '0' to '9'.
			if (chr < 48 || chr > 57)
				return false;
		} while (true);
	}
}
