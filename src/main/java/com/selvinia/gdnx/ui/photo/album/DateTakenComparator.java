/*
 * Orders photos by date taken, newest first, for the list that PhotoQueryTask returns.
 */
package com.selvinia.gdnx.ui.photo.album;

import com.selvinia.gdnx.bean.MediaData;

import java.util.Comparator;

/**
 * 图库排序类.按时间降序。
 */
class DateTakenComparator implements Comparator<MediaData> {
  final PhotoQueryTask task;

  DateTakenComparator(PhotoQueryTask task) {
    this.task = task;
  }

  /**
   * Uses comparisons rather than subtracting the two longs, so the result cannot overflow an int.
   * For example, left 200 and right 100 gives -1, so the newer lhs sorts first.
   */
  @Override
  public int compare(MediaData lhs, MediaData rhs) {
    long left = lhs.getDateTaken();
    long right = rhs.getDateTaken();
    return (left > right ? -1 : (left == right ? 0 : 1));
  }
}
