/*
 * Turns raw orientation angle events into configuration orientation changes for the video player.
 * The angle argument is ignored. The player's onOrientationChange runs only when the resource
 * configuration's orientation differs from lastOrientation, which is updated before the call.
 */
package com.zentetec.ycm.android.ads.views;

import android.content.Context;
import android.view.OrientationEventListener;

final class VideoOrientationListener extends OrientationEventListener {
	private AdVideoDialogPlayer player = null;
	VideoOrientationListener(AdVideoDialogPlayer player, Context context){
		super(context);
		this.player = player;
	}
	@Override
	public final void onOrientationChanged(int clocksense) {
		int orientation = player.mContext.getResources().getConfiguration().orientation;
		if(orientation != player.lastOrientation){
			synchronized(this){
				player.lastOrientation = orientation;
				player.onOrientationChange(orientation);
			}
		}
	}

}
