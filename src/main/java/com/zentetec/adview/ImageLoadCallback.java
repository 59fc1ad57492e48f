/*
 * Places an asynchronously delivered drawable into the image view with the given id inside the
 * info dialog.
 */
package com.zentetec.adview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zentetec.util.DrawableCallback;

final class ImageLoadCallback implements DrawableCallback {
	
	private ShowInfoDialog dialog;
	private int imageViewId;
	ImageLoadCallback(ShowInfoDialog dialog,int imageViewId) {
		this.dialog=dialog;
		this.imageViewId=imageViewId;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		((ImageView) dialog.findViewById(imageViewId)).setImageDrawable(drawable);
	}

}
