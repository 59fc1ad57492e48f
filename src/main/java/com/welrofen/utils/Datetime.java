/*
 * Turns an epoch-millisecond timestamp into a short Chinese label by comparing it with local
 * midnight today, midnight yesterday and the first of January: seconds, minutes or hours ago for
 * today, minutes ago or yesterday for yesterday, month and day for this year, the full date before
 * that.
 */
package com.welrofen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Datetime {
	public static String getTimeInfo(long time_long) {

		String time;

		long nowTime = System.currentTimeMillis();

		long timeCha1 = nowTime - time_long;
		// 多加一秒
		long timeCha = timeCha1 + 1000;

		Calendar nowTimeCa = Calendar.getInstance();

		// 今天凌晨
		Calendar jinTianCa = Calendar.getInstance();
		jinTianCa.set(Calendar.YEAR, nowTimeCa.get(Calendar.YEAR));
		jinTianCa.set(Calendar.MONTH, nowTimeCa.get(Calendar.MONTH));
		jinTianCa.set(Calendar.DATE, nowTimeCa.get(Calendar.DATE));
		jinTianCa.set(Calendar.HOUR_OF_DAY, 0);
		jinTianCa.set(Calendar.MINUTE, 0);
		jinTianCa.set(Calendar.SECOND, 0);

		// 昨天凌晨
		Calendar zorTianCa = Calendar.getInstance();
		zorTianCa.set(Calendar.YEAR, nowTimeCa.get(Calendar.YEAR));
		zorTianCa.set(Calendar.MONTH, nowTimeCa.get(Calendar.MONTH));
		// On the first of a month DATE becomes 0, which the lenient default Calendar rolls to the
		// previous month's last day.
		zorTianCa.set(Calendar.DATE, nowTimeCa.get(Calendar.DATE) - 1);
		zorTianCa.set(Calendar.HOUR_OF_DAY, 0);
		zorTianCa.set(Calendar.MINUTE, 0);
		zorTianCa.set(Calendar.SECOND, 0);

		// 今年凌晨
		Calendar jinNianCa = Calendar.getInstance();
		jinNianCa.set(Calendar.YEAR, nowTimeCa.get(Calendar.YEAR));
		jinNianCa.set(Calendar.MONTH, 0);
		// DATE 1 in January is the first day of this year, so records from 31 December of the
		// previous year show the full date.
		jinNianCa.set(Calendar.DATE, 1);
		jinNianCa.set(Calendar.HOUR_OF_DAY, 0);
		jinNianCa.set(Calendar.MINUTE, 0);
		jinNianCa.set(Calendar.SECOND, 0);

		Calendar dateCa = Calendar.getInstance();
		dateCa.setTimeInMillis(time_long);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String tt = sdf.format(new Date(time_long));

		if (dateCa.after(jinTianCa)) { // 今天的记录
			if (timeCha < 60 * 1000){ // 一分钟内
				time = timeCha / 1000 + "秒前";
			}else if (timeCha < 60 * 60 * 1000){ // 一小时内
				time = timeCha / 1000 / 60 + "分前";
			}else{ // 几个小时前
				time = timeCha / 1000 / 60 / 60 + "小时前";
			}
		} else if (dateCa.after(zorTianCa) && dateCa.before(jinTianCa)) { // 昨天的记录
			// Only a record from just before midnight can land here, e.g. 23:50 yesterday seen at
			// 00:10 gives 20分前.
			if (timeCha < 60 * 60 * 1000){ // 一小时内
				time = timeCha / 1000 / 60 + "分前";
			}else{ // 几个小时前
				time = "昨天";
			}
		} else if (dateCa.after(jinNianCa)) { // 这一年的记录
			// tt splits into year, month and day with leading zeros, so the seventh of March shows
			// as 03月07日.
			time = tt.split("-")[1] + "月" + tt.split("-")[2] + "日";
		} else { // 非常久远的记录
			time = tt.split("-")[0] + "年" + tt.split("-")[1] + "月"
					+ tt.split("-")[2] + "日";
		}

		return time;
	}
}
