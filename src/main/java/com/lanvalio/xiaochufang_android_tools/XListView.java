/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView. The header is hidden above the list by
 * a top padding equal to minus its measured height. A finger drag moves it by half the finger's
 * distance. Releasing after a downward pull longer than the header's height calls onRefresh and
 * pins the header open until stopRefresh. When loading is enabled and the last position is
 * visible, an upward pull past that same height calls onLoadMore. The mLoading flag then blocks
 * further load-more calls until stopLoadMore or setAdapter clears it.
 */
package com.lanvalio.xiaochufang_android_tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvalio.xiaochufang_android.R;

/**
 * A ListView with a pull-down refresh header (xlistview_header) and a load-more footer
 * (xlistview_footer). Neither is selectable, so the adapter's rows start at position 1.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListener = null;
	private View mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private TextView mFooterHint;
	// 拉过头部的高度才刷新，拉过同样的高度才加载更多
	private int mHeaderHeight;
	private float mDownY = -1;
	private boolean mPullLoadEnable = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Zero specs are UNSPECIFIED measure specs, so the header reports its natural height
		// before any layout has given it one.
		mHeaderView.measure(0, 0);
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		// A top padding of minus the full height hides the header completely above the list.
		setHeaderTop(-mHeaderHeight);
		addHeaderView(mHeaderView, null, false);

		View footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// Stays hidden until setPullLoadEnable(true).
		mFooterHint.setVisibility(GONE);
		addFooterView(footerView, null, false);
	}

	// 头部的上边距为负时，头部藏在列表上方
	private void setHeaderTop(int top) {
		mHeaderView.setPadding(0, top, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDownY < 0) {
			mDownY = ev.getY();
		}
		// 手指移动距离的一半
		float pull = (ev.getY() - mDownY) / 2;
		// A downward pull counts only at the top and outside a refresh. For example, a 300 px
		// finger move gives a pull of 150.
		boolean atTop = !mRefreshing && getFirstVisiblePosition() == 0 && pull > 0;
		// getCount includes the header and the footer, so the last position is the footer itself.
		boolean atBottom = mPullLoadEnable && !mLoading && getLastVisiblePosition() == getCount() - 1 && pull < 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (atTop) {
				// With a pull of 150 and a 100 px header, the top padding is 50 and the hint reads
				// "ready".
				setHeaderTop((int) pull - mHeaderHeight);
				mHeaderHint.setText(pull > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			} else if (atBottom) {
				mFooterHint.setText(-pull > mHeaderHeight ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared before the release is judged; atTop and pull were already computed from this
			// event.
			mDownY = -1;
			if (atTop && pull > mHeaderHeight) {
				mRefreshing = true;
				setHeaderTop(0);
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing) {
				setHeaderTop(-mHeaderHeight);
			}
			// An upward finger move of 250 px gives a pull of -125, which beats a 100 px header.
			if (atBottom && -pull > mHeaderHeight) {
				mLoading = true;
				mFooterHint.setText(R.string.xlistview_header_hint_loading);
				if (mListener != null) {
					mListener.onLoadMore();
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A new adapter means the pending load-more has ended.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mLoading = false;
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterHint.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		// Without the guard, a call with no refresh running would snap away a header the user is
		// still dragging.
		if (mRefreshing) {
			mRefreshing = false;
			setHeaderTop(-mHeaderHeight);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/**
	 * Sets the header's time line; the caller supplies the text.
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}
}
