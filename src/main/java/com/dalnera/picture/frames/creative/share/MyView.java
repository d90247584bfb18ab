/*
 * Shows the bitmap held in bmp, scaled by scaleFactor and offset by curX/curY, and lets the user
 * pan it by dragging or flinging and zoom it by pinching. A caller assigns bmp and then calls
 * setImageBitmap, which picks a zoom range from the screen width and clamps the offset through
 * setLimits. Touch events go to a ScaleGestureDetector and a GestureDetector. The scaling flag,
 * set between scale begin and end, keeps pan gestures out during a pinch, and every change ends in
 * invalidate so onDraw repaints.
 */
package com.dalnera.picture.frames.creative.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class MyView extends ImageView implements
		ScaleGestureDetector.OnScaleGestureListener,
		GestureDetector.OnGestureListener
{

	private GestureDetector gd;
	private ScaleGestureDetector sgd;

	float scaleFactor, curX, curY;
	float availableHeight, availableWidth, min_limit_x, min_limit_y,
			max_limit_x, max_limit_y;
	private MyApplication frameMagic;

	public MyView(Context context) {
		super(context);
		gd = new GestureDetector(context, this);
		sgd = new ScaleGestureDetector(context, this);
		frameMagic = (MyApplication) context.getApplicationContext();
		initializePositions();
	}

	void initializePositions() {
		availableWidth = frameMagic.getScreenWidth();
		availableHeight = frameMagic.getScreenWidth(); // use same as width
		scaleFactor = 1f;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height come from initializePositions, not from the measure specs, so the
		// parent's constraints are ignored.
		setMeasuredDimension((int) availableWidth, (int) availableHeight);
	}

	float min_zoom = 0.25f;
	float max_zoom = 1;
	Bitmap bmp;
	boolean scaling = false;
	boolean scrolling = false;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bmp != null) {

			if (bmp.isRecycled()) {
				Log.w("ResizeView", "I got a recycled Bitmap to Draw");
				bmp = null;
			} else {
				// The canvas is scaled before drawing, so curX/curY are in unscaled bitmap units:
				// at scale 2 a curX of -100 moves the image 200 screen pixels left.
				canvas.scale(scaleFactor, scaleFactor);
				canvas.drawBitmap(bmp, curX, curY, null);

			}
		}
	}

	/**
	 * Needs a non-null bmp. The offset may range from max (the negated padding) down to where the
	 * bitmap's far edge meets the view's edge in bitmap units. For example, with width 720, scale
	 * 1.5, bitmap width 600 and padding 10: max_limit_x = -10 and min_limit_x = 480 - 600 + 10 =
	 * -110.
	 */
	void setLimits() {
		max_limit_x = -PhotoResizeActivity.padding;
		max_limit_y = -PhotoResizeActivity.padding;
		min_limit_x = availableWidth / scaleFactor - bmp.getWidth()
				- max_limit_x;
		min_limit_y = availableHeight / scaleFactor - bmp.getHeight()
				- max_limit_y;

		// If the bitmap is narrower than the visible area, min ends up above max, so the range
		// collapses and the image is pinned at max.
		if (min_limit_x > max_limit_x)
			min_limit_x = max_limit_x;

		if (min_limit_y > max_limit_y)
			min_limit_y = max_limit_y;

		curX = Math.min(Math.max(min_limit_x, curX), max_limit_x);
		curY = Math.min(Math.max(curY, min_limit_y), max_limit_y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		boolean toReturn = false;

		// This skips only an ACTION_DOWN while there is no bitmap; returning false there tells
		// Android not to send the rest of that gesture.
		if (event.getAction() != MotionEvent.ACTION_DOWN || bmp != null) {
			sgd.onTouchEvent(event);
			// During a pinch the plain gesture detector gets no events, so the fingers' movement
			// is not also read as a scroll.
			if (!scaling)
				gd.onTouchEvent(event);

			if (event.getAction() == MotionEvent.ACTION_UP) {
				scaling = false;
				scrolling = false;
			}
			toReturn = true;
		}

		return toReturn;
	}

	public void onFinish() {

	}

	/**
	 * Uses whatever bmp the caller has already assigned; a null or recycled bitmap is dropped
	 * instead of shown.
	 */
	synchronized void setImageBitmap() {
		if (bmp != null && !bmp.isRecycled()) {
			setScaleZoom();

			setLimits();
			invalidate();
		} else {
			bmp = null;
		}
	}

	void setScaleZoom() {
		float w = bmp.getWidth();
		float h = bmp.getHeight();
		float rx = frameMagic.getScreenWidth() / w;
		float ry = frameMagic.getScreenWidth() / h;

		// The larger ratio makes the square view fully covered. With screen width 720 and a
		// 1440x960 bitmap: rx = 0.5, ry = 0.75, so min_zoom = 0.75, max_zoom = 1.5 and the start
		// scale is 1.125.
		min_zoom = Math.max(rx, ry);
		max_zoom = min_zoom * 2;

		scaleFactor = (min_zoom + max_zoom);
		scaleFactor /= 2;
		invalidate();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent init, MotionEvent motion,
			float velocityX, float velocityY) {
		scrolling = true;

		float time = motion.getEventTime();
		// Time and both velocities are each cut by powers of ten until they are at most 1. A
		// velocity of 2500 becomes 0.25, so a fling nudges the image by well under a pixel.
		while (time > 1)
			time /= 10;

		while (Math.abs(velocityX) > 1)
			velocityX /= 10;

		while (Math.abs(velocityY) > 1)
			velocityY /= 10;

		velocityX = time * velocityX;
		velocityY = time * velocityY;
		if (velocityX < 0)
			curX = Math.max(min_limit_x, curX + velocityX);
		else
			curX = Math.min(max_limit_x, curX + velocityX);

		if (velocityY < 0)
			curY = Math.max(min_limit_y, curY + velocityY);
		else
			curY = Math.min(max_limit_y, curY + velocityY);

		invalidate();

		return true;
	}

	public void animateStart() {

	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (bmp == null || scrolling || !scaling) {

		}
	}

	@Override
	public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent,
			float distanceX, float distanceY) {
		scrolling = true;
		// distanceX is the previous position minus the current one, so subtracting it moves the
		// image with the finger, clamped to the limits.
		if (distanceX > 0)
			curX = Math.max(min_limit_x, curX - distanceX);
		else
			curX = Math.min(max_limit_x, curX - distanceX);

		if (distanceY > 0)
			curY = Math.max(min_limit_y, curY - distanceY);
		else
			curY = Math.min(max_limit_y, curY - distanceY);

		invalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		scaleFactor *= detector.getScaleFactor();
		// After clamping the zoom, setLimits re-clamps the offset, because the visible area in
		// bitmap units changes with the scale.
		scaleFactor = Math.max(min_zoom, Math.min(scaleFactor, max_zoom));
		setLimits();
		invalidate();
		return true;

	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		scaling = true;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		scaling = false;
	}

}
