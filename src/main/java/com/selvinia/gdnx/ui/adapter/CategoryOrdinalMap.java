/*
 * Builds a lookup from the ordinal of five Category constants to fixed branch numbers 1 to 5; any
 * other ordinal keeps the value 0.
 */
package com.selvinia.gdnx.ui.adapter;

import com.selvinia.gdnx.bean.Category;

/** Category 枚举序号到 switch 分支编号的映射 */
class CategoryOrdinalMap {
	static final int[] categorySwitchMap = new int[Category.values().length];

	static {
		// Each assignment is guarded on its own, so a constant that can't be resolved leaves its
		// slot at 0 without stopping the others.
		try {
			categorySwitchMap[Category.SMS.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			categorySwitchMap[Category.NOTICE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			categorySwitchMap[Category.HOMEWORK.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			categorySwitchMap[Category.SCORE.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			categorySwitchMap[Category.HONOR.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
	}
}
