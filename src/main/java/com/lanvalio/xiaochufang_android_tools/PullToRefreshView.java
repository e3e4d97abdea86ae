package com.lanvalio.xiaochufang_android_tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvalio.xiaochufang_android.R;

/**
 * A vertical LinearLayout around a list, with a refresh header (refresh_header) above the list and
 * a footer (refresh_footer) below it.
 */
public class PullToRefreshView extends LinearLayout {

	private View mHeaderView;
	private View mFooterView;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		addView(mHeaderView);
	}

	// 布局中的子视图加入以后，尾部放在最后
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(mFooterView);
	}

	/**
	 * There is no pulling without the header: false hides it.
	 */
	public void setEnablePullTorefresh(boolean enable) {
		mHeaderView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setFootViewHild(boolean hide) {
		mFooterView.setVisibility(hide ? GONE : VISIBLE);
	}
}
