/*
 * Drives account flows end to end under Robolectric, starting from the main screen's avatar.
 * Helpers chain the main screen to the login screen and then to the register screen, typing
 * straight into the fields. Each test takes a fresh account from System.nanoTime so registrations
 * never meet an earlier run's account. The tests cover field checks, the outcomes of registering,
 * the stored profile after login, QQ login and logout, and the profile list with its pull-down
 * refresh.
 */
package com.lanvalio.xiaochufang_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalio.xiaochufang_android_model.UserAction;
import com.lanvalio.xiaochufang_android_tools.MyHeaderListview;
import com.lanvalio.xiaochufang_android_tools.PullToRefreshView;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		// Clears any QQ login response a test handed over, so a QQ click with none set ends in the
		// error toast the QQ test expects first.
		Tencent.setLoginResponse(null);
	}

	/** The login screen, opened by the main screen's avatar. */
	static LoginActivity login() {
		// setup runs the create, start and resume steps. With no username saved, the avatar leads
		// to the login screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tx_imageView).performClick();
		return Screens.opened(main, LoginActivity.class);
	}

	/**
	 * Sets the text directly, with no keyboard events.
	 */
	static void type(android.app.Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Registers account (nickname name, password pass) through the register screen; its toast. */
	static String register(String account, String name, String pass) {
		return register(account, name, pass, pass);
	}

	/**
	 * The register screen must finish exactly when its toast reports success. Its account field
	 * keeps its text whether registering succeeds or fails.
	 */
	static String register(String account, String name, String pass, String confirm) {
		LoginActivity login = login();
		login.findViewById(R.id.login_regis_button1).performClick();
		RegisterActivity register = Screens.opened(login, RegisterActivity.class);
		type(register, R.id.register_editText1, name);
		type(register, R.id.register_editText2, account);
		type(register, R.id.register_editText3, pass);
		type(register, R.id.register_editText4, confirm);
		register.findViewById(R.id.register_button1).performClick();
		// Ties the outcome to the screen: for example, a mismatched confirmation toasts an error
		// and leaves the screen open.
		assertEquals(ShadowToast.getTextOfLatestToast().equals("注册成功"), register.isFinishing());
		assertEquals(account, ((TextView) register.findViewById(R.id.register_editText2)).getText().toString());
		return ShadowToast.getTextOfLatestToast();
	}

	static LoginActivity logIn(String account, String pass) throws Exception {
		LoginActivity login = login();
		type(login, R.id.login_editText1, account);
		type(login, R.id.login_editText2, pass);
		// Clears the toasts so the wait below can only end on this login's own toast, which
		// arrives later than the click.
		ShadowToast.reset();
		login.findViewById(R.id.login_login_button).performClick();
		Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	@Test
	public void registerClosesOnSuccessAndKeepsTheFieldsForATakenAccount() {
		// A unique account lets the second registration below succeed.
		String account = "cook" + System.nanoTime();
		// The mismatch is rejected before anything is stored, so the account is still free for the
		// next call.
		assertEquals("两次输入的密码不一致", register(account, "小厨", "secret", "secrets"));
		assertEquals("注册成功", register(account, "小厨", "secret"));
		// A taken account fails even with another nickname and password.
		assertEquals("注册失败", register(account, "大厨", "other"));
	}

	@Test
	public void loginChecksItsFieldsStoresTheProfileAndItsImage() throws Exception {
		LoginActivity empty = login();
		// With both fields empty, the account check fires first; filling only the account then
		// brings up the password message.
		empty.findViewById(R.id.login_login_button).performClick();
		assertEquals("请输入账户！", ShadowToast.getTextOfLatestToast());
		type(empty, R.id.login_editText1, "someone");
		empty.findViewById(R.id.login_login_button).performClick();
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

		String account = "cook" + System.nanoTime();
		register(account, "小厨", "secret");
		LoginActivity wrong = logIn(account, "wrong");
		assertEquals("用户登录失败！账户或密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the login screen open.
		assertFalse(wrong.isFinishing());

		// the profile image is saved as an app that targets a current platform (24 or more) saves it
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		LoginActivity right = logIn(account, "secret");
		assertEquals("用户：" + account + "登录成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(right.isFinishing());
		// Mode 0 is MODE_PRIVATE. "username" holds the account and "user" holds the nickname.
		SharedPreferences user = right.getSharedPreferences("iUser", 0);
		assertEquals(account, user.getString("username", null));
		assertEquals("小厨", user.getString("user", null));
		assertNotNull(UserAction.Instance.getUserImageFile(account, right.getApplicationContext()));
	}

	@Test
	public void qqLoginAnswersAnErrorOrDeliversAHandedLoginThenLogsOut() throws Exception {
		LoginActivity login = login();
		// The same button logs in and, on a later click, logs out.
		View qq = login.findViewById(R.id.qq_geButton1);
		qq.performClick();
		Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError: "));
		assertFalse(LoginActivity.ready(login));

		// Once a response with openid and ret 0 is handed over, the success dialog appears within
		// the click, so no wait is needed.
		Tencent.setLoginResponse(new JSONObject().put("openid", "A1B2C3").put("ret", 0));
		qq.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("登录成功", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
		assertTrue(LoginActivity.ready(login));

		// A third click while logged in logs out again.
		qq.performClick();
		assertFalse(LoginActivity.ready(login));
	}

	@Test
	public void profileShowsTheStoredUserAndEndsItsPullDownRefresh() throws Exception {
		// With no user saved, the nickname row is blank and the gender row shows its prompt.
		MyHeaderListview noUser = Robolectric.buildActivity(UserInfoActivity.class).setup().get().findViewById(R.id.user_info_listview);
		assertEquals("", text(noUser, 3, R.id.user_info_cell3_textView2));
		assertEquals("请选择性别", text(noUser, 4, R.id.user_info_cell3_textView2));

		String account = "cook" + System.nanoTime();
		register(account, "小厨", "secret");
		logIn(account, "secret");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tx_imageView).performClick();
		UserInfoActivity profile = Screens.opened(main, UserInfoActivity.class);

		PullToRefreshView outer = profile.findViewById(R.id.main_pull_refresh_view);
		// The outer PullToRefreshView's own header (first child) and footer (last child) are
		// hidden, leaving only the list's own pull.
		assertEquals(View.GONE, outer.getChildAt(0).getVisibility());
		assertEquals(View.GONE, outer.getChildAt(outer.getChildCount() - 1).getVisibility());
		MyHeaderListview list = profile.findViewById(R.id.user_info_listview);
		// One header view plus ten rows. Positions passed to getView count that header.
		assertEquals(1 + 10, list.getCount());
		View avatar = list.getAdapter().getView(2, null, list);
		assertEquals("头像", ((TextView) avatar.findViewById(R.id.user_info_cell2_textView1)).getText().toString());
		assertTrue(Screens.showsImage(avatar, R.id.user_info_cell2imageView1));
		assertEquals("小厨", text(list, 3, R.id.user_info_cell3_textView2));
		assertEquals("请选择性别", text(list, 4, R.id.user_info_cell3_textView2));
		assertEquals("请选择所在地区", text(list, 5, R.id.user_info_cell3_textView2));
		assertEquals("我的作品", text(list, 7, R.id.title));
		assertEquals("我的收藏", text(list, 8, R.id.title));

		// Reflection fetches the listener the screen installed, so the wrapper below can count
		// pulls and still forward each one.
		Field own = MyHeaderListview.class.getDeclaredField("mListener");
		own.setAccessible(true);
		MyHeaderListview.OnRefreshListener listener = (MyHeaderListview.OnRefreshListener) own.get(list);
		int[] pulls = { 0 };
		list.setOnRefreshListener(() -> {
			pulls[0]++;
			listener.onPullDownRefresh();
		});
		// Each drag pulls 380 px downward, from y 20 to 400, past 60 dp at any density up to 6.
		// The second drag is only counted if the screen called onRefreshFinish after the first.
		Screens.drag(list, 20, 400);
		Screens.drag(list, 20, 400);
		assertEquals(2, pulls[0]);
	}

	/**
	 * Builds a fresh row for the position, so rows that are off screen can be read too.
	 */
	static String text(MyHeaderListview list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
