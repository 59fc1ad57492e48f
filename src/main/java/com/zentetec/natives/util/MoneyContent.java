/*
 * Holds the current page's title, categories, URL and keywords in static fields for other code to
 * read, each set by its own setter. Every setter first clears its field to an empty string, so
 * empty input or an encoding failure leaves that field empty rather than holding an older value.
 */
package com.zentetec.natives.util;

import android.text.TextUtils;

import com.zentetec.util.L;

import java.net.URLEncoder;

public class MoneyContent {
	
	public static String title = "";
	public static String cat = "";
	public static String url = "";
	public static String keywords = "";
	
	
	/**
	 * 设置页面标题
	 * @param pagetitle
	 */
	public static void setTitle(String pagetitle)
	{
		title = "";
		if (!TextUtils.isEmpty(pagetitle)) {
			try {
				title = URLEncoder.encode(pagetitle,"utf-8");
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "MoneyContent setTitle error ", e);
			}
		}
	}

	
	/**
	 * 设置页面分类
	 * @param adogoContentCatType
	 */
	public static void setCat(MoneyContentCatType ... adogoContentCatType )
	{
		cat = "";
		if (null != adogoContentCatType) 
		{
			MoneyContentCatType[] sss = adogoContentCatType.clone();
			if (null != sss && sss.length > 0) {
				for (int i = 0; i < sss.length; i++) {
					if (TextUtils.isEmpty(cat)) {
						// Categories are joined with commas from each constant's id and are not
						// URL-encoded, e.g. Book_History then News_Finance gives "4,63".
						cat = sss[i].amax_value;
					}
					else
					{
						cat += ("," + sss[i].amax_value);
					}
				}
			}
		}
	}
	
	
	/**
	 * 设置URL信息
	 * @param curl
	 */
	public static void setUrl(String curl)
	{
		url = "";
		if (!TextUtils.isEmpty(curl)) {
			try {
				url = URLEncoder.encode(curl,"utf-8");
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "MoneyContent setUrl error ", e);
			}
		}
	}	
	
	/**
	 * 设置当前页面关键字
	 * @param words
	 */
	public static void setKeywords(String... words){
		keywords = "";
		if(null != words){
			String[] strs = words.clone();
			if(null != strs && strs.length > 0){
				String ss = "";
				for(int i = 0;i < strs.length;i++){
					if(TextUtils.isEmpty(ss)){
						// An empty leading word is skipped by the isEmpty test, so ("", "a")
						// yields "a".
						ss = strs[i];
					}else{
						ss += "," + strs[i];
					}					
				}
				
				try{
					// The joined list is encoded once, so setKeywords("a", "b") stores "a%2Cb".
					keywords = URLEncoder.encode(ss, "utf-8");
				}catch(Exception e){
					L.w("AdsMOGO SDK", "MoneyContent setKeywords error ", e);
				}
			}
		}
	
	}
}
