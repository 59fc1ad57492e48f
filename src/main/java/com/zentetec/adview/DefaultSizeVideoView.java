package com.zentetec.adview;

import android.content.Context;
import android.widget.VideoView;

/**
 * VideoView that always measures to the default size of the given measure specs.
 * */
public final class DefaultSizeVideoView extends VideoView {
	public DefaultSizeVideoView(Context context) {		
		super(context);
	}

	@Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

	}
}
