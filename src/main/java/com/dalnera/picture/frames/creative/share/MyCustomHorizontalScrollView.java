/*
 * Lets the parent scroll first, then on lift or cancel rounds the offset to a page and animates
 * there. Page count and width are fixed at construction, and setEndAction must be called before
 * any touch that can reach the last page.
 */
package com.dalnera.picture.frames.creative.share;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view of pages of equal width. When the finger lifts it settles on the nearest
 * page, and settling on the last page calls the end action.
 */
public class MyCustomHorizontalScrollView extends HorizontalScrollView {

	public interface OnEndAction {
		void onLastPage();
	}

	private int pageCount, pageWidth;
	private OnEndAction endAction;

	public MyCustomHorizontalScrollView(Context context, int pageCount, int pageWidth) {
		super(context);
		this.pageCount = pageCount;
		this.pageWidth = pageWidth;
	}

	public void setEndAction(OnEndAction endAction) {
		this.endAction = endAction;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// With pageWidth 320, scrollX 200 gives round(0.625) = 1 and snaps to 320; scrollX 150
			// gives page 0.
			int page = Math.round((float) getScrollX() / pageWidth);
			smoothScrollTo(page * pageWidth, 0);
			// Tested on the target page, so it fires as the animation starts rather than when it
			// ends.
			if (page == pageCount - 1)
				endAction.onLastPage();
		}
		return handled;
	}
}
