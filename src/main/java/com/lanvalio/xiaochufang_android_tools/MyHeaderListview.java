/*
 * Detects a release after a downward drag at the list's top and calls its OnRefreshListener at
 * most once per refresh. The start y of each gesture is taken from its first event. On up or
 * cancel, the drag distance is compared with a 60 dp threshold. A triggered refresh blocks further
 * triggers until onRefreshFinish. Every event still goes to ListView, so ordinary scrolling is
 * unchanged.
 */
package com.lanvalio.xiaochufang_android_tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that tells its OnRefreshListener when it is pulled down at its top past a threshold
 * and let go, until onRefreshFinish.
 */
public class MyHeaderListview extends ListView {

	public interface OnRefreshListener {
		public void onPullDownRefresh();
	}

	private OnRefreshListener mListener = null;
	// 下拉超过60dp才刷新
	private final float mThreshold;
	/**
	 * -1 marks that no gesture has started; the next event's y becomes the start.
	 */
	private float mDownY = -1;
	private boolean mRefreshing = false;

	public MyHeaderListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converted to pixels once: at density 2.0 the threshold is 120 px.
		mThreshold = 60 * getResources().getDisplayMetrics().density;
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		mListener = l;
	}

	public void onRefreshFinish() {
		mRefreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDownY < 0) {
			mDownY = ev.getY();
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// All four checks must hold: no refresh running, a listener set, the first row
			// showing, and a downward distance past the threshold.
			if (!mRefreshing && mListener != null && getFirstVisiblePosition() == 0
					&& ev.getY() - mDownY > mThreshold) {
				mRefreshing = true;
				mListener.onPullDownRefresh();
			}
			// Reset after every release, triggered or not, so the next gesture measures from its
			// own start.
			mDownY = -1;
		}
		return super.onTouchEvent(ev);
	}
}
