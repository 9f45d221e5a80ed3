// Stand-in for the ms banner library (not served): the listener told which page was tapped.
package com.ms.banner.b;

import java.util.List;

/** Called with the banner's data list and the tapped page's position. */
public interface a_2 {
    void a(List list, int position);
}
