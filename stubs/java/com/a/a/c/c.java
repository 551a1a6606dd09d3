/* Stand-in for the image loader library the app was built with (obfuscated names):
 * only the members the app calls, handing on to Universal Image Loader 1.9.5. */
package com.a.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/** storage folders */
public class c {
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
