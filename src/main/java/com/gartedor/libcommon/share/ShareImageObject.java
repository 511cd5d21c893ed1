package com.gartedor.libcommon.share;

import android.graphics.Bitmap;

/**
 * 分享的图片：Bitmap 或图片路径，二选一
 */
public class ShareImageObject {

    private Bitmap mBitmap;
    private String mPathOrUrl;

    public ShareImageObject(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public ShareImageObject(String pathOrUrl) {
        mPathOrUrl = pathOrUrl;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getPathOrUrl() {
        return mPathOrUrl;
    }
}
