package com.zentetec.util;

import android.graphics.drawable.Drawable;

/**
 * Receives an image once it has been loaded.
 */
public interface DrawableCallback {

	public void onDrawableLoaded(Drawable drawable);
}
