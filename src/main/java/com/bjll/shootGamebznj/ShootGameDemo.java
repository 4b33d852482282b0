/*
 * Hosts the game: loads the native library, registers itself as instance and
 * PayObject.currentActivity, then builds a main-thread handler and starts GameJni.
 */
package com.bjll.shootGamebznj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.util.GameJni;
import org.cocos2dx.util.PayObject;

public class ShootGameDemo extends Activity {
	public static ShootGameDemo instance;
	public static int m_payId;
	private static Handler handler;
	
	static {
		System.loadLibrary("game");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PayObject.currentActivity = this;
		// Runs on the UI thread whatever thread calls sendMsg. Other codes are dropped, and
		// calling sendMsg before onCreate throws because handler is still null.
		handler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					GameJni.popTipMsg();
					break;
				case 2:
					GameJni.onEventToGame(GameJni.buyIdx);
					break;
				}
			}
		};
		GameJni.init(this);
		new GameJni();
	}
	
	// the pay result: 1 failed, 2 paid
	public static void sendMsg(int what){
		handler.sendEmptyMessage(what);
	}
}
