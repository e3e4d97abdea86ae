/*
 * Shows the cooking history as a list. onCreate reads every history record through DBAdapter and
 * hands them to ListViewAdapter, which builds one row view per record up front. For each record
 * the adapter looks up the cook by its ID, formats the record's date, and reads a stored bitmap
 * for the cook's first album URL. Rows whose bitmap is null start an AsyncImageTask, which
 * downloads the image, shows it in that row and writes it back through DBAdapter under the same
 * URL. The back button only finishes the activity.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvalio.xiaochufang_android_model.Cook;
import com.lanvalio.xiaochufang_android_model.CookHistory;
import com.lanvalio.xiaochufang_android_model.DBAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class CookHistoryActivity extends Activity {

	ImageButton breakButton = null;
	ListView listView = null;
	ArrayList<CookHistory> cookHistoryArray = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android refuses to change
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cook_history);
		
		breakButton = (ImageButton)findViewById(R.id.cookhistory_break_bt);
		breakButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 以下读取并展示历史纪录中的数据
		// ListViewAdapter calls size() on the history list, so it must not be null.
		cookHistoryArray = DBAdapter.getInstance(getApplicationContext()).showAllCookHistory();
		// 显示菜谱历史纪录
		listView = (ListView)findViewById(R.id.cookhistory_listview);
		// Every row view is built inside this constructor, so all database lookups and any image
		// downloads start here, before the list is first drawn.
		listView.setAdapter(new ListViewAdapter(cookHistoryArray));
		
		
	}

	// 图片异步加载
		public void AsyncTasklaodImage(ImageView imageView, String imgURL){
			AsyncImageTask task = new AsyncImageTask(imageView);
			task.execute(imgURL);
		
			
		}
		
		/**
		 * doInBackground runs off the main thread, while onPreExecute and onPostExecute run on it,
		 * which is why only those two touch views and toasts.
		 */
		class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {
			
			private ImageView asyncImageView;
			private String imageName;
			
			public AsyncImageTask(ImageView imageView) {
				this.asyncImageView = imageView;
			}
			@Override
			protected Bitmap doInBackground(String... params) {
				// The URL is kept in a field because onPostExecute needs it as the key when saving
				// the downloaded bitmap.
				imageName = params[0];
				publishProgress(0);
				HttpClient hc = new DefaultHttpClient();
				publishProgress(30);
				HttpGet hg = new HttpGet(params[0]);
				Bitmap bitmap = null;
				try {
					HttpResponse hr = hc.execute(hg);
					bitmap = BitmapFactory.decodeStream(hr.getEntity().getContent());
					hc.getConnectionManager().shutdown();
				} catch (Exception e) {
					// Any network or decode failure returns null here, and onPostExecute then
					// shows a toast instead of setting the image.
					return bitmap;
				}
				publishProgress(100);
				return bitmap;
			}
			@Override
			protected void onProgressUpdate(Integer... progress) {
			}
			@Override
			protected void onPostExecute(Bitmap result) {
						// 图片加载完成后替换
					if (result!=null) {
						asyncImageView.setImageBitmap(result);
						// 图片加载好了以后要放入到本地数据库
	                   DBAdapter.getInstance(getApplicationContext()).updataAlbumsListImageData(imageName, result);
					}
					else {
						Toast.makeText(CookHistoryActivity.this, "网络加载失败", Toast.LENGTH_LONG).show();
					}
			}
			
			
			@Override
			protected void onPreExecute() {
				// Clears the row's image before the download starts so nothing is shown while it
				// runs.
				asyncImageView.setImageBitmap(null);
			}
			@Override
			protected void onCancelled() {
			}
		}


		public class ListViewAdapter extends BaseAdapter {

			/**
			 * One prebuilt view per history record, indexed by list position; getItem and getView
			 * return these directly.
			 */
			View[] itemViews;


			public ListViewAdapter(ArrayList<CookHistory> mlistInfo) {
				itemViews = new View[mlistInfo.size()];
				for (int i = 0; i < mlistInfo.size(); i++) {
					CookHistory cookhistory  = mlistInfo.get(i);
					// Dates are shown as year-month-day, then a colon, then the 24-hour hour and
					// minute.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd:HH:mm");

					Cook theCook = DBAdapter.getInstance(getApplicationContext()).showCookByCookID(cookhistory.getCookID());
		
					
					// Only the first album URL is used, both as the key for the stored bitmap and
					// as the download URL when no stored bitmap is found.
					Bitmap bitmap = DBAdapter.getInstance(getApplicationContext()).showAlbumsListImageData(theCook.getAlbums().get(0));

					// Even positions use the cell1 layout and odd positions use cell2, so rows
					// alternate: index 0 is cell1, index 1 is cell2, index 2 is cell1.
					if ((i%2)==0) {
						itemViews[i] = makeItemView1(theCook.getTitle(), df.format(cookhistory.getDate()), bitmap , theCook.getAlbums().get(0));
					}
					else {
						itemViews[i] = makeItemView2(theCook.getTitle(), df.format(cookhistory.getDate())
								.toString(), bitmap , theCook.getAlbums().get(0));
					}
				}
			}

			public int getCount() {
				return itemViews.length;
			}

			public View getItem(int position) {
				return itemViews[position];
			}

			public long getItemId(int position) {
				return position;
			}

			// 这是第一种样式的
			private View makeItemView1(String strTitle, String strText, Bitmap map , String imageURL) {
				LayoutInflater inflater = (LayoutInflater) CookHistoryActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// 使用View的对象itemView与一聊表项的XML文件关联
				
				View itemView = inflater
						.inflate(R.layout.history_listview_cell1, null);
				TextView title = (TextView) itemView
						.findViewById(R.id.history_cell1_textView1);
				title.setText(strTitle);
				
				TextView datetext = (TextView) itemView
						.findViewById(R.id.history_cell1_textView2);
				datetext.setText(strText);
				
				ImageView image =(ImageView) itemView
						.findViewById(R.id.hitsory_cell1_imageView1);
				image.setImageBitmap(map);
				// A download starts only when no stored bitmap was found; a non-null bitmap is
				// shown directly.
				if (map == null) {
					AsyncTasklaodImage(image, imageURL);
				}
				
				return itemView;
			}


			private View makeItemView2(String strTitle, String strText, Bitmap map , String imageURL) {
				LayoutInflater inflater = (LayoutInflater) CookHistoryActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// 使用View的对象itemView与一聊表项的XML文件关联
				View itemView = inflater
						.inflate(R.layout.history_listview_cell2, null);
				
				TextView title = (TextView) itemView
						.findViewById(R.id.history_cell2_textView1);
				title.setText(strTitle);
				
				TextView datetext = (TextView) itemView
						.findViewById(R.id.history_cell2_textView2);
				datetext.setText(strText);
				
				ImageView image =(ImageView) itemView
						.findViewById(R.id.hitsory_cell2_imageView1);
				image.setImageBitmap(map);
				if (map == null) {
					AsyncTasklaodImage(image, imageURL);
				}
				return itemView;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Returns the view built in the constructor and ignores convertView, so no row
				// views are recycled.
				return itemViews[position];
			}
		}

}
