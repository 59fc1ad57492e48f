package com.zentetec.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 日志记录打印工具类
 */
public class L {
	public static boolean debug = false;
	public static boolean debug_Develop = false;
	
	private static int logLevel = 0;
	
	static {
		try {
			File file = new File("/sdcard/SampleAds/log.sampleads");
			if(file.exists()){
				StringBuffer strBuffer = new StringBuffer();
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line = null;
				while ((line = br.readLine()) != null ) {
					strBuffer.append(line);
				}
				br.close();
				String value = strBuffer.toString();
				try {
					logLevel = Integer.parseInt(value);
				} catch (Exception e) {
					logLevel = 0;
				}
				Log.e("sd_value", logLevel+"");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据日志级别位标志设置 debug / debug_Develop，第2位隐含第1位
	 */
	private static void applyLevel(int level){
		
		if(level==0)return;
		if((level&2)>0 && (level&1)<=0){
			level = level | 1;
		}
		if((level&1)>0){
			debug = true;
		}
		if((level&2)>0){
			debug_Develop = true;
		}
			
	}
	/**
	 * 调试日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 */
	public static void d(Object source, Object content) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.d(source.toString(), content.toString());
		}
	}

	/**
	 * 调试日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 * @param tr
	 *            异常信息
	 */
	public static void d(Object source, Object content, Throwable tr) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.d(source.toString(), content.toString(), tr);
		}
	}


	/**
	 * 开发者调试日志信息 
	 * 此方法会在 debug 和 debug_Develop 其中一个为true的情况下打印日志
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 */
	public static void d_developer(Object source, Object content) {
		applyLevel(logLevel);
		if (true 
				&& (debug_Develop || debug) 
				&& (null != source) 
				&& (null != content)) {
			Log.d(source.toString(), content.toString());
		}
	}

	/**
	 * 错误日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 */
	public static void e(Object source, Object content) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.e(source.toString(), content.toString());
		}
	}

	/**
	 * 错误日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 * @param tr
	 *            异常信息
	 */
	public static void e(Object source, Object content, Throwable tr) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.e(source.toString(), content.toString(), tr);
		}
	}

	/**
	 * 信息日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 */
	public static void i(Object source, Object content) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.i(source.toString(), content.toString());
		}
	}

	/**
	 * 信息日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 * @param tr
	 *            异常信息
	 */
	public static void i(Object source, Object content, Throwable tr) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.i(source.toString(), content.toString(), tr);
		}
	}

	/**
	 * 详细日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 */
	public static void v(Object source, Object content) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.v(source.toString(), content.toString());
		}
	}

	/**
	 * 详细日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 * @param tr
	 *            异常信息
	 */
	public static void v(Object source, Object content, Throwable tr) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.v(source.toString(), content.toString(), tr);
		}
	}

	/**
	 * 警告日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 */
	public static void w(Object source, Object content) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.w(source.toString(), content.toString());
		}
	}

	/**
	 * 警告日志信息
	 * 
	 * @param source
	 *            日志信息产生来源
	 * @param content
	 *            日志信息
	 * @param tr
	 *            异常信息
	 */
	public static void w(Object source, Object content, Throwable tr) {
		applyLevel(logLevel);
		if (true 
				&& debug_Develop 
				&& (null != source) 
				&& (null != content)) {
			Log.w(source.toString(), content.toString(), tr);
		}
	}
}
