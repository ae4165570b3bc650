/*
 * Checks under Robolectric that the package's launch intent names MainActivity, and that starting
 * the activity from that intent runs onCreate far enough to set MainActivity.mainactivity.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does, with the engine stand-in's library loaded.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsMainActivity() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// setup() drives create, start and resume, so onCreate, including the native load and
		// billing init, must finish without throwing.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertSame(activity, MainActivity.mainactivity);
	}
}
