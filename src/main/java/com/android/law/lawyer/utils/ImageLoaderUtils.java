/*
 * Builds Universal Image Loader display options. Every variant caches in memory and on disk. The
 * placeholder variants all come from one builder that decodes bitmaps as RGB_565.
 */
package com.android.law.lawyer.utils;

import android.graphics.Bitmap;

import com.android.law.lawyer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options.
 */
public class ImageLoaderUtils {

    /** Avatars: default avatar while loading or on failure. */
    public static DisplayImageOptions getDisplayImageOption565Df() {
        // The default avatar is shown while loading, for an empty URI and on failure.
        return getDisplayImageOptions565(R.drawable.ease_default_avatar);
    }

    public static DisplayImageOptions getDisplayImageOptionLoadImg() {
        return getDisplayImageOptions565(R.drawable.loading_img);
    }

    /** Splash ad: no placeholder. */
    public static DisplayImageOptions getDisplayImageOptionImg() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * One drawable serves for loading, for an empty URI and for a failed load. RGB_565 takes 2
     * bytes per pixel instead of the 4 of ARGB_8888 and drops the alpha channel, so transparent
     * areas of the source image are not kept.
     */
    public static DisplayImageOptions getDisplayImageOptions565(int drawableRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
