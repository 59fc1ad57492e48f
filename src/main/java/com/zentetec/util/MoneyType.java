package com.zentetec.util;

/**
 * Kind of a MoneyLayout of a given size: a banner (ad type 2) or a custom-size ad (ad type 16).
 */
public enum MoneyType {
	
	Banner, Custom;

}
