/*
 * Holds one process-wide mutable string, PONE_NUM, which starts empty.
 */
package com.zentetec.util;

public class MoneyPone {
	public static String PONE_NUM = "";

}
