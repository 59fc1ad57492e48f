/*
 * Hashes param's platform-charset bytes with MD5 into 32 lowercase hex digits; returns null if
 * hashing throws.
 */
package com.welrofen.utils;

import java.security.MessageDigest;

public class Guard {
	// 返回param的MD5值，sourceStr不参与计算
	public static String getResult(String sourceStr, String param) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(param.getBytes());
			byte[] bs = md.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : bs) {
				// Masking after the shift drops sign extension: byte -1 gives f then f.
				sb.append(Integer.toHexString(0Xf & (b >> 4)));
				sb.append(Integer.toHexString(0Xf & b));
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
}
