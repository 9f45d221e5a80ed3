/*
 * Returns a resource drawable whose bounds are set to its intrinsic size, and converts dp to
 * pixels using the display density.
 */
package com.selvinia.gdnx.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 取带边界的图标 (用于 TextView 的 compound drawable) 和 dp 换算.
 */
public class DisplayUtil {

	public static Drawable getDrawable(Context context, int resId) {
		Drawable drawable = ContextCompat.getDrawable(context, resId);
		if (drawable != null) {
			// Compound drawables need bounds before they can be drawn; a null drawable is returned
			// unchanged.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;
	}

	public static int dipToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 10dp at density 2.625 gives 26.25 + 0.5, which
		// truncates to 26.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
