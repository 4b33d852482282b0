/*
 * Shares one activity across all pay objects and keeps each one's state bytes. pay stores the
 * target id, then calls the subclass's sendMessage, and setHanlerManager moves handlerManager onto
 * the main thread.
 */
package org.cocos2dx.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class PayObject implements PayManager {
	public static Activity currentActivity;
	
	protected byte state;
	protected byte mCurTargetPayID;
	protected byte payResult;
	private final Handler handler = new Handler(Looper.getMainLooper());
	
	public abstract void handlerManager();
	
	public void setState(byte state){
		this.state = state;
	}
	
	// the game calls in from its own thread: the SDK is called on the main thread
	public void setHanlerManager(){
		handler.post(new Runnable() {
			public void run() {
				handlerManager();
			}
		});
	}
	
	public void pay(byte type){
		// Set before sendMessage so the subclass can see which item is being bought.
		// resetPayInfoVar returns it to 0.
		mCurTargetPayID = type;
		sendMessage();
	}
	
	public void resetPayInfoVar(){
		mCurTargetPayID = 0;
	}
	
	public void setPayResult(byte result){
		payResult = result;
	}
	
	public void showMessage(String msg){
		// Needs currentActivity to be set, which ShootGameDemo.onCreate does.
		Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show();
	}
	
	// the game waits while the SDK's screens are up
	public void onPause(){
		GameJni.resumePauseGame(0);
	}
	
	public void onRestart(){
		GameJni.resumePauseGame(1);
	}
}
