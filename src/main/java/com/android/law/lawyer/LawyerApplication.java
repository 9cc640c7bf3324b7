/*
 * Runs once per process before any activity starts, so the image loader, the chat SDK and the
 * share setup are ready when the first screen opens.
 */
package com.android.law.lawyer;

import android.app.Application;

import com.android.law.lawyer.utils.ShareUtils;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image loader, the chat SDK and the share platforms.
 */
public class LawyerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Universal Image Loader refuses display calls made before init, so this has to come
        // before any screen uses ImageLoaderUtils options.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        EaseUI.getInstance().init(this, new EMOptions());
        ShareUtils.initShareData();
    }
}
