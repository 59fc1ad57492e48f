/*
 * Full-screen translucent dialog that hosts the interstitial. On creation it records the current
 * orientation and hands content building to the owning dialog object.
 */
package com.zentetec.adview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** fullscreen interstitial Dialog */
final class FullScreenDialogWindow extends Dialog {
	private ShowFullScreenDialog dialog;
	FullScreenDialogWindow(ShowFullScreenDialog dialog, Context context, int theme) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.dialog=dialog;
		
	}

	@Override
    protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation is stored before building, so the orientation listener compares later
		// changes against the state the content was drawn for.
		dialog.currentOrientation = dialog.context.getResources().getConfiguration().orientation;
		dialog.onCreateDialogWindow();
	}

}
