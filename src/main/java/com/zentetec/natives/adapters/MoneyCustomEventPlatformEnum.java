/*
 * Names three custom event platform slots, numbered one to three.
 */
package com.zentetec.natives.adapters;

public enum MoneyCustomEventPlatformEnum {
	MoneyCustomEventPlatform_1,
	MoneyCustomEventPlatform_2,
	MoneyCustomEventPlatform_3
}
