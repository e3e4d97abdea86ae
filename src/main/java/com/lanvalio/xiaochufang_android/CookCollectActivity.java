/*
 * Lists the user's saved recipes from the DBAdapter singleton, below a fixed animated header row.
 * onCreate loads all collect records, and the adapter then builds every row at once. Row 0 is the
 * header, with a GIF sized to the screen width. Row i+1 shows collect record i with its recipe's
 * title, tags, saved time and first album image, each looked up through DBAdapter by the record's
 * cook id.
 */
package com.lanvalio.xiaochufang_android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.lanvalio.xiaochufang_android_model.Cook;
import com.lanvalio.xiaochufang_android_model.CookCollect;
import com.lanvalio.xiaochufang_android_model.DBAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CookCollectActivity extends Activity {
	Button breakButton = null;
	ListView listView = null;
	ArrayList<CookCollect> cookArray = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cook_collect);
		breakButton = (Button) findViewById(R.id.collectbreak_bt);
		breakButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CookCollectActivity.this.finish();
			}
		});
		
		cookArray = DBAdapter.getInstance(getApplicationContext()).showAllCookCollect();
		listView = (ListView) findViewById(R.id.collectlistView1);		
		listView.setAdapter(new ListViewAdapter(cookArray));	
		
	}

	public class ListViewAdapter extends BaseAdapter
	{
		View[] itemViews;
		@SuppressLint("SimpleDateFormat")
		public ListViewAdapter(ArrayList<CookCollect> mlistInfo)
		{	
			// One extra slot holds the header, so n records give n+1 rows and record i sits at row
			// i+1. An empty list still shows the header.
			itemViews = new View[mlistInfo.size()+1];
			itemViews[0] = makeItemView1();
			
			for(int i=0;i<mlistInfo.size();i++)
			{			
				CookCollect getInfo = mlistInfo.get(i);
				// Each record costs two database lookups, the recipe and its image, all done on
				// the calling thread while the adapter is built.
				Cook theCook = DBAdapter.getInstance(getApplicationContext()).showCookByCookID(getInfo.getCookID());
				
				// The pattern gives year-month-day, a colon, then hour:minute in 24-hour form.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd:HH:mm");
				// Only the first album entry is used; a recipe with no albums makes get(0) throw.
				Bitmap bitmap = DBAdapter.getInstance(getApplicationContext()).showAlbumsListImageData(theCook.getAlbums().get(0));
				itemViews[i+1] = makeItemView2(
				theCook.getTitle(),theCook.getTags(), df.format(getInfo.getDate()), bitmap );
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
		
		@SuppressWarnings("deprecation")
		private View makeItemView1() {
			LayoutInflater inflater = (LayoutInflater)CookCollectActivity.this
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View itemView = inflater.inflate(R.layout.collect_listview_cell1, null);
			// 获取手机分辨率
			WindowManager wm = (WindowManager)
				CookCollectActivity.this.getBaseContext().
				getSystemService(Context.WINDOW_SERVICE);
			// These Display size getters are deprecated, hence the suppression on the method.
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			
			System.out.println(width+">>"+height);
			GifView gf1 = (GifView)itemView.findViewById(R.id.collect_gif2);
			gf1.setGifImage(R.drawable.donghua001);
			// The GIF fills the screen width at half that height, so a 720-pixel-wide screen gives
			// 720 by 360.
			gf1.setShowDimension(width, width/2);
			
		
			return itemView;

		}
		private View makeItemView2(String strTitle, String tag,String strText,Bitmap bitmap) {
			LayoutInflater inflater = (LayoutInflater)CookCollectActivity.this
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View itemView = inflater.inflate(R.layout.collect_listview_cell2, null);
			TextView title = (TextView) itemView.findViewById(R.id.collect_cell2_textView1);
			title.setText(strTitle);
			
			TextView tagLabel = (TextView)itemView.findViewById(R.id.collect_cell2_textView2);
			tagLabel.setText(tag);
			
			TextView label = (TextView)itemView.findViewById(R.id.collect_cell2_textView3);
			label.setText(strText);
			
			ImageView image = (ImageView)itemView.findViewById(R.id.collect_cell2_imageView);
			image.setImageBitmap(bitmap);
			
			return itemView;
		}
		
		/**
		 * Returns the prebuilt view for the position and ignores convertView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
	           return itemViews[position];
		}
	}
}
