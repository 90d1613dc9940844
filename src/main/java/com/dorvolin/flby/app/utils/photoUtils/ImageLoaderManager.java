/*
 * Lazily created singleton that initialises the shared ImageLoader once and forwards display
 * requests to it.
 */
package com.dorvolin.flby.app.utils.photoUtils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络图片加载，交给 Universal Image Loader
 */
public class ImageLoaderManager {
    private static ImageLoaderManager sInstance;

    private ImageLoaderManager(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // The application context is used so the loader holds no activity. A context passed to
            // getInstance after sInstance exists is ignored.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoaderManager(context);
        }
        return sInstance;
    }

    public void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
