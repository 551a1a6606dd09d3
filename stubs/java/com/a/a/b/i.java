/* Stand-in for the image loader library the app was built with (obfuscated names):
 * only the members the app calls, handing on to Universal Image Loader 1.9.5. */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** configuration builder */
public class i {
    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public i a(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    public i a(c_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    public i a(com.a.a.a.b.a.c memoryCache) {
        builder.memoryCache(memoryCache);
        return this;
    }

    public i a(com.a.a.a.a.a.c diskCache) {
        builder.diskCache(diskCache);
        return this;
    }

    public ImageLoaderConfiguration a() {
        return builder.build();
    }
}
