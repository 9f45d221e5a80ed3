// Stand-in for the Tencent MTA analytics SDK (not served): string helper.
package com.tencent.a.a.a.a;

public class h_2 {

    /** Not empty. */
    public static boolean c(String s) {
        return s != null && s.length() > 0;
    }
}
