/*
 * Collects registration details from four text fields and submits them through the shared
 * UserAction instance. onCreate binds the fields and wires two buttons: one closes the screen, and
 * the other checks that both password entries match, packs user, username and pass into a map, and
 * closes the activity only when registration reports success.
 */
package com.lanvalio.xiaochufang_android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvalio.xiaochufang_android_model.UserAction;

import java.util.HashMap;

public class RegisterActivity extends Activity {
	Button breakBt = null;
	Button registerBt = null;
	EditText userText =null;
	EditText usernameText = null;
	EditText passText = null;
	EditText tpassText = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);

		userText = (EditText)findViewById(R.id.register_editText1);
		usernameText = (EditText)findViewById(R.id.register_editText2);
		passText = (EditText)findViewById(R.id.register_editText3);
		tpassText = (EditText)findViewById(R.id.register_editText4);

		breakBt = (Button)findViewById(R.id.register_break_bt);
		// Closing here discards whatever was typed; nothing is sent.
		breakBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		registerBt = (Button)findViewById(R.id.register_button1);
		registerBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exact string equality, so a trailing space makes the entries differ; on mismatch
				// the method returns before anything is sent.
				if (!passText.getText().toString().equals(tpassText.getText().toString())) {
					Toast.makeText(RegisterActivity.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
					return;
				}
				// The confirmation field is used only for the check above and is not put in the
				// map.
				HashMap<String, Object>info = new HashMap<String, Object>();
				info.put("user", userText.getText().toString());
				info.put("username", usernameText.getText().toString());
				info.put("pass", passText.getText().toString());
				
				Boolean isOK = UserAction.Instance.user_registerUser(info);
				// On failure the screen stays open with the fields intact so the user can correct
				// them and retry.
				if (isOK == true) {
					Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
					finish();
				}else {
					Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG).show();
				}
				
			}
		});


	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.register, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
