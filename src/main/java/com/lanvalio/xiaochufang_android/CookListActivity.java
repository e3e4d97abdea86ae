/*
 * Shows a paged list of recipes fetched as JSON, either for a category (the sub_id extra) or for a
 * search keyword (the searchString extra). loadCookData builds the page URL from count and passes
 * jsonHandler to HttpAction.getJsonFromInternet. The handler parses the reply into cookArray, and
 * initData then rebuilds the whole adapter over cookArray. Pulling up to load more increments
 * count after a 2000 ms delay and requests the next 30 items, which are appended to the same list.
 * Each row's image is downloaded by its own AsyncImageTask, and tapping a row opens
 * MakeCookActivity with the recipe's fields and steps as extras.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvalio.xiaochufang_android_model.Cook;
import com.lanvalio.xiaochufang_android_model.HttpAction;
import com.lanvalio.xiaochufang_android_model.Step;
import com.lanvalio.xiaochufang_android_tools.XListView;
import com.lanvalio.xiaochufang_android_tools.YLYLoadActionView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookListActivity extends Activity implements XListView.IXListViewListener {

	// 素菜别名
	String sub_id ;
	// 搜索的关键字
	String searchString ; 
	
	Button breakButton = null;
	XListView listView = null;
	ImageView bgImageView = null;
	
	
	// 自定义的view
	YLYLoadActionView laodView = null;
	
	// 分页
	int count = 0;
	
    boolean isFirst = true;
	
	/**
	 * Used only to post the delayed runnables for refresh and load-more.
	 */
	private Handler mHandler;
	
	TextView titleTextView = null;
    
    // 解析的可出的菜谱放在这个中
    private ArrayList<Cook> cookArray;
	
    /**
     * Created while the activity is being constructed, so its messages are handled on the main
     * thread, where views can be changed and toasts shown.
     */
    Handler jsonHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// In this branch msg.obj is taken as the JSON reply text: it is parsed into cookArray,
			// and then the list is rebuilt.
			case 8193:
				jiexiJsonDataByJsonStringe((String) msg.obj);
				initData();
				break;
			case 8194:
				// In this branch msg.obj is taken as a map holding the decoded bitmap under
				// "bitmap" and its target ImageView under "view".
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				Bitmap bitmap = (Bitmap) map.get("bitmap");
				ImageView imageView = (ImageView) map.get("view");
				imageView.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cook_list);
		mHandler = new Handler();
		cookArray = new ArrayList<Cook>();
		
		bgImageView = (ImageView)findViewById(R.id.cook_imageView1);
		// setAlpha with an int takes 0 to 255, so 100 leaves the background about 39% opaque.
		bgImageView.setAlpha(100);
		
		breakButton = (Button) findViewById(R.id.cooklistbreak_bt);
		breakButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	
		// Whether sub_id is null sets the mode for the whole activity: a non-null value means
		// browsing a category, otherwise the searchString extra is used as the keyword.
		sub_id = getIntent().getStringExtra("sub_id");
		
		searchString = getIntent().getStringExtra("searchString");
	
		listView = (XListView ) findViewById(R.id.cooklistView1);
		listView.setXListViewListener(this);
		// Enables the pull-up gesture that calls onLoadMore.
		listView.setPullLoadEnable(true);
		laodView = (YLYLoadActionView)findViewById(R.id.cooklist_loadView);
		
		if (sub_id !=null) {
			loadCookData(sub_id);	
		}else {
			loadCookData(searchString);
		}
	
		
		titleTextView = (TextView)findViewById(R.id.cook_list_textView1);
		titleTextView.setText(getIntent().getStringExtra("title"));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cook_list, menu);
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
	// **************************************************  以上是自动生成的函数 **********************************************

	
	// 下载数据按
	public void loadCookData(String sub_cookbookID){
		// 降勋数据放在这里
		String httpUrl = null;
		
		// The branch follows the searchString field, not the argument; the argument is used only
		// in the category URL. Each page asks for 30 items starting at count*30, so count 0 gives
		// pr=0 and count 2 gives pr=60.
		if (searchString ==null) {
			httpUrl = "http://recipes.example/servers/cooks/showcooks.php?classify="+sub_cookbookID+"&pr="+count*30+"&nr=30";
		}
		else {
			// The keyword is percent-encoded as UTF-8 so Chinese text can go in the query string.
			// The field keeps the plain keyword for the next page.
			String encoded = getUTF8XMLString(searchString);
			httpUrl = "http://recipes.example/servers/cooks/showsearch.php?seach="+  encoded  +"&nr=30&pr="+count*30;
		}
	
		HttpAction.getJsonFromInternet(httpUrl, jsonHandler);	
	}
	
	
	// 什么中文字符分析
	public static String getUTF8XMLString(String xml) {
        // A StringBuffer Object
        StringBuffer sb = new StringBuffer();
        sb.append(xml);
        // Stays empty if encoding throws, so the query then carries an empty keyword.
        String xmlUTF8=""; 
        try {
        // URLEncoder escapes with UTF-8; for example "a b" becomes "a+b", and non-ASCII characters
        // become %XX escapes.
        xmlUTF8 = URLEncoder.encode( new String( sb.toString().getBytes("UTF-8")), "UTF-8");  
            System.out.println("utf-8：" +xmlUTF8) ; 
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } 
        return xmlUTF8;
    }
	
	// 解析数据
	public void jiexiJsonDataByJsonStringe(String jsonString) {
		
		try {
			// The reply is expected to look like {"reason": ..., "result": {"data": [...]}}, with
			// one object per cook in the data array.
			JSONObject rootJsonObjc = new JSONObject(jsonString);
			String code = rootJsonObjc.getString("reason");
			// The comparison ignores case, so "success" also passes; any other reason shows a
			// toast and adds nothing.
			if (code.equalsIgnoreCase("Success")) {
				JSONObject object = (JSONObject) rootJsonObjc.get("result");
				JSONArray cookarray = object.getJSONArray("data");
				
				for (int i = 0; i < cookarray.length(); i++) {
					Cook aCook = new Cook();
					JSONObject cookObjc = cookarray.getJSONObject(i);
					aCook.setCookID(cookObjc.getString("cookid"));
					aCook.setTitle(cookObjc.getString("title"));
					aCook.setTags(cookObjc.getString("tags"));
					aCook.setImtro(cookObjc.getString("imtro"));
					aCook.setIngredients(cookObjc.getString("ingredients"));
					aCook.setBurden(cookObjc.getString("burden"));
					
					// Only the single "image" URL goes into albums, so every getAlbums().get(0) in
					// the adapter and in onItemClick reads this value.
					ArrayList<String> list = new ArrayList<String>();
					String imge = cookObjc.getString("image");
					list.add(imge);
					aCook.setAlbums(list);
					
					
					JSONArray stepsArray = cookObjc.getJSONArray("steps");

					// 获取步骤
					ArrayList<Step> stepList = new ArrayList<Step>();
					// Each step object must hold both a "step" text and an "image" URL; their
					// order in the array is kept.
					for (int k = 0; k < stepsArray.length(); k++) {
						JSONObject  step = (JSONObject) stepsArray.get(k);
						Step asetp = new Step();
						asetp.setTitle(step.getString("step"));
						asetp.setImage(step.getString("image"));
						stepList.add(asetp);
					}
					aCook.setSteps(stepList);
					// Cooks are appended and cookArray is never cleared, so each page extends the
					// list built from the earlier pages.
					cookArray.add(aCook);
				}
				
				
			} else {
				Toast.makeText(this, "没得到数据哟，亲", Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "sorry 数据加载出错了，亲", Toast.LENGTH_LONG).show();
		}
	}
	
	// 图片开启异步加载任务
	public void AsyncTasklaodImage(ImageView imageView, String imgURL, ProgressBar pbar){
		
		AsyncImageTask task = new AsyncImageTask(imageView,pbar);
		task.execute(imgURL);
		
	}
	
	
    /**
     * Ends both the pull-down refresh animation and the pull-up load animation, and sets the
     * refresh time that is shown.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
    

    /**
     * No data is requested here: the animations are ended at once and again 2000 ms later.
     */
    public void onRefresh() {
    	onLoad();
    	mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
            	onLoad();
            }
        }, 2000);
    }
    
    public void onLoadMore() {
        // Waits 2000 ms, then requests the next page using the same category or keyword as
        // onCreate.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
            	isFirst =false;
            	// count is raised before the request, so the URL asks for the next 30 items.
            	count++;
            	if (sub_id !=null) {
            		loadCookData(sub_id);
            	}else
            	{
            		loadCookData( searchString );
            	}
            }
        }, 2000);
    }
	
	protected void initData() {
		// Stops the loading animation and replaces the adapter with one built from all of
		// cookArray. Every row is therefore inflated again, and every row's image download starts
		// again, after each page.
		laodView.stopLoadAction();
		listView.setAdapter(new ListViewAdapter(cookArray));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 传过去的值，需要菜谱top标题，top图片，标签，
				// 菜谱id，步骤内容，步骤图片，描述
				Cook aCook = cookArray.get(arg2-1);
				Intent intent = new Intent();
				intent.setClass(CookListActivity.this, MakeCookActivity.class);

				Bundle mBundle = new Bundle();
				// Steps are passed as "step0" to "step(n-1)", with "count" giving n.
				for (int i = 0; i < aCook.getSteps().size(); i++) {
					mBundle.putSerializable("step" + i, aCook.getSteps()
							.get(i));
				}
				intent.putExtra("id", aCook.getCookID());
				intent.putExtra("title", aCook.getTitle());
				intent.putExtra("titleimage", aCook.getAlbums().get(0));
				intent.putExtra("tags", aCook.getTags());
				intent.putExtra("imtro", aCook.getImtro());
				
				intent.putExtra("burden", aCook.getBurden());
				intent.putExtra("ingredients", aCook.getIngredients());
				
				intent.putExtra("count", aCook.getSteps().size());
				intent.putExtras(mBundle);
				
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Same download flow as in the history screen, but also holds the row's progress bar and saves
	 * nothing after the download.
	 */
	class AsyncImageTask extends AsyncTask<String, Integer, Bitmap> {
		
		private ImageView asyncImageView;
		private ProgressBar progressBar;
		public AsyncImageTask(ImageView imageView, ProgressBar progressbar) {
			this.progressBar = progressbar;
			this.asyncImageView = imageView;
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			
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
				// On any failure null is returned, and onPostExecute shows a toast instead.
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
					// 取消进度条
				if (result!=null) {
					// The row's progress bar is hidden only when a bitmap arrives; when the result
					// is null, the bar is left as it was.
					progressBar.setVisibility(View.INVISIBLE);
					asyncImageView.setImageBitmap(result);
				    
				}
				else {
					Toast.makeText(CookListActivity.this, "加载图片失败", Toast.LENGTH_LONG).show();
				}
		}
		
		
		@Override
		protected void onPreExecute() {
			
			// Clears the row's image so nothing is shown while the download runs.
			asyncImageView.setImageBitmap(null);
			
		}
		@Override
		protected void onCancelled() {
		}
	}


	public class ListViewAdapter extends BaseAdapter {

		/**
		 * One prebuilt view per cook, indexed by list position and returned directly by getItem
		 * and getView.
		 */
		View[] itemViews;


		public ListViewAdapter(ArrayList<Cook> mlistInfo) {
			itemViews = new View[mlistInfo.size()];
			for (int i = 0; i < mlistInfo.size(); i++) {
				Cook getInfo  = mlistInfo.get(i);
				// Each row passes its cook's first album URL as the image source, so all downloads
				// start while the adapter is being built.
				itemViews[i] = makeItemView(getInfo.getTitle(), getInfo.getAlbums().get(0));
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

		private View makeItemView(String strTitle, String strText) {
			LayoutInflater inflater = (LayoutInflater) CookListActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 使用View的对象itemView与一聊表项的XML文件关联
			
			
			View itemView = inflater
					.inflate(R.layout.activity_cook_list_cell, null);
			TextView title = (TextView) itemView
					.findViewById(R.id.cooklist_textView1);
			title.setText(strTitle);
			
			 ProgressBar pbar = (ProgressBar)itemView.findViewById(R.id.cook_list_cell_progressBar1);
			 
			ImageView image =(ImageView) itemView
					.findViewById(R.id.coolist_imageView1);
			// Starts this row's download at once and hands over its progress bar so onPostExecute
			// can hide it.
			AsyncTasklaodImage(image, strText,pbar);
			return itemView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Returns the prebuilt view and ignores convertView, so no row views are recycled.
			return itemViews[position];
		}
	}
	

}
