/* Stand-in for the analytics SDK's update and debug switches, which no served package holds: no-op. */
package com.umeng.b;

import android.content.Context;

public class c {
    public static void a(Context context) {
    }

    public static void a(boolean enabled) {
    }
}
