package com.zentetec.ycm.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentetec.ycm.android.ads.util.Utils;

/**
 * Shows an expanded MRAID page over the activity, at the size of its options, with a close button
 * unless the ad draws its own close. Closing goes through the ad's MRAID close.
 */
final class ExpandWebDialog extends Dialog {
	private final ImageView closeButton;
	private DialogOptions options;

	ExpandWebDialog(Context context, AdWebView webView, DialogOptions options) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.options = options;
		RelativeLayout layout = new RelativeLayout(context);
		layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		closeButton = new ImageView(context);
		closeButton.setImageBitmap(Utils.loadAssetsBitmap(context, "ycm_mraid_close.png"));
		closeButton.setOnClickListener(new CloseClickListener(webView.getMessageHandler()));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(closeButton, lp);
		setContentView(layout);
	}

	void setDialogOptions(DialogOptions options) {
		this.options = options;
		closeButton.setVisibility(Boolean.TRUE.equals(options.customClose) ? View.GONE : View.VISIBLE);
		getWindow().setLayout(options.width, options.height);
	}

	@Override
	public void onBackPressed() {
		options.dismissRunnable.run();
	}
}
