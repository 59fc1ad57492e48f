/*
 * One animation frame: a Bitmap with its X/Y offsets and a display delay in milliseconds. clone
 * gives a frame with its own pixel copy.
 */
package com.zentetec.ycm.android.ads.base;

import android.graphics.Bitmap;

public class AdBitmap {

    private Bitmap mBitmap;
    /**
     * The constructor always overwrites this 100, so every frame's delay comes from its caller.
     */
    private int delay = 100;
    private int offsetX;
    private int offsetY;

    public AdBitmap(Bitmap p_bitmap, int p_offsetX, int p_offsetY, int p_delay) {
        super();
        mBitmap = p_bitmap;
        offsetX = p_offsetX;
        offsetY = p_offsetY;
        delay = p_delay;
    }

    @Override
    public AdBitmap clone() {
        // A mutable copy in the same config, so drawing on the clone leaves the original frame
        // untouched.
        Bitmap i_bitmap = mBitmap.copy(mBitmap.getConfig(), true);

        return new AdBitmap(i_bitmap, offsetX, offsetY, delay);

    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** 同一纹理图的不同图片帧的顺序显示，和播放速度有关，默认每隔100毫秒 <br/> **/
    public int getDelay() {
        return delay;
    }

    /** 对应X轴的坐标位置 <br/> **/
    public int getOffsetX() {
        return offsetX;
    }

    /** 对应Y轴的坐标位置 <br/> **/
    public int getOffsetY() {
        return offsetY;
    }

}
