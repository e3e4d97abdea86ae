/*
 * Shows a list of cookbook categories read from the bundled asset caipu.json and opens
 * SubCookBookActivity for the tapped one. onCreate resets the static list and fills it through
 * JieXiJson, which reads the asset text with readFile. Only then does it build the adapter, which
 * inflates one row per entry once, at construction. A tap looks up the same index in the list,
 * since rows are built in list order, and packs that category's children, their count and its name
 * into the intent.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvalio.xiaochufang_android_model.CookBook;
import com.lanvalio.xiaochufang_android_model.Sub_CookBook;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookBookActivity extends Activity {
	/**
	 * Static, so it is shared by every instance of this activity; onCreate replaces it with a
	 * fresh list each time, before it is filled.
	 */
	private static ArrayList<CookBook> cookbookArray;
	ListView listView = null;
	Button breakBt = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cook_book);
        cookbookArray = new ArrayList<CookBook>();
        listView = (ListView) findViewById(R.id.cookbooklistview);
        // Must run before the adapter below is built, because the adapter turns the list into
        // views once and never reads it again.
        JieXiJson("caipu.json");
        breakBt = (Button) findViewById(R.id.cookbookbreak_bt);
        breakBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				CookBookActivity.this.finish();
			}
		});
        listView.setAdapter(new ListViewAdapter(cookbookArray));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the row position, which equals the list index because the adapter makes
				// row i from element i.
				CookBook aCookbook = cookbookArray.get(arg2);
				Intent intent = new Intent();
				intent.setClass(CookBookActivity.this, SubCookBookActivity.class);
				Bundle mBundle = new Bundle();
				// Each child goes under "sub_cookbook" plus its index, and "count" lets the target
				// rebuild the list. Three children give keys sub_cookbook0 to sub_cookbook2 and
				// count 3.
				for (int i = 0; i < aCookbook.getSub_list().size(); i++) {
					mBundle.putSerializable("sub_cookbook" + i,
							aCookbook.getSub_list().get(i));
				}
				intent.putExtra("count", aCookbook.getSub_list().size());
				intent.putExtras(mBundle);
				// The target receives the category name under "title", next to count and the
				// serialized children.
				intent.putExtra("title", aCookbook.getName());
				CookBookActivity.this.startActivity(intent);

			}
		});
		
		
		
	}


	
	/**
	 * Reads a whole asset as UTF-8 text. available() is taken as the full size and one read fills
	 * the buffer. Any failure, such as a missing asset, is printed and yields "".
	 */
	public String readFile(String fileName) {
		String res = "";
		try {
			// 得到资源中的asset数据流
			InputStream in = getResources().getAssets().open(fileName);
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			res = EncodingUtils.getString(buffer, "UTF-8");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * 用JSON解析文件内容
	 * */
	public void JieXiJson(String fileName) {
		
		String jsonString = readFile(fileName);
		try {
			// An empty string from readFile makes this throw JSONException, so the list stays
			// empty and the screen shows no rows.
			JSONObject rootJson = new JSONObject(jsonString);
			
			// Expected shape: a root object whose "result" array holds objects with "name",
			// "parentId" and a "list" array of children with "parentId", "name" and "id". A
			// missing key throws JSONException, which ends parsing, and categories added before it
			// stay in the list.
			JSONArray jsonarray = rootJson.getJSONArray("result");
			
			for (int i = 0; i < jsonarray.length(); i++) {
				CookBook aCookbook = new CookBook();
				JSONObject jsonObjc = jsonarray.getJSONObject(i);// 取得第i个JSONObject
				String Str = jsonObjc.getString("name");
				aCookbook.setName(Str);
				Str = jsonObjc.getString("parentId");
				aCookbook.setParentId(Str);
				JSONArray array = jsonObjc.getJSONArray("list");
				ArrayList<Sub_CookBook> list = new ArrayList<Sub_CookBook>();
				for (int k = 0; k < array.length(); k++) {
					Sub_CookBook sub_cookbook = new Sub_CookBook();
					JSONObject objc = array.getJSONObject(k);
					sub_cookbook.setParentId(objc.getString("parentId"));
					sub_cookbook.setName(objc.getString("name"));
					// The child's "id" key is what gets stored as its sub id.
					sub_cookbook.setSub_id(objc.getString("id"));
					list.add(sub_cookbook);
				}
				aCookbook.setSub_list(list);
				// Insertion order here sets both the row order and the index used when a row is
				// tapped.
				cookbookArray.add(aCookbook);
			}
			System.out.println(cookbookArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
/**
 * Builds every row view up front and hands back the stored view from getView, ignoring
 * convertView. The row count is therefore fixed at the list size seen at construction.
 */
public class ListViewAdapter extends BaseAdapter
{
	View[] itemViews;
	public ListViewAdapter(ArrayList<CookBook> mlistInfo)
	{
		itemViews = new View[mlistInfo.size()];
		for(int i=0;i<mlistInfo.size();i++)
		{			
			CookBook getInfo = mlistInfo.get(i);
			
			itemViews[i] = makeItemView(
			getInfo.getName(), getInfo.getName());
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
		LayoutInflater inflater = (LayoutInflater)CookBookActivity.this
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View itemView = inflater.inflate(R.layout.activity_cookbooklist, null);
		TextView title = (TextView) itemView.findViewById(R.id.title);
		title.setText(strTitle);
		return itemView;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
	           return itemViews[position];
	}
}
}
