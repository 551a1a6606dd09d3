/* Stand-in for the image loader library the app was built with (obfuscated names):
 * only the members the app calls, handing on to Universal Image Loader 1.9.5. */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** display options builder */
public class d {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public d a() {
        builder.cacheInMemory(true);
        return this;
    }

    public d b() {
        builder.cacheOnDisk(true);
        return this;
    }

    public c_2 c() {
        return new c_2(builder.build());
    }
}
