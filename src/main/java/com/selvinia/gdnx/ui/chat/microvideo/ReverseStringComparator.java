/*
 * Comparator that orders strings in descending natural order by negating compareTo.
 */
package com.selvinia.gdnx.ui.chat.microvideo;

import java.util.Comparator;

class ReverseStringComparator implements Comparator<String> {

	final MicroVideoFragment.VideoGridAdapter adapter;

	ReverseStringComparator(MicroVideoFragment.VideoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(String lhs, String rhs) {
		// Negating flips the order: compare("a", "b") gives 0 - (-1) = 1, so "b" sorts first.
		return 0 - lhs.compareTo(rhs);
	}
}
