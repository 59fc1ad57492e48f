package com.zentetec.ycm.android.ads.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The third-party monitoring urls of one track event of an ad.
 */
public class AdTrack implements Serializable {
	private ArrayList<String> urlList = new ArrayList<String>();

	public ArrayList<String> getUrlList() {
		return urlList;
	}
}
