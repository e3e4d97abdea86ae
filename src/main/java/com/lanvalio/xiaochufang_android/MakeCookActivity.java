/*
 * Shows one recipe that arrives as Intent extras. onCreate rebuilds a Cook from those extras, with
 * steps stored under "step0" to "stepN-1" plus a "count" extra. It saves the recipe and a history
 * entry through DBAdapter, then fills the ListView with MakeCookListViewAdapter. The adapter lays
 * rows out by position: row 0 holds the title, cover image and a collect button, rows 1 to 4 hold
 * four info rows, and each later row holds one step. Each image is read first from DBAdapter's
 * stored data; when that returns null, AsyncImageTask downloads it, shows it, and writes it back.
 * Its tag decides whether the image goes to the album store or the step store.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvalio.xiaochufang_android_model.Cook;
import com.lanvalio.xiaochufang_android_model.DBAdapter;
import com.lanvalio.xiaochufang_android_model.HttpAction;
import com.lanvalio.xiaochufang_android_model.Step;

import java.sql.Date;
import java.util.ArrayList;

public class MakeCookActivity extends Activity {
	
	TextView titleText = null;
	Button breakButton = null;
	ListView listView = null;
	
	Cook theCook = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*---去掉标题栏---*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_make_cook);
		
		breakButton = (Button)findViewById(R.id.makeCookbreak_bt);
		breakButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MakeCookActivity.this.finish();//关闭当前界面
			}
		});
		theCook = new Cook();
		theCook.setCookID(this.getIntent().getStringExtra("id"));
		theCook.setTitle(this.getIntent().getStringExtra("title"));
		theCook.setTags(this.getIntent().getStringExtra("tags"));
		theCook.setImtro(this.getIntent().getStringExtra("imtro"));
		theCook.setBurden(this.getIntent().getStringExtra("burden"));
		theCook.setIngredients(this.getIntent().getStringExtra("ingredients"));
		ArrayList<String> list = new ArrayList<String>();
		// The album list holds just the cover from "titleimage", which row 0 reads back as index
		// 0.
		list.add(this.getIntent().getStringExtra("titleimage"));
		theCook.setAlbums(list);
		ArrayList<Step> stepList = new ArrayList<Step>();
		// A missing "count" gives 0 and an empty step list. For count 2 the loop reads "step0"
		// then "step1", keeping their order so step i later lands on row i + 5.
		int count = this.getIntent().getIntExtra("count", 0);
		for (int i = 0; i < count; i++) {
			Step step = (Step) this.getIntent().getSerializableExtra("step"+i);
			stepList.add(step);
		}
		theCook.setSteps(stepList);
        
		/*本地做菜菜谱记录*/
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
		// The recipe and a history record stamped with the current time are stored before anything
		// is displayed.
		DBAdapter.getInstance(this.getApplicationContext()).addNewCook(theCook);
		DBAdapter.getInstance(this.getApplicationContext()).addCookHistoryCookID(theCook.getCookID(), curDate);
						
		titleText = (TextView)findViewById(R.id.make_cook_textView1);
		titleText.setText(theCook.getTitle());
		System.out.println(theCook.getAlbums().get(0));
		
		listView = (ListView)findViewById(R.id.makecooklistView1);
		listView.setAdapter(new MakeCookListViewAdapter(theCook));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.make_cook, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	class MakeCookListViewAdapter extends BaseAdapter{
		//根据不同的Item选择对应的布局
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;
		final int TYPE_3 = 2;
		private iViewHolder holder;
		/**
		 * titles and infos are read in parallel at position - 1. Row 1 shows titles[0] with the
		 * tags, row 2 titles[1] with the burden, row 3 titles[2] with the intro text, and row 4
		 * titles[3] with the ingredients.
		 */
		String[] titles = {"介绍","心得","材料","辅料"};
		private LayoutInflater mInflater;  
		private Cook iCook;
		String[] infos;
		
		public MakeCookListViewAdapter(Cook aCook) {
			iCook = aCook;
			mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			//子标题
			infos=new String[4];
            infos[0] = iCook.getTags();
            infos[1] = iCook.getBurden();
            infos[2] = iCook.getImtro();
            infos[3] = iCook.getIngredients();
		}
		//Item 的总量，有 Cook Title/图片   横排按钮(介绍，心得，材料，辅料)   内容1/图片   内容n/图片   .....
		@Override
		public int getCount() {
			// Five fixed rows plus one per step; for example, 3 steps give 8 rows, with the steps
			// at positions 5, 6 and 7.
			return iCook.getSteps().size()+5;
		}
		//判断当前Item
		@Override
		public int getItemViewType(int position) {
			// Position 0 maps to TYPE_1, 1 through 4 to TYPE_2, and 5 or more to TYPE_3.
			int type;
			if (position == 0) {
				type = TYPE_1;
			} else {
				if(position > 0 && position < 5){
					type = TYPE_2;
				}else {
					type = TYPE_3;
				}
			}
			return type;
		}
		//Item的类型有3种
		@Override
		public int getViewTypeCount() {
			return 3;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		//填充列表
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			System.out.println("" + type +">>>>>>>>"+position);
			// 注意了，这里是重点啦！因为ListView中的每一个Item对应一个View，
			// 而且每一个Item对应的View不一样的时候，错位现象很容易出现，
			// 这也是上面为什么同不同的类型要对应不同的布局文件，也就是说
			// 一个布局文件对应相同的类型，下面的viewHolder要声明在if中进行
			// 局部化。
			if (convertView == null) {
				Log.e("convertView = ", " NULL");
				switch (type) {
				case TYPE_1:
					final iViewHolder iVHolder;
					iVHolder = new iViewHolder();
					convertView = mInflater.inflate(R.layout.activity_makecook_cell1, parent, false);
					iVHolder.cellIcon = (ImageView) convertView.findViewById(R.id.cell1_imageView1);
					iVHolder.cellName = (TextView) convertView.findViewById(R.id.cell1_textView1);
					iVHolder.cellButtonAdd = (ImageButton) convertView.findViewById(R.id.cell1_imageButton1);
					Log.e("convertView = ", "NULL TYPE_SWITCH");
					convertView.setTag(iVHolder);
					break;
				case TYPE_2:
					final iViewHolder iVHolder2;
					iVHolder2 = new iViewHolder();
					convertView = mInflater.inflate(R.layout.activity_makecook_cell2, parent, false);
					iVHolder2.cellName = (TextView) convertView.findViewById(R.id.cell2_textView1);
					iVHolder2.subInfoText = (TextView) convertView.findViewById(R.id.cell2_textView2);
					convertView.setTag(iVHolder2);
					break;
				case TYPE_3:
					final iViewHolder iVHolder3;
					iVHolder3 = new iViewHolder();
					convertView = mInflater.inflate(R.layout.activity_makecook_cell3, parent, false);
					iVHolder3.cellName = (TextView) convertView.findViewById(R.id.cell3_textView1);
					iVHolder3.cellIcon = (ImageView) convertView.findViewById(R.id.cell3_imageView1);
					convertView.setTag(iVHolder3);
					break;
				default:
					break;
				}
			} else {
				switch (type) {
				case TYPE_1:
					Log.e("convertView !!!!!!= ", "NULL TYPE_SWITCH");
					break;
				case TYPE_2:
					Log.e("convertView !!!!!!= ", "NULL TYPE_SEEKBAR");
					break;
				case TYPE_3:
					Log.e("convertView !!!!!!= ", "NULL TYPE_BUTTON");
					break;
				default:
					break;
				}
			}
			// 绑定数据：标题和封面，四行信息，每一步的内容和图片
			holder = (iViewHolder) convertView.getTag();
			if (type == TYPE_1) {
				holder.cellName.setText(iCook.getTitle());
				String imageURL = iCook.getAlbums().get(0);
				Bitmap bitmap = DBAdapter.getInstance(getApplicationContext()).showAlbumsListImageData(imageURL);
				holder.cellIcon.setImageBitmap(bitmap);
				if (bitmap == null) {
					// On a miss for the cover image, tag 0 tells the task to store the download in
					// the album data.
					AsyncTasklaodImage(holder.cellIcon, imageURL, 0);
				}
				// The listener is set again on each bind; it records the recipe id with the
				// current time, and the Boolean from DBAdapter picks the toast.
				holder.cellButtonAdd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Boolean success = DBAdapter.getInstance(getApplicationContext())
								.addCookCollectCookID(iCook.getCookID(), new Date(System.currentTimeMillis()));
						if (success) {
							Toast.makeText(MakeCookActivity.this, "菜谱收藏成功！", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(MakeCookActivity.this, "Sorry，菜谱收藏失败！", Toast.LENGTH_LONG).show();
						}
					}
				});
			} else if (type == TYPE_2) {
				holder.cellName.setText(titles[position - 1]);
				holder.subInfoText.setText(infos[position - 1]);
			} else {
				// Subtracting the five fixed rows turns the list position into a step index, so
				// row 5 shows step 0.
				Step step = iCook.getSteps().get(position - 5);
				holder.cellName.setText(step.getTitle());
				Bitmap bitmap = DBAdapter.getInstance(getApplicationContext()).showStepsListImageData(step.getImage());
				holder.cellIcon.setImageBitmap(bitmap);
				if (bitmap == null) {
					// The position passed as the tag is always 5 or more here, never 0, which
					// makes the task store the image as step data.
					AsyncTasklaodImage(holder.cellIcon, step.getImage(), position);
				}
			}
			return convertView;
		}
		
		private class iViewHolder {
			ImageButton cellButtonAdd;
			ImageView cellIcon;
			TextView cellName;
			TextView subInfoText;
			Integer tag;
		}

	}
	
    /*异步下载图片*/
	public void AsyncTasklaodImage(ImageView imageView_IN, String imgURL, int tag)
	{
		// A new task is built on every call, since an AsyncTask instance can be executed only
		// once.
		AsyncImageTask lodingTask = new AsyncImageTask(imageView_IN, tag);
		lodingTask.execute(imgURL);		
	}
	
	//AsyncTask<参数类型, 进度类型, 结果类型>
	class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {
		private ImageView asyncImageView;
	    private Integer iTag;
	    private String imageName;
		public AsyncImageTask(ImageView imageView, int tag)
		{
			asyncImageView = imageView;
			iTag = tag;
		}
		
		//后台执行的操作
		@Override
		protected Bitmap doInBackground(String... params)
		{
			// The URL is kept so onPostExecute can use it as the key when storing the downloaded
			// image.
			imageName = params[0];
			//从网络加载图像
			Bitmap bm = HttpAction.getImageBitmap(params[0]);
			return bm;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress)
		{

		}
		
		//在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用，后台的计算结果将通过该方法传递到UI 线程，并且在界面上展示给用户
		@Override
		protected void onPostExecute(Bitmap result)
		{
			if (result != null) {
				//设置图片
				asyncImageView.setImageBitmap(result);
				// Tag 0 comes only from the cover row, so any other tag means a step image.
				// Storing it under its URL lets the next bind of that row find it without
				// downloading again.
				if (iTag != 0) {//步骤图片
					DBAdapter.getInstance(MakeCookActivity.this.getApplicationContext()).updataStepsListImageData(imageName, result);
				}else {
					DBAdapter.getInstance(MakeCookActivity.this.getApplicationContext()).updataAlbumsListImageData(imageName, result);
				}
				
			}else{
				// A failed download stores nothing, so binding the same row again starts another
				// attempt.
				Toast.makeText(MakeCookActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
			}
		}
	}

}
