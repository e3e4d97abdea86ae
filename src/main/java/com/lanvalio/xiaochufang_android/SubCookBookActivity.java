/*
 * Shows a list of sub-cookbook entries handed over by the launching Intent, under a title taken
 * from the Intent's "title" extra. onCreate reads a "count" extra and then that many serialized
 * entries keyed "sub_cookbook0", "sub_cookbook1" and so on, in order. They go into a static list
 * that both the adapter and the row-click listener read. Tapping a row starts CookListActivity
 * with that entry's sub id and name. Each row's add button asks DBAdapter to store the entry as a
 * common cookbook, and the button is hidden for entries DBAdapter already reports as common.
 */
package com.lanvalio.xiaochufang_android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvalio.xiaochufang_android_model.CookBook;
import com.lanvalio.xiaochufang_android_model.DBAdapter;
import com.lanvalio.xiaochufang_android_model.Sub_CookBook;

import java.util.ArrayList;

public class SubCookBookActivity extends Activity {

	ListView listView = null;
	Button breakBt = null;
	CookBook aCookBook = null;
	/**
	 * Static, so all instances of this activity share it, and it is replaced by a new list
	 * whenever onCreate runs.
	 */
	private static ArrayList<Sub_CookBook> sub_cookbookArray;
	TextView titleView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_sub_cook_book);

		breakBt = (Button) findViewById(R.id.sub_cookbookbreak_bt);

		breakBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();

			}
		});

		sub_cookbookArray = new ArrayList<Sub_CookBook>();
		// A missing "count" extra gives 0, so the list stays empty; with count 3 the loop reads
		// the keys sub_cookbook0, sub_cookbook1 and sub_cookbook2.
		int count = getIntent().getIntExtra("count", 0);

		for (int i = 0; i < count; i++) {
			// The key is built from the loop index; a missing key makes getSerializableExtra
			// return null, and that null is added to the list as is.
			Sub_CookBook sub_cookbook = (Sub_CookBook) getIntent()
					.getSerializableExtra("sub_cookbook" + i);
			sub_cookbookArray.add(sub_cookbook);
		}
		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new ListViewAdapter(sub_cookbookArray));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent();

				intent.setClass(SubCookBookActivity.this,
						CookListActivity.class);

				// arg2 is the clicked row position and is used directly as the index into the
				// static list.
				intent.putExtra(
						"sub_id",
						SubCookBookActivity.sub_cookbookArray.get(arg2)
								.getSub_id());

				intent.putExtra("title", sub_cookbookArray.get(arg2).getName());

				SubCookBookActivity.this.startActivity(intent);
			}
		});

		titleView = (TextView) findViewById(R.id.sub_cook_book_title);

		titleView.setText(getIntent().getStringExtra("title"));

	}

	/**
	 * Binds each Sub_CookBook to a row with a name and an add button, reusing recycled rows
	 * through a holder stored in the view tag.
	 */
	public class ListViewAdapter extends BaseAdapter {

		private ArrayList<Sub_CookBook> list;
		private LayoutInflater mInflater;

		private buttonViewHolder holder;

		public ListViewAdapter(ArrayList<Sub_CookBook> mlistInfo) {
			list = mlistInfo;
			mInflater = (LayoutInflater) SubCookBookActivity.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getItem(int position) {
			// Returns null for every position, so row data is read from the list field rather than
			// through the adapter.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Sub_CookBook A_subCookBook = list.get(position);
			// A recycled row already carries its holder from its first inflation, so only new rows
			// are inflated and looked up.
			if (convertView != null) {
				holder = (buttonViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(
						R.layout.activity_sub_cookbook_cell, null);
				holder = new buttonViewHolder();

				holder.cellIcon = (ImageView) convertView
						.findViewById(R.id.sub_cookboo_cell_imageView1);
				holder.cellName = (TextView) convertView
						.findViewById(R.id.sub_cookboo_cell_textView1);
				holder.cellButtonAdd = (ImageButton) convertView
						.findViewById(R.id.sub_cookboo_cell_imageBt);

				convertView.setTag(holder);

			}

			// Hide the add button when this entry is already a common cookbook;
			// recycled rows must be reset for the current item
			Boolean isCommon = DBAdapter.getInstance(
					SubCookBookActivity.this.getApplicationContext())
					.showCommonCookBook(A_subCookBook.getSub_id());
			System.out.println(position + ">>>>>>>>>" + isCommon);
			// Set on every bind, because a recycled row may still show the visibility left by a
			// different entry.
			holder.cellButtonAdd.setVisibility(isCommon ? View.INVISIBLE
					: View.VISIBLE);

			holder.cellName.setText(A_subCookBook.getName());
			// A new listener is attached on each bind so that a recycled button acts on the
			// current position rather than the one it was first created for.
			holder.cellButtonAdd.setOnClickListener(new lvButtonListener(
					position));
			return convertView;
		}

		private class buttonViewHolder {
			ImageView cellIcon;
			TextView cellName;
			ImageButton cellButtonAdd;
		}

		/**
		 * Holds the row position captured when the row was bound and adds that entry as a common
		 * cookbook when the button is clicked.
		 */
		class lvButtonListener implements View.OnClickListener {
			private int position;

			lvButtonListener(int pos) {
				position = pos;
			}

			@Override
			public void onClick(View v) {
				System.out.println(position);

				Sub_CookBook subCook = list.get(position);

				DBAdapter detailDB = DBAdapter
						.getInstance(SubCookBookActivity.this
								.getApplicationContext());
				// A false result shows the failure toast and leaves the button as it is.
				Boolean success = detailDB.addCommonSub_CookBook(subCook);
				if (success) {
					Toast.makeText(SubCookBookActivity.this, "常用菜谱添加成功！", Toast.LENGTH_LONG)
							.show();
					// Flips the clicked button's visibility; because a user can only click a
					// visible button, a successful add hides it.
					v.setVisibility(v.getVisibility() == View.INVISIBLE ? View.VISIBLE
							: View.INVISIBLE);

				} else {
					Toast.makeText(SubCookBookActivity.this,
							"Sorry，常用菜谱添加失败！", Toast.LENGTH_LONG).show();
				}

			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sub_cook_book, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// Consumes the settings item without taking any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
