/*
 * Three numbered custom event platform constants, with no fields or behavior.
 */
package com.zentetec.adapter;

public enum MoneyCustomEventPlatformEnum {
	MoneyCustomEventPlatform_1,
	MoneyCustomEventPlatform_2,
	MoneyCustomEventPlatform_3,
}
