/*
 * Keeps a process-wide description of the current content in static strings: title, url, and
 * comma-joined category codes and keywords. Each setter first resets its field to "", so a null or
 * empty argument clears any earlier value.
 */
package com.zentetec.util;

import android.text.TextUtils;

public class MoneyContent {
	// 资讯标题
	public static String title = "";

	public static String cat = "";

	// 资讯原始访问地址
	public static String url = "";

	// 关键字,则多个关键字以","分隔
	public static String keywords = "";
	
	public static void setTitle(String parameter) {
		title = "";
		if (!TextUtils.isEmpty(parameter)) {
			title = parameter;
		}
	}

	public static void setCat(MoneyContentCatType... moneyContentCatTypes) {
		cat = "";
		if (moneyContentCatTypes == null) {
			return;
		}
		MoneyContentCatType[] cats = moneyContentCatTypes.clone();
		if (cats == null || cats.length <= 0) {
			return;
		}
		
		// Joins the codes of the given constants in order: Book_Horror then News_Finance gives
		// "2,63".
		for (int index = 0; index < cats.length; index++) {
			if (TextUtils.isEmpty(cat)) {
				cat = cats[index].amax_value;
			} else {
				cat = cat + "," + cats[index].amax_value;
			}
		}

	}

	public static void setUrl(String parameter) {
		url = "";
		if (!TextUtils.isEmpty(parameter)) {
			url = parameter;
		}
	}

	public static void setKeywords(String... parameter) {
		keywords = "";
		if (parameter == null) {
			return;
		}
		String[] sks = parameter.clone();
		
		if (sks == null || sks.length <= 0) {
			return;
		}
		
		for (int index = 0; index < sks.length; index++) {
			// An empty first keyword is replaced by the next one, so ("", "a") gives "a".
			if (TextUtils.isEmpty(keywords)) {
				keywords = sks[index];
			} else {
				keywords = keywords + ","
						+ sks[index];
			}
		}
		
	}

}
