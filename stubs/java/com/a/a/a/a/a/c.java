/* Stand-in for the image loader library the app was built with (obfuscated names):
 * only the members the app calls, handing on to Universal Image Loader 1.9.5. */
package com.a.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/** disk cache in one folder */
public class c extends UnlimitedDiskCache {
    public c(File cacheDir) {
        super(cacheDir);
    }
}
