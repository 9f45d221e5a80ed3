/*
 * Gesture callbacks for HorizontalListView. Down and fling events go straight to the owner's
 * handlers. A scroll adds its distance to the owner's currentX under the owner's lock and requests
 * layout. A confirmed tap or a long press finds the child under the finger in screen coordinates
 * and reports that child's adapter position to the registered listeners.
 */
package com.selvinia.gdnx.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView owner;

	HorizontalGestureListener(HorizontalListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return owner.handleDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return owner.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized(owner){
			// distanceX is the previous x minus the current x, so moving the finger left makes
			// currentX grow; the int cast drops any fraction.
			owner.currentX += (int) distanceX;
		}
		owner.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for(int i=0;i<owner.getChildCount();i++){
			View child = owner.getChildAt(i);
			if(isTouchInView(e, child)){
				if(owner.onItemClickListener != null){
					// Child i maps to adapter position leftViewIndex + 1 + i. With leftViewIndex
					// 4, the third child (i = 2) is reported as position 7 and is passed to both
					// the click and selection listeners.
					owner.onItemClickListener.onItemClick(owner, child, owner.leftViewIndex + 1 +i, owner.adapter.getItemId(owner.leftViewIndex + 1 +i));
				}
				if(owner.onItemSelectedListener != null){
					owner.onItemSelectedListener.onItemSelected(owner, child, owner.leftViewIndex + 1 +i, owner.adapter.getItemId(owner.leftViewIndex + 1 +i));
				}
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = owner.getChildCount();
		for(int i=0;i<childCount; i++){
			View child = owner.getChildAt(i);
			if(isTouchInView(e, child)){
				if(owner.onItemLongClickListener != null){
					owner.onItemLongClickListener.onItemLongClick(owner, child, owner.leftViewIndex + 1 +i, owner.adapter.getItemId(owner.leftViewIndex + 1 +i));
				}
				break;
			}
		}
	}

	/**
	 * Compares the raw screen point with the child's on-screen rectangle, so the owner's own
	 * position and scroll do not affect the match.
	 */
	private boolean isTouchInView(MotionEvent e,View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
			child.getLocationOnScreen(childPosition);
			int left = childPosition[0];
			int right = left + child.getWidth();
			int top = childPosition[1];
			int bottom = top + child.getHeight();
			viewRect.set(left, top, right, bottom);
		return viewRect.contains((int)e.getRawX(), (int)e.getRawY());
	}

}
