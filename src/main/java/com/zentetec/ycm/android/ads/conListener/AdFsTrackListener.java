package com.zentetec.ycm.android.ads.conListener;

public interface AdFsTrackListener {
	void onFsShow();  // fs ad is display show to user
	void onFsCustomClose(); // fs ad is manual close
	void onFsEnd(); // fs ad is normal close
	void onFsOpenLadingPage(); 
}
