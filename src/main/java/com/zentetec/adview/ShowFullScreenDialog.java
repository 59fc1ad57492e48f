package com.zentetec.adview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.adapter.MoneyAdapter;
import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.MoneyUtilTool;

import java.io.InputStream;

/**
 * Full-screen dialog of an interstitial: the ad view (centred, or covering the screen), a close
 * button and, when a show duration is set, a countdown that closes the dialog.
 */
public class ShowFullScreenDialog {

	Activity context;
	final Handler handler = new Handler(Looper.getMainLooper());
	MoneyAdapter interstitialAdapter;
	OrientationChangeListener orientationListener;
	TextView countdownText;
	int backKeyCount = 0;
	boolean countdownRunning = false;
	int countdownMillis;
	int elapsedSeconds = 0;
	int currentOrientation;
	boolean isLandscape;
	View wholeViewContent;
	boolean wholeViewShown;
	boolean wholeViewLayout;
	int wholeViewWidth;
	int wholeViewHeight;
	private boolean isFullScreen;
	private int interstitialBehavior;
	private boolean showMask;
	private int leftBorder = 0;
	private int topBorder = 0;
	private FullScreenDialogWindow dialog;

	public ShowFullScreenDialog(Activity activity) {
		this(activity, false, 0, 1, false);
	}

	/**
	 * @param showDuration milliseconds until the dialog closes itself (0: stays open)
	 * @param interstitialBehavior 0: the back key does not close the dialog
	 * @param showMask dims the screen around the ad
	 */
	public ShowFullScreenDialog(Activity activity, boolean isFullScreen, int showDuration,
			int interstitialBehavior, boolean showMask) {
		this.context = activity;
		this.isFullScreen = isFullScreen;
		this.countdownMillis = showDuration;
		this.interstitialBehavior = interstitialBehavior;
		this.showMask = showMask;
		this.orientationListener = new OrientationChangeListener(this, activity);
	}

	public void setMoneyAdapter(MoneyAdapter adapter) {
		this.interstitialAdapter = adapter;
	}

	public void showFullAdDialog(View content, boolean show, int width, int height) {
		showFullAdDialog(content, show, width, height, true);
	}

	/** Full-screen form: the ad is larger than the screen and shifted by the borders to centre it. */
	public void showFullAdDialog(View content, boolean show, int width, int height, int leftBorder, int topBorder) {
		this.leftBorder = leftBorder;
		this.topBorder = topBorder;
		showFullAdDialog(content, show, width, height, false);
	}

	/**
	 * @param fitScreen shrinks the ad, keeping its proportions, when it is larger than the screen
	 */
	public void showFullAdDialog(View content, boolean show, int width, int height, boolean fitScreen) {
		wholeViewContent = content;
		wholeViewShown = show;
		wholeViewLayout = fitScreen;
		wholeViewWidth = width;
		wholeViewHeight = height;
		if (context == null || context.isFinishing()) {
			return;
		}
		dialog = new FullScreenDialogWindow(this, context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(interstitialBehavior != 0);
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.setOnCancelListener(new CancelListener(this));
		if (show) {
			dialog.show();
		}
	}

	/** Called when the dialog window is created. */
	void onCreateDialogWindow() {
		drawWholeView(wholeViewContent, wholeViewShown, wholeViewLayout, wholeViewWidth, wholeViewHeight);
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
	}

	void drawWholeView(View content, boolean shown, boolean fitScreen, int width, int height) {
		if (dialog == null || content == null) {
			return;
		}
		if (fitScreen && width > 0 && height > 0) {
			int[] screen = MoneyScreenCalc.getWidthAndHeight(context);
			double scale = Math.min(1.0, Math.min((double) screen[0] / width, (double) screen[1] / height));
			width = (int) (width * scale);
			height = (int) (height * scale);
		}
		RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(showMask ? Color.argb(160, 0, 0, 0) : Color.TRANSPARENT);
		RelativeLayout frame = new RelativeLayout(context);
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(width, height);
		if (isFullScreen) {
			frameParams.setMargins(-leftBorder, -topBorder, 0, 0);
		} else {
			frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		frame.addView(content, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		root.addView(frame, frameParams);

		ImageView closeButton = new ImageView(context);
		try {
			InputStream stream = getClass().getResourceAsStream("/com/zentetec/assets/mg_fullad_close.png");
			if (stream == null) {
				stream = MoneyUtilTool.openAsset(context, "mg_fullad_close.png");
			}
			closeButton.setImageDrawable(new BitmapDrawable(context.getResources(), stream));
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeButton.setOnClickListener(new FullScreenCloseClickListener(this, content));
		int closeSize = MoneyScreenCalc.convertToScreenPixels(30, MoneyScreenCalc.getDensity(context));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		(isFullScreen ? root : frame).addView(closeButton, closeParams);

		countdownText = new TextView(context);
		countdownText.setTextColor(Color.WHITE);
		countdownText.setBackgroundColor(Color.argb(100, 0, 0, 0));
		countdownText.setVisibility(countdownMillis > 0 ? View.VISIBLE : View.GONE);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		(isFullScreen ? root : frame).addView(countdownText, textParams);
		dialog.setContentView(root);
	}

	/** Starts the countdown that closes the dialog after the show duration. */
	public void startThread() {
		countdownRunning = true;
		elapsedSeconds = 0;
		new CountdownThread(this).start();
	}

	/** Closes the dialog; its cancel listener reports the close to the adapter. */
	public void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	void resetBackKey(int count) {
		backKeyCount = count;
	}

	void stopCountdownThread(boolean running) {
		countdownRunning = running;
	}

	void stopCountdownThread(int seconds) {
		elapsedSeconds = seconds;
	}
}
