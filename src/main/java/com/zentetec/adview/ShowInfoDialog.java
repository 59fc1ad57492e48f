package com.zentetec.adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetec.natives.util.MoneyScreenCalc;
import com.zentetec.util.DrawableCallback;
import com.zentetec.util.L;
import com.zentetec.util.MoneyUtilTool;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * App details shown before a download: icon, name, description and screenshots, with a download
 * and a cancel button. Download starts the download service; either way the listener is told.
 */
public class ShowInfoDialog extends Dialog {

	ShowInfoActionListener actionListener;
	private Activity activity;
	private String url;
	private String title;
	private int promptInstall;
	private String pkg;
	private String iurl;
	private String rurl;
	private String durl;
	private List<String> browserList;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ShowInfoDialog(Activity activity, String iconUrl, String title, String description,
			List<String> imageUrls, String url, int promptInstall, String pkg, String iurl, String rurl,
			String durl, boolean landscape, int pngSize, ShowInfoActionListener actionListener,
			List<String> browserList) {
		super(activity);
		this.activity = activity;
		this.url = url;
		this.title = title;
		this.promptInstall = promptInstall;
		this.pkg = pkg;
		this.iurl = iurl;
		this.rurl = rurl;
		this.durl = durl;
		this.actionListener = actionListener;
		this.browserList = browserList;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (ShowInfoDialog.this.actionListener != null) {
					ShowInfoDialog.this.actionListener.onDismiss();
				}
			}
		});
		boolean hasImages = imageUrls != null && !imageUrls.isEmpty();
		// One pair of button listeners per layout: landscape, portrait with screenshots, portrait
		// without them.
		View.OnTouchListener primary;
		View.OnTouchListener secondary;
		if (landscape) {
			primary = new ShowInfoFirstTouchListener(this);
			secondary = new ShowInfoDismissTouchListener(this);
		} else if (hasImages) {
			primary = new ShowInfoSecondTouchListener(this);
			secondary = new ShowInfoSecondDismissTouchListener(this);
		} else {
			primary = new ShowInfoThirdTouchListener(this);
			secondary = new ShowInfoThirdDismissTouchListener(this);
		}
		double density = MoneyScreenCalc.getDensity(activity);
		int padding = MoneyScreenCalc.convertToScreenPixels(10, density);
		int iconSize = MoneyScreenCalc.convertToScreenPixels(48, density);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		LinearLayout header = new LinearLayout(activity);
		header.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(activity);
		icon.setId(1);
		header.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
		TextView name = new TextView(activity);
		name.setText(title);
		name.setTextColor(Color.BLACK);
		name.setTextSize(18);
		name.setPadding(padding, 0, 0, 0);
		header.addView(name);
		root.addView(header);
		loadImage(iconUrl, 1);

		TextView desc = new TextView(activity);
		desc.setText(description);
		desc.setTextColor(Color.DKGRAY);
		desc.setPadding(0, padding, 0, padding);
		root.addView(desc);

		if (hasImages) {
			HorizontalScrollView scroll = new HorizontalScrollView(activity);
			LinearLayout images = new LinearLayout(activity);
			int imageHeight = MoneyScreenCalc.convertToScreenPixels(landscape ? 120 : 200, density);
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView image = new ImageView(activity);
				image.setId(100 + i);
				image.setAdjustViewBounds(true);
				image.setPadding(0, 0, padding, 0);
				images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imageHeight));
				loadImage(imageUrls.get(i), 100 + i);
			}
			scroll.addView(images);
			root.addView(scroll);
		}

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setPadding(0, padding, 0, 0);
		TextView cancel = new TextView(activity);
		cancel.setText("\u53d6\u6d88");
		cancel.setGravity(Gravity.CENTER);
		cancel.setPadding(padding, padding, padding, padding);
		cancel.setOnTouchListener(secondary);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView download = new TextView(activity);
		download.setText("\u4e0b\u8f7d");
		download.setGravity(Gravity.CENTER);
		download.setTextColor(Color.WHITE);
		download.setBackgroundColor(Color.rgb(0, 0x7a, 0xff));
		download.setPadding(padding, padding, padding, padding);
		download.setOnTouchListener(primary);
		buttons.addView(download, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	/** The download button: starts the download and closes the dialog. */
	final void onPrimaryTouch() {
		MoneyUtilTool.startDownloadService(promptInstall, url, title, activity, pkg, iurl, rurl, durl, browserList);
		dismissDialog();
	}

	final void dismissDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

	private void loadImage(final String imageUrl, int viewId) {
		if (imageUrl == null || imageUrl.length() == 0) {
			return;
		}
		final DrawableCallback callback = new ImageLoadCallback(this, viewId);
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(imageUrl).openStream();
					final Drawable drawable;
					try {
						drawable = Drawable.createFromStream(in, imageUrl);
					} finally {
						in.close();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onDrawableLoaded(drawable);
						}
					});
				} catch (Exception e) {
					L.w("Money SDK", "ShowInfoDialog image err: " + e);
				}
			}
		}.start();
	}
}
