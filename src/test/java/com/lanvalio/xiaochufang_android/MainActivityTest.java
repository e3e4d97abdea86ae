package com.lanvalio.xiaochufang_android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensMainScreenWhoseButtonsOpenTheirScreens() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.lanvalio.xiaochufang_android");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		assertEquals(MainActivity.class.getName(), info.activityInfo.name);

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOpens(main, R.id.caipubutton, CookBookActivity.class);
		assertOpens(main, R.id.collectbutton, CookCollectActivity.class);
		assertOpens(main, R.id.gohistorybutton, CookHistoryActivity.class);
		assertOpens(main, R.id.tx_imageView, LoginActivity.class);
	}

	static void assertOpens(Activity from, int viewId, Class<? extends Activity> screen) {
		from.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(screen, next).setup();
	}
}
