package com.zentetec.itl.video.vast;

public interface VastLoadListener {
    void onLoaded(VastAd ad);

    void onFailed(VastError error);
}
