/* Stand-in for the analytics SDK's log switch, which no served package holds: no-op. */
package com.umeng.common;

public class a_2 {
    public static boolean a = false;
}
