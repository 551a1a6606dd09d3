/* Stand-in for the image loader library the app was built with (obfuscated names):
 * only the members the app calls, handing on to Universal Image Loader 1.9.5. */
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class f {
    private static f instance;

    public static synchronized f a() {
        if (instance == null) instance = new f();
        return instance;
    }

    /** init; a second init only logs a warning */
    public void a(ImageLoaderConfiguration config) {
        ImageLoader.getInstance().init(config);
    }

    /** clears the memory cache; the loader throws before it is configured, so that is checked */
    public void c() {
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().clearMemoryCache();
    }

    public void displayImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
