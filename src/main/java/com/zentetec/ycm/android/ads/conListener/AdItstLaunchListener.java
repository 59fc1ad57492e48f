/*
 * Serializable callback with a single close hook for the Itst flow.
 */
package com.zentetec.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdItstLaunchListener extends Serializable{
	void itstClose();

}
