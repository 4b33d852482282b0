/*
 * Only checks that the activity can be built and its queued main-thread work drained without
 * throwing.
 */
package com.bjll.shootGamebznj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: launches the game's activity under Robolectric, its host here (mvn test -Dtest=Start).
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(ShootGameDemo.class).setup();
		// Runs anything left queued on Robolectric's paused main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
