/*
 * Offers two ways to sign in: an account and password login, and QQ login through the Tencent SDK.
 * The account path reads the two fields and calls UserAction.Instance.userLogin on a worker
 * thread. On success it also downloads the avatar, then posts the result map to loginHandler. On
 * the main thread, LoginSeccure stores the user fields in the "iUser" preferences and finishes, or
 * toasts the error. For QQ, onCreate must call initQQ_oauth before any click. onClickLogin then
 * either starts the SDK login or logs out, and the static mQQAuth lets ready() be called from
 * other screens.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanvalio.xiaochufang_android_model.HttpAction;
import com.lanvalio.xiaochufang_android_model.UserAction;
import com.lanvalio.xiaochufang_android_tools.Util;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends Activity {

	private Tencent mTencent;
	/**
	 * Static so ready() can check the QQ session without an instance; it stays null until some
	 * LoginActivity has run initQQ_oauth.
	 */
	public static QQAuth mQQAuth;
	private UserInfo mInfo;
	public static String mAppid;
	
	ImageButton qq_oauth_bt = null;
	EditText user_editText = null;
	EditText pass_editText =null;
	Button login_bt = null;
	Button register_bt = null;
	Button breakButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/*---去掉标题栏---*/
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_login);
		
        // Runs before the QQ button gets its listener, so mTencent and mQQAuth exist by the time
        // onClickLogin can run.
        initQQ_oauth();
        qq_oauth_bt = (ImageButton)findViewById(R.id.qq_geButton1);
        qq_oauth_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLogin();
			}
		});
        
        initView();
	}
	
	void initQQ_oauth(){
		Context ctx = this.getApplicationContext();
		mAppid = "YOUR_QQ_APP_ID";	//QQ appId
		// Both SDK objects get the same app id and the application context rather than the
		// activity.
		mTencent = Tencent.createInstance(mAppid, this.getApplicationContext());
		mQQAuth = QQAuth.createInstance(mAppid, ctx);
	}
	
	void initView(){
		/*获取控件引用*/
		user_editText = (EditText)findViewById(R.id.login_editText1);
		pass_editText = (EditText)findViewById(R.id.login_editText2);
		login_bt = (Button)findViewById(R.id.login_login_button);
		login_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				/*判断帐户密码是否填写*/
				if (user_editText.length()==0)
					Toast.makeText(LoginActivity.this, "请输入账户！", Toast.LENGTH_LONG).show();
				else if (pass_editText.length()==0)
					Toast.makeText(LoginActivity.this, "请输入密码！", Toast.LENGTH_LONG).show();
				else{
					// The network login and avatar download run off the main thread; the outcome
					// reaches the UI only through loginHandler.
					Thread thread = new Thread(new Runnable(){
				        @Override
				        public void run() {	
				        	// 发送登录请求，判断帐户密码是否正确
				        	HashMap<String, String> userinfo = UserAction.Instance.userLogin(user_editText.getText().toString(), pass_editText.getText().toString());
				        	// 登录成功后下载头像，保存在用户信息界面读取它的名字下
				        	if (userinfo != null && "1".equals(userinfo.get("code"))) {
				        		Bitmap image = HttpAction.getImageBitmap(userinfo.get("image"));
				        		try {
				        			if (image != null) {
				        				// The avatar is stored under the username; an IOException
				        				// is only printed and does not stop the login result from
				        				// being posted.
				        				UserAction.Instance.saveUserImageFile(image, userinfo.get("username"), getApplicationContext());
				        			}
				        		} catch (IOException e) {
				        			e.printStackTrace();
				        		}
				        	}
				        	/*向主线程发送登录结果*/
				        	Message msg = new Message();
				        	// 8193 is the value the handler's switch matches, so the sender and
				        	// the case label must change together.
				        	msg.what = 8193;
				        	msg.obj = userinfo;
				        	loginHandler.sendMessage(msg);
				        }
				    }); 
				    thread.start();
				}
			}
		});
		register_bt = (Button)findViewById(R.id.login_regis_button1);
		register_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//注册按钮监听
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				LoginActivity.this.startActivity(intent);
			}
		});
		breakButton = (Button)findViewById(R.id.login_break_bt);
		breakButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				LoginActivity.this.finish();//结束登录界面
			}
		});
	}
	
	/**
	 * Created as a field initializer on the main thread, so the no-argument Handler runs
	 * handleMessage on the main looper, where toasts and finish() are allowed.
	 */
	Handler loginHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8193:
				LoginSeccure((HashMap<String, String>) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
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
	
	/*QQ登陆回调函数*/
	private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Shows the raw response, then casts it to JSONObject for doComplete, an empty hook
            // that subclasses override.
            Util.showResultDialog(LoginActivity.this, response.toString(), "登录成功");
            doComplete((JSONObject)response);
        }
        
        protected void doComplete(JSONObject values) {
        }
 
        @Override
        public void onError(UiError e) {
            Util.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
            Util.dismissDialog();
        }
 
        @Override
        public void onCancel() {
            Util.toastMessage(LoginActivity.this, "onCancel: ");
            Util.dismissDialog();
        }
        
	}
	private void onClickLogin() {
        // Acts as a toggle: with a valid session, a tap logs out and returns without starting a
        // new login.
        if (!mQQAuth.isSessionValid())
        {
        	IUiListener listener = new BaseUiListener() {
	            @Override
	            protected void doComplete(JSONObject values) {
	            }        	
        	};
	        
        	// Passes "all" as the requested scope; success, error and cancel arrive in the
        	// listener's callbacks.
        	mTencent.loginWithOEM(this, "all", listener, "10000144", "10000144","xxxx");
        } 
        else
        {
        	mQQAuth.logout(this);
        	return ;
        }
        
	}
	
	/* 检查QQ是否已登录并取得openId */
    public static boolean ready(Context context) {
        // Returns false with no toast when no instance has created the QQAuth object yet.
        if (mQQAuth == null) {
            return false;
        }
        // Needs both a valid session and an openId; the toast appears only when either is missing.
        boolean ready = mQQAuth.isSessionValid() && mQQAuth.getQQToken().getOpenId() != null;
        if (!ready) 
        {
        	Toast.makeText(context, "login and get openId first, please!", Toast.LENGTH_SHORT).show();
        }
        return ready;
    }
    
    
    /*用户登录成功事件*/
	void LoginSeccure(HashMap<String, String> userinfo){
		// The code is compared to "1" ignoring case; only that branch saves anything or closes the
		// screen.
		if (userinfo.get("code").toString().equalsIgnoreCase("1")) {
			/*在本地保存用户信息*/
			SharedPreferences user = getSharedPreferences("iUser", MODE_PRIVATE);
			SharedPreferences.Editor editor = user.edit();//获取编辑器
			editor.putString("userid", userinfo.get("userid").toString());
	        editor.putString("username", userinfo.get("username").toString());
	        editor.putString("image", userinfo.get("image").toString());
	        editor.putString("phone", userinfo.get("phone").toString());
	        editor.putString("email", userinfo.get("email").toString());
	        editor.putString("user", userinfo.get("user").toString());
	        editor.commit();//提交保存数据
			
			Toast.makeText(LoginActivity.this,"用户："+userinfo.get("username")+"登录成功！",Toast.LENGTH_LONG).show();
			LoginActivity.this.finish();
		} else {
			// On failure the screen stays open and the map's "error" value is appended to the
			// message.
			Toast.makeText(LoginActivity.this,"用户登录失败！"+userinfo.get("error"),Toast.LENGTH_LONG).show();
		}
	}
}
