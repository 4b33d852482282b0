/*
 * Drives GameJni's static entry points against the GameInterface stub, which logs each SDK call
 * under the tag GameInterface and always answers unpaid. Each test starts a fresh activity and
 * drains the main looper. It then reads results from the SDK log, GameJni.instance's pay fields,
 * the latest AlertDialog or the next started intent. reset puts the static flags back, since they
 * outlive each activity.
 */
package org.cocos2dx.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.security.Permission;

import com.bjll.shootGamebznj.ShootGameDemo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameJniTest {
	private ShootGameDemo activity;
	
	@Before
	public void start() {
		activity = Robolectric.buildActivity(ShootGameDemo.class).setup().get();
		// Drains whatever launch queued, so every test starts from a settled log.
		idle();
	}
	
	@After
	public void reset() {
		// Static flags persist across tests in the same JVM, so they are restored to the values
		// the tests start from.
		GameJni.bFree = false;
		GameJni.isUseSDKStart = true;
		GameJni.isShowProvide = false;
	}
	
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static String sdkLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameInterface")) {
			log.append(item.msg).append(';');
		}
		return log.toString();
	}
	
	private static AlertDialog shown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog was built or the latest one was dismissed, which lets tests assert
		// that nothing is on screen.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}
	
	private static void click(AlertDialog dialog, int button) {
		// idle then runs anything the click listener posted.
		dialog.getButton(button).performClick();
		idle();
	}
	
	@Test
	public void startInitialisesTheSdk() {
		// Only the one-argument initializeApp ran at launch. With isShowProvide set, a new GameJni
		// uses the four-argument form, checked here by its logged cpName.
		assertEquals("initializeApp;", sdkLog());
		GameJni.isShowProvide = true;
		new GameJni();
		idle();
		assertTrue(sdkLog().endsWith("initializeApp , " + GameJni.cpName + ", ;"));
	}
	
	@Test
	public void unpaidBillingEndsInTheTip() {
		// Item 14002 maps to pay type 8 at once. The billing itself runs only after idle: type 8
		// is billed as index 009, and the stub's code 2 lands in payResult before the tip dialog
		// shows.
		GameJni.onEventTobuy(14002);
		assertEquals(8, ShootGameDemo.m_payId);
		idle();
		assertTrue(sdkLog().contains("doBilling 009;"));
		assertEquals(2, GameJni.instance.payResult);
		AlertDialog tip = shown();
		click(tip, AlertDialog.BUTTON_POSITIVE);
		assertFalse(tip.isShowing());
	}
	
	@Test
	public void paidBillingGivesTheItem() {
		// Calls the pay callback directly with code 1, the only way to reach the paid branch since
		// the stub always reports 2. No tip dialog follows.
		GameJni.instance.onResult(1, "009", null);
		idle();
		assertEquals(1, GameJni.instance.payResult);
		assertNull(shown());
	}
	
	@Test
	public void freeModeAndItemZeroNeverReachTheSdk() {
		// Item id 0 is dropped even outside free mode, and bFree stops both billing and the
		// more-games page. Once bFree is cleared, moreGame reaches the SDK without any idle.
		GameJni.onEventTobuy(0);
		GameJni.bFree = true;
		GameJni.onEventTobuy(14002);
		GameJni.moreGame("");
		idle();
		assertFalse(sdkLog().contains("doBilling"));
		assertFalse(sdkLog().contains("viewMoreGames"));
		GameJni.bFree = false;
		GameJni.moreGame("");
		assertTrue(sdkLog().contains("viewMoreGames"));
	}
	
	@Test
	public void itemIdsMapToPayTypes() {
		// Position in this array is the expected pay type: 10009 gives 0, 14002 gives 8, 10016
		// gives 15.
		int[] ids = {10009, 10010, 10006, 20000, 14006, 14005, 14004, 14003, 14002, 14001, 10007, 10013, 10011, 10014, 10015, 10016};
		for (int type = 0; type < ids.length; type++) {
			GameJni.onEventTobuy(ids[type]);
			assertEquals(type, ShootGameDemo.m_payId);
		}
	}
	
	@Test
	public void musicComesFromTheSdkOrTheOwnFlag() {
		// While isUseSDKStart is set, the answer comes from GameInterface.isMusicEnabled, which
		// the stub fixes at true. So setOpenMusic(false) only shows once the flag is cleared, and
		// onAnimationCompleted(true) then turns music on without marking the game started.
		GameJni.setOpenMusic(false);
		assertTrue(GameJni.instance.isOpenMusic());
		GameJni.isUseSDKStart = false;
		assertFalse(GameJni.instance.isOpenMusic());
		GameJni.instance.onAnimationCompleted(true);
		assertTrue(GameJni.instance.isOpenMusic());
		assertFalse(GameJni.instance.isStartGame());
	}
	
	@Test
	public void quitAsksTheSdkAndBothButtonsAnswer() {
		GameJni.quit();
		assertTrue(GameJni.instance.isExitGame());
		// Cancel clears the exit flag and leaves the activity running.
		click(shown(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(GameJni.instance.isExitGame());
		assertFalse(activity.isFinishing());
		GameJni.quit();
		// Turns System.exit into an exception carrying its status, so the JVM keeps running.
		// checkPermission is overridden to allow every other operation.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}
			
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(shown(), AlertDialog.BUTTON_POSITIVE);
			fail("confirming exit must end the process");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so the manager never carries over into later tests.
			System.setSecurityManager(null);
		}
	}
	
	@Test
	public void dialogsShowAndAnswer() {
		GameJni.dialog();
		// The negative button of dialog() dismisses it.
		click(shown(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(shown());
		GameJni.instance.setStartGame(false);
		// This dialog shows only after idle. Its positive button sets the start flag and calls the
		// SDK's gameStart.
		GameJni.popConfirmDialog();
		idle();
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(GameJni.instance.isStartGame());
		assertTrue(sdkLog().contains("gameStart"));
	}
	
	@Test
	public void shareStartsAChooserAroundSend() {
		GameJni.share2Friends();
		idle();
		// Sharing starts a chooser that wraps an ACTION_SEND intent, whose text must contain the
		// checked phrase.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("美女大战僵尸"));
	}
}
