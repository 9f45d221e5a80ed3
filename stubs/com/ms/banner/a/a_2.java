// Stand-in for the ms banner library (not served): the page holder a banner builds its pages with.
package com.ms.banner.a;

import android.content.Context;
import android.view.View;

/** Makes the view for one page (a) and fills it with that page's data (b). */
public interface a_2<T> {
    View a(Context context, int position, T data);

    void b(Context context, int position, T data);
}
