/*
 * Content wrapper for the follow-up screen: its view is the layout builder's output for the host's
 * contentUrl, loaded as a URL or as raw HTML according to loadAsUrl, and its start hook does
 * nothing.
 */
package com.zentetec.itl.video;

import android.app.Activity;
import android.view.View;

final class VideoContent extends MoneyVideoContentWrapper {
    private VideoCompletionListener completionListener;

    VideoContent(VideoCompletionListener videoCompletionListener) {
        completionListener = videoCompletionListener;
    }

    @Override
    public final View getContentView(Activity activity) {
        return completionListener.videoHost.layoutBuilder.createView(activity, completionListener.videoHost.contentUrl, completionListener.videoHost.loadAsUrl);
    }

    @Override
    public final void startContent(Activity activity) {
    }
}
