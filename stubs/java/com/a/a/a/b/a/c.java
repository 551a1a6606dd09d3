/* Stand-in for the image loader library the app was built with (obfuscated names):
 * only the members the app calls, handing on to Universal Image Loader 1.9.5. */
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

/** memory cache */
public class c extends WeakMemoryCache {
}
