package com.lanvalio.xiaochufang_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanvalio.xiaochufang_android_model.DBAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** What the tests do as a user does: start the replacements, open the screen a tap starts, wait. */
public class Screens {

	/** The servers' replacements, a window in touch mode as under a finger, and a new database for this test's new application. */
	public static void setUp() throws Exception {
		StubServer.start();
		new Instrumentation().setInTouchMode(true);
		Field instance = DBAdapter.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the main looper, on a moving clock, until the condition holds, for 10 s at most. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue("waited 10 s", condition.getAsBoolean());
	}

	/** The screen that the last tap on from started, opened. */
	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().visible().get();
	}

	/** Whether the image view shows a bitmap. */
	static boolean showsImage(View view, int id) {
		Drawable image = ((ImageView) view.findViewById(id)).getDrawable();
		return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null;
	}

	/** A finger put down at fromY on the view, moved to toY and let go. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			float y = fromY + (toY - fromY) * i / 5;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
