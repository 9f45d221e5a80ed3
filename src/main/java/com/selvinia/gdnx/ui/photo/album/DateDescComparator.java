/*
 * Orders photos newest first by date taken; multiplying the natural comparison by -1 reverses the
 * ascending order, so a photo taken later sorts ahead of an earlier one.
 */
package com.selvinia.gdnx.ui.photo.album;

import com.selvinia.gdnx.bean.MediaData;

import java.util.Comparator;

class DateDescComparator implements Comparator<MediaData> {
	final PhotoLoadThread loader;

	DateDescComparator(PhotoLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public int compare(MediaData lhs, MediaData rhs) {
		return lhs.getDateTaken().compareTo(rhs.getDateTaken()) * -1;
	}
}
