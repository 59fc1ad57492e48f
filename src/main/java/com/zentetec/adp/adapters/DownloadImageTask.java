/*
 * Downloads the adapter's ad image URL through the adapter, keyed by app id, a fixed literal and
 * the ration type.
 */
package com.zentetec.adp.adapters;

final class DownloadImageTask implements Runnable {
	private RequestThread task;

	DownloadImageTask(RequestThread task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.adapter.downloadImage(
				this.task.adapter.adData.getImgUrl(),
				this.task.adapter.configCenter.getAppid() + "MOGO" + this.task.adapter.rationType);
	}

}
