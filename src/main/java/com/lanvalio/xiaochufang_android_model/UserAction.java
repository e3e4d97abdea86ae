/*
 * Handles user account actions: login and registration through HTTP POST with JSON replies, plus
 * saving and loading a user's avatar as a PNG in app-private storage. Both login and registration
 * send the password as the MD5 hex digest of the password followed by a fixed class key, so the
 * server receives the same value from each. A single eagerly built object is kept in the static
 * Instance field, and the POST itself is done by the inherited getPostJsonData.
 */
package com.lanvalio.xiaochufang_android_model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAction extends HttpAction{
	private static UserAction instance = null;
	HttpClient mHttpClient;
    /**
     * Appended to every password before hashing in getMD5Str.
     */
    private static String key = "xiaochufang";
    /**
     * Computed once when the class loads, from the external storage root.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory()+ "/download_test/";
	private UserAction(){
		mHttpClient = new DefaultHttpClient();
	};
	/**
	 * The constructor is private and this eager field is where the class creates its object; the
	 * separate instance field above is not assigned in this class.
	 */
	public static UserAction Instance=new UserAction();
	/**
	 * Returns a map with code 1 and the user fields from the result object, or code 0 with the
	 * server's info text; it returns null when parsing the reply or reading any expected field
	 * throws a JSONException.
	 */
	public synchronized HashMap<String, String> userLogin(String username,String pass){
		String loginURL = "http://api.example/servers/users/login.php";
		

			List <NameValuePair> nameValuePairs = new ArrayList <NameValuePair>();  

			nameValuePairs.add(new BasicNameValuePair("username", username)); 
			// The password goes out only as the salted MD5 hex string.
			nameValuePairs.add(new BasicNameValuePair("password", getMD5Str(pass))); 
			System.out.println("开始登录");
			String json = HttpAction.getPostJsonData(loginURL,nameValuePairs);
			System.out.println(json);
			HashMap<String, String> map;
				try {
					JSONObject jsonObjc = new JSONObject(json);
					String code = jsonObjc.getString("code");
					// code is compared as text, ignoring case, so only the string 1 counts as
					// success.
					if (code.equalsIgnoreCase("1")) {
						 JSONObject objc = jsonObjc.getJSONObject("result");
						 map = new HashMap<String, String>();
						 map.put("code", "1");
						 map.put("userid", objc.getString("userid"));
						 map.put("username", objc.getString("username"));
						 map.put("image", objc.getString("image"));
						 map.put("phone", objc.getString("phone"));
						 map.put("email", objc.getString("email"));
						 map.put("user", objc.getString("user"));
					} else {
						 map = new HashMap<String, String>();
						 map.put("code", "0");
						 map.put("error", jsonObjc.getString("info"));
					}
				 } catch (JSONException e) {
					e.printStackTrace();
					map = null;
				 }
		return map;
	}
	/**
	 * True only when the reply's code parses to 1; a JSON error gives false, while a code that is
	 * not an integer throws NumberFormatException to the caller.
	 */
	public Boolean user_registerUser(HashMap<String, Object> info){
		String pass = info.get("pass").toString();
		pass = getMD5Str(pass);
		String registerURL = "http://api.example/servers/users/register.php";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("user",info.get("user").toString()));
		nameValuePairs.add(new BasicNameValuePair("username", info.get("username").toString()));
		nameValuePairs.add(new BasicNameValuePair("pass", pass));
		String dataString = getPostJsonData(registerURL, nameValuePairs);
		String code;
		try {
			code = new JSONObject(dataString).getString("code");
			// This local key holds the parsed reply code and hides the static hashing key inside
			// this block.
			int key = Integer.parseInt(code);
			if(key == 1)
			 return true;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
		
	}
	
	/**
	 * Writes the bitmap as a PNG named user_icon_ plus fileName plus .png in the app's private
	 * files, replacing any file of that name; getUserImageFile reads the same name back.
	 */
	public void saveUserImageFile(Bitmap bitmap,String fileName,Context context) throws IOException      
    {    
            String iconFileName = "user_icon_" + fileName + ".png";  
            FileOutputStream outputStream = context.openFileOutput(iconFileName,Context.MODE_PRIVATE);  
            bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);  
            outputStream.close();
    }  
	
	public Bitmap getUserImageFile(String fileName,Context context) throws IOException      
	{    
		String iconFileName = "user_icon_" + fileName + ".png"; 
		FileInputStream inputStream = context.openFileInput(iconFileName);
        // A missing file throws FileNotFoundException from openFileInput, while a file that is not
        // a decodable image gives a null bitmap here.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        return bitmap;
	}	
    //MD5加密
	private String getMD5Str(String str) {
		// For input abc the digest covers abc followed by the key, and the 16-byte result becomes
		// 32 lowercase hex characters.
		String s = str+UserAction.key;
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			// Every Java platform must provide MD5, so this branch is not expected; if it is
			// reached, it ends the process.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Bytes below 0x10 give a single hex digit, so a leading zero keeps each byte at two
			// characters, for example 0x0A becomes 0a.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}
	/**
	 * Reads the stream to its end in 1 KB chunks and closes it; on an IOException it returns the
	 * bytes gathered so far.
	 */
	private static byte[] convertIsToByteArray(InputStream inputStream) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		try {
			while ((length = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
			inputStream.close();
			baos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return baos.toByteArray();
	}
}
