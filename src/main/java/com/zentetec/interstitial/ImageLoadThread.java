/*
 * Downloads an image on a background thread and posts the resulting Drawable to the owner's
 * handler. If opening or decoding throws and a non-blank fallback URL exists, it starts a new load
 * of that URL. Otherwise it posts null, so the dialog still appears, without an icon. The stream
 * is closed whether or not decoding succeeds.
 */
package com.zentetec.interstitial;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.zentetec.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** 
* <strong>Note:</strong> 后台下载图标,失败时改用备选地址.
*/ 

final class ImageLoadThread extends Thread {
	private InterstitialAdDialog owner;	
	private String imageUrl;
	private String fallbackUrl;
	private Drawable image = null;
	
	ImageLoadThread(InterstitialAdDialog owner,String iUrl,String dUrl){
		this.owner = owner;
		this.imageUrl = iUrl;
		this.fallbackUrl = dUrl;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(imageUrl);
			InputStream is = url.openStream();
			try {
				image = Drawable.createFromStream(is, null);
			} finally {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			Message message = owner.handler.obtainMessage();
			message.obj = image;
			owner.handler.sendMessage(message);
		}catch (Exception e) {
			if(fallbackUrl != null && fallbackUrl.trim().equals("")==false){
				// Passing null as the fallback stops the chain, so there is at most one retry.
				owner.loadImage(fallbackUrl,null);
			}else{
				Message message = owner.handler.obtainMessage();
				message.obj = null;
				owner.handler.sendMessage(message);
				L.e("ExampleAdKit", e.getMessage());
			}
		}
	}
}
