/*
 * Converts a size in any TypedValue unit to pixels using the context's display metrics; the result
 * is an unrounded float.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 把带单位 (TypedValue.COMPLEX_UNIT_*) 的尺寸换成像素.
 */
public class DimensionUtil {

	public static float applyDimension(Context context, int unit, float value) {
		return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
	}
}
