/*
 * Configuration holder for ad requests: request and track URLs, pk, and the mRraidV/mRraidUrl
 * pair, all passed in through the constructor and open to later change through setters. needReset
 * is the only field outside the constructor; it starts false and changes only through
 * setNeedReset.
 */
package com.zentetec.ycm.android.ads.base;

public class AdInitData {
	private String pk;
	private String requestUrl;
	private String trackUrl;
	private String mRraidV;
	private String mRraidUrl;

	private boolean needReset = false;

	/**
	 * The arguments come in the order requestUrl, trackUrl, pk, which differs from the field
	 * order, so callers must follow this signature.
	 */
	public AdInitData(String requestUrl, String trackUrl, String pk,
			String mRraidV, String mRraidUrl) {
		this.requestUrl = requestUrl;
		this.trackUrl = trackUrl;
		this.pk = pk;
		this.mRraidV = mRraidV;
		this.mRraidUrl = mRraidUrl;
	}

	public String getPk() {
		return pk;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public String getTrackUrl() {
		return trackUrl;
	}

	public String getmRraidUrl() {
		return mRraidUrl;
	}

	public String getmRraidV() {
		return mRraidV;
	}

	public boolean isNeedReset() {
		return needReset;
	}

	public void setNeedReset(boolean needReset) {
		this.needReset = needReset;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}

	public void setmRraidUrl(String mRraidUrl) {
		this.mRraidUrl = mRraidUrl;
	}

	public void setmRraidV(String mRraidV) {
		this.mRraidV = mRraidV;
	}

}
