/*
 * Checks the app's entry points under Robolectric. The launcher intent must resolve to
 * MainActivity, and each of the main screen's buttons must start its screen, which must then be
 * able to start from that intent. Every screen is built from one shared intent. The test then
 * checks whether its options menu holds the settings item and whether its back button finishes it.
 */
package com.lanvalio.xiaochufang_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void launcherOpensMainScreenWhoseButtonsOpenTheirScreens() {
		// Limited to the app's package, so only the app's own launcher activity can match.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.lanvalio.xiaochufang_android");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOpens(main, R.id.caipubutton, CookBookActivity.class);
		assertOpens(main, R.id.collectbutton, CookCollectActivity.class);
		assertOpens(main, R.id.gohistorybutton, CookHistoryActivity.class);
		// No username has been saved in this test, so the avatar opens the login screen.
		assertOpens(main, R.id.tx_imageView, LoginActivity.class);
	}

	@Test
	public void eachScreensBackButtonClosesItAndItsOptionsMenuInflates() {
		// Saved before the loop so every screen built below sees a saved username.
		RuntimeEnvironment.getApplication().getSharedPreferences("iUser", 0).edit().putString("username", "小厨").commit();
		// One intent carries all the extras these screens read: sub_id, id and titleimage.
		Intent cooks = new Intent().putExtra("sub_id", "1").putExtra("id", "1").putExtra("titleimage", "http://recipes.example/images/cook1.png");
		Object[][] screens = { { CookBookActivity.class, R.id.cookbookbreak_bt }, { SubCookBookActivity.class, R.id.sub_cookbookbreak_bt },
				{ CookListActivity.class, R.id.cooklistbreak_bt }, { MakeCookActivity.class, R.id.makeCookbreak_bt },
				{ CookCollectActivity.class, R.id.collectbreak_bt }, { CookHistoryActivity.class, R.id.cookhistory_break_bt },
				{ LoginActivity.class, R.id.login_break_bt }, { RegisterActivity.class, R.id.register_break_bt },
				{ UserInfoActivity.class, R.id.userinfo_break_bt }, { MainActivity.class, 0 } };
		for (Object[] screen : screens) {
			Activity activity = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), cooks).setup().get();
			// A PopupMenu provides a real Menu instance to pass straight to onCreateOptionsMenu.
			Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
			activity.onCreateOptionsMenu(menu);
			boolean hasMenu = menu.findItem(R.id.action_settings) != null;
			// The settings item is expected on every screen but the cookbook, collection and
			// history screens.
			assertEquals(screen[0] + " menu", hasMenu, activity.getClass() != CookBookActivity.class
					&& activity.getClass() != CookCollectActivity.class && activity.getClass() != CookHistoryActivity.class);
			if ((Integer) screen[1] != 0) {
				activity.findViewById((Integer) screen[1]).performClick();
				assertTrue(screen[0] + " back", activity.isFinishing());
			}
		}
	}

	/**
	 * Clicks the view and runs any posted work. The next started intent must then name the screen,
	 * and building that screen from the intent must not fail.
	 */
	static void assertOpens(Activity from, int viewId, Class<? extends Activity> screen) {
		from.findViewById(viewId).performClick();
		// Runs work the click posted to the main looper before the started intents are read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup throws, and so fails the test, if the screen cannot start from that intent.
		Robolectric.buildActivity(screen, next).setup();
	}
}
