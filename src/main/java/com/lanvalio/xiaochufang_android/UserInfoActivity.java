/*
 * Shows the user's profile as a fixed ten-row list below an inflated header view, with a back
 * button that finishes the activity. Pull-to-refresh on the outer PullToRefreshView is switched
 * off. The list's own pull-down listener only ends the refresh at once. Profile text comes from
 * the "iUser" SharedPreferences and is read once, when the adapter is built. The avatar row loads
 * its bitmap through UserAction using the stored username, and clicks on rows do nothing.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalio.xiaochufang_android_model.UserAction;
import com.lanvalio.xiaochufang_android_tools.MyHeaderListview;
import com.lanvalio.xiaochufang_android_tools.PullToRefreshView;

import java.io.IOException;

public class UserInfoActivity extends Activity {

	Button break_bt = null;
	
	private View head;

	private MyHeaderListview MainLv;

	private PullToRefreshView pullToRefreshView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before setContentView, because window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_user_info);

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		pullToRefreshView.setEnablePullTorefresh(false);

		pullToRefreshView.setFootViewHild(true);
		
		break_bt = (Button) findViewById(R.id.userinfo_break_bt);

		break_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		MainLv = (MyHeaderListview) findViewById(R.id.user_info_listview);

		head = LayoutInflater.from(this).inflate(
				R.layout.item_main_viewheader, null);

		MainLv.addHeaderView(head);

		MainLv.setAdapter(new UserInfoListViewAdapter());

		MainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		MainLv.setOnRefreshListener(new MyHeaderListview.OnRefreshListener() {

			@Override
			public void onPullDownRefresh() {

				// No data is reloaded, so the refresh indicator is closed as soon as the pull
				// ends.
				MainLv.onRefreshFinish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.user_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds each of its ten rows from a layout chosen by position rather than from a data list.
	 */
	class UserInfoListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Parallel to titles: titles[i] labels infos[i], and rows 1 to 4 read index position - 1.
		 */
		String[] infos;
		String[] titles = { "头像", "昵称", "性别", "地区" };

		public UserInfoListViewAdapter() {
			mInflater = (LayoutInflater) UserInfoActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// When no "username" is stored, infos[0] is null and the other rows show their defaults.
			SharedPreferences userPre = getSharedPreferences("iUser", MODE_PRIVATE);
			// Defaults to null, which then reaches the avatar lookup in row 1; the other rows fall
			// back to fixed default text.
			String user = userPre.getString("username", null);
			infos = new String[4];
			infos[0] = user;
			infos[1] = userPre.getString("user", "");
			infos[2] = userPre.getString("sex", "请选择性别");
			infos[3] = userPre.getString("address", "请选择所在地区");

		}

		private iViewHolder holder;

		@Override
		public int getCount() {
			// The row count is fixed: row 0 is a plain cell, row 1 is the avatar, rows 2 to 4 are
			// profile fields, rows 5 and 8 are section separators, rows 6 and 7 are list entries
			// and row 9 is a closing cell.
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println(position);
			// Every position from 0 to 9 inflates its own layout, so convertView is always
			// replaced and recycled rows are never reused.
			holder = new iViewHolder();
			if (position == 0) {
				convertView = mInflater.inflate(
						R.layout.activity_user_info_cell1, null);
			}

			if (position == 1) {
				convertView = mInflater.inflate(
						R.layout.activity_user_info_cell2, null);
				holder.cellName = (TextView) convertView
						.findViewById(R.id.user_info_cell2_textView1);
				holder.cellName.setText(titles[position - 1]);
				holder.cellIcon = (ImageView) convertView
						.findViewById(R.id.user_info_cell2imageView1);
				Bitmap bitmap = null;
				try {

					// If this throws an IOException, bitmap stays null and setImageBitmap(null)
					// leaves the icon empty.
					bitmap = UserAction.Instance.getUserImageFile(infos[0],
							getApplicationContext());

				} catch (IOException e) {
					e.printStackTrace();
				}
				holder.cellIcon.setImageBitmap(bitmap);

			}
			if (position > 1 && position < 5) {
				convertView = mInflater.inflate(
						R.layout.activity_user_info_cell3, null);
				holder.cellName = (TextView) convertView
						.findViewById(R.id.user_info_cell3_textView1);
				// For position 3, the label is titles[2] and the value is infos[2], the stored
				// "sex" value or its default text.
				holder.cellName.setText(titles[position - 1]);
				holder.subInfoText = (TextView) convertView
						.findViewById(R.id.user_info_cell3_textView2);
				holder.subInfoText.setText(infos[position - 1]);
			}

			if (position == 5) {
				convertView = mInflater.inflate(
						R.layout.activity_list_cell_section, null);
			}
			if (position > 5 && position < 8) {
				convertView = mInflater.inflate(
						R.layout.activity_cookbooklist, null);
				holder.cellName = (TextView) convertView
						.findViewById(R.id.title);
				// Rows 6 and 7 share one layout and differ only in the label text.
				if (position == 6) {
					holder.cellName.setText("我的作品");
				} else {
					holder.cellName.setText("我的收藏");
				}

			}
			if (position == 8) {
				convertView = mInflater.inflate(
						R.layout.activity_list_cell_section, null);
			}
			if (position == 9) {
				convertView = mInflater.inflate(
						R.layout.activity_user_info_cell4, null);
			}
			convertView.setTag(holder);

			return convertView;
		}

		private class iViewHolder {
			ImageView cellIcon;
			TextView cellName;
			TextView subInfoText;
			ImageButton cellButtonAdd;
		}

	}

}
