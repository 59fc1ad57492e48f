/*
 * Holds a native platform type with its SDK and API adapter class names.
 */
package com.zentetec.natives.model;

public class PlatformInfo {

	public int nativePlatformType = 0;
	public String nativeSdkAdapterClass = "";
	public String nativeApiAdapterClass = "";

}
