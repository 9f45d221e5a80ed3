/*
 * Gesture callbacks for MyHorizontalListView. Down and fling events go to the owner's handlers. A
 * scroll adds its distance to currentX under the owner's lock and requests layout. A confirmed tap
 * reports the child under the finger to the click and selection listeners.
 */
package com.selvinia.gdnx.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class MyHorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final  MyHorizontalListView owner;

	MyHorizontalGestureListener(MyHorizontalListView owner) {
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
			// distanceX is the previous x minus the current x, so a leftward finger move increases
			// currentX; the int cast drops any fraction.
			owner.currentX += (int) distanceX;
		}
		owner.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		Rect viewRect = new Rect();
		for(int i=0;i<owner.getChildCount();i++){
			View child = owner.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			viewRect.set(left, top, right, bottom);
			// The child bounds and the event's getX/getY are both relative to the owner, so they
			// compare directly. The matched child i is adapter position leftViewIndex + 1 + i.
			if(viewRect.contains((int)e.getX(), (int)e.getY())){
				if(owner.onItemClickListener != null){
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
	

}
