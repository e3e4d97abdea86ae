/*
 * Sets up the home screen. Three buttons each open a fixed screen. The avatar opens the login
 * screen, or the profile screen once a username is saved. The search box opens the cook list for
 * the typed query. onResume rebuilds one button per common cookbook read from DBAdapter, and each
 * opens the cook list for that sub-category. All list openings go through openCookList, which
 * passes one lookup extra plus a title.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalio.xiaochufang_android_model.DBAdapter;
import com.lanvalio.xiaochufang_android_model.Sub_CookBook;

/**
 * The main screen: the cookbook, the collection, the history, the user, a search box and one button
 * per common cookbook.
 */
public class MainActivity extends Activity {

	/**
	 * Filled in onCreate; onResume only runs after onCreate, so it is never null when onResume
	 * uses it.
	 */
	LinearLayout addButtonView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		openOnClick(R.id.caipubutton, CookBookActivity.class);
		openOnClick(R.id.collectbutton, CookCollectActivity.class);
		openOnClick(R.id.gohistorybutton, CookHistoryActivity.class);
		findViewById(R.id.tx_imageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有保存的用户就先登录
				boolean noUser = getSharedPreferences("iUser", MODE_PRIVATE).getString("username", null) == null;
				// The "username" key of the private "iUser" preferences is what a successful login
				// stores, as AccountJobsTest checks.
				startActivity(new Intent(MainActivity.this, noUser ? LoginActivity.class : UserInfoActivity.class));
			}
		});

		TextView searchText = (TextView) findViewById(R.id.autoCompleteTextView1);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; returning false leaves every other
				// action, such as Done or Next, to the TextView's default handling.
				if (actionId != EditorInfo.IME_ACTION_SEARCH) {
					return false;
				}
				// The query serves both as the searchString extra and as the list screen's title.
				openCookList("searchString", v.getText().toString(), v.getText().toString());
				return true;
			}
		});

		addButtonView = (LinearLayout) findViewById(R.id.main_addbuttonview);
	}

	// 回到主界面时重新列出常用菜谱
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first keeps resumes from stacking copies: with one common cookbook, two resumes
		// would otherwise show two buttons.
		addButtonView.removeAllViews();
		// The loop variable is final so each listener keeps its own sub-category, not the last one
		// the loop saw.
		for (final Sub_CookBook sub : DBAdapter.getInstance(getApplicationContext()).showAllCommonCookBook()) {
			Button button = new Button(this);
			button.setText(sub.getName());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list opens by sub_id and is titled with the sub-category's name.
					openCookList("sub_id", sub.getSub_id(), sub.getName());
				}
			});
			addButtonView.addView(button);
		}
	}

	/**
	 * Binds a view to start the given screen with no extras.
	 */
	void openOnClick(int buttonId, final Class<?> activity) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, activity));
			}
		});
	}

	/**
	 * Callers here use key "searchString" for a query and "sub_id" for a category; "title" is
	 * always added besides that key.
	 */
	void openCookList(String key, String value, String title) {
		Intent intent = new Intent(this, CookListActivity.class);
		intent.putExtra(key, value);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
}
