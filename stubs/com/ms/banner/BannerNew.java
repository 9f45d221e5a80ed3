// Stand-in for the ms banner library (not served): the banner under its second name, whose style
// call is g and which can also turn looping off (c).
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/** Banner with its calls named as this screen set uses them: g sets the style, c(boolean) the loop. */
public class BannerNew extends Banner {

    public BannerNew(Context context) {
        super(context);
    }

    public BannerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BannerNew a(boolean isAutoPlay) {
        super.a(isAutoPlay);
        return this;
    }

    /** Whether the pages wrap around from the last to the first. */
    public BannerNew c(boolean isLoop) {
        loop = isLoop;
        return this;
    }

    /** Indicator style: 0 none, otherwise dots. */
    public BannerNew g(int bannerStyle) {
        super.c(bannerStyle);
        return this;
    }

    @Override
    public BannerNew a(List list, com.ms.banner.a.a_2 pageHolder) {
        super.a(list, pageHolder);
        return this;
    }

    @Override
    public BannerNew a(com.ms.banner.b.a_2 listener) {
        super.a(listener);
        return this;
    }

    @Override
    public BannerNew e() {
        super.e();
        return this;
    }
}
