/*
 * Replacement for com.ant.liao.GifView (outside code no registry serves): a View that plays a GIF
 * resource with android.graphics.Movie, scaled to the size given to setShowDimension.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	private Movie mMovie = null;
	private int mShowWidth = -1;
	private int mShowHeight = -1;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(resId));
		if (mMovie == null) {
			// Movie can't decode here (as under Robolectric): show the first frame, still
			setBackgroundResource(resId);
		}
		requestLayout();
	}

	public void setShowDimension(int width, int height) {
		mShowWidth = width;
		mShowHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mShowWidth > 0) {
			setMeasuredDimension(mShowWidth, mShowHeight);
		} else if (mMovie != null) {
			setMeasuredDimension(mMovie.width(), mMovie.height());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
			return;
		}
		int duration = mMovie.duration();
		mMovie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
		canvas.save();
		canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			invalidate();
		}
	}
}
