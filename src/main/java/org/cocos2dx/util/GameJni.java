/*
 * Connects the native game to the GameInterface billing SDK. Native code calls the static entry
 * points here, and Java calls back into native code through setMusic, resumePauseGame and
 * onEventToGame. For a purchase, onEventTobuy maps an item id to a pay-type index in m_type and
 * hands it to the inherited pay. Billing is started either by sendMessage or by handlerManager in
 * state 0, and the SDK reports back through onResult, which ends in smsOK or smsFail. The
 * constructor stores itself in instance, which the static methods and SDK calls use, so it must
 * run first.
 */
package org.cocos2dx.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.bjll.shootGamebznj.R;
import com.bjll.shootGamebznj.ShootGameDemo;

@SuppressLint("ShowToast")
public class GameJni extends PayObject implements PayManager, 
												  GameInterface.GameExitCallback, 
												  GameInterface.ILaunchCallback,
												  GameInterface.IPayCallback
{
	private final static String TAG = "GameJni";
	private static Context _context = null;
	
	/**
	 * Passed to GameInterface as the billing and exit callback, and used by the static methods; it
	 * is null until the constructor runs.
	 */
	public static GameJni instance;
	
	
	public GameJni() {
		instance = this;
		init();
	}
	
	public static void init(Context con)
	{
		_context = con;
		
	}
	
	/**
	 * State 1 selects the initializeApp branch of handlerManager.
	 */
	public void init(){
		setState((byte) 1);
		setHanlerManager();
	}
	
	/**
	 * Dispatches on the inherited state: 0 bills the item at mCurTargetPayID and 1 initializes the
	 * SDK; any other value does nothing.
	 */
	public void handlerManager(){
		switch(state){
		case 0:
			{
				String billingIndex = TYPE_PAY_CODE[mCurTargetPayID];
				// A non-repeatable item whose activate flag is already set is not billed again.
				// Every TYPE_PAY_REPEATE entry is true, so with the current table this branch is
				// never taken.
				if (!TYPE_PAY_REPEATE[mCurTargetPayID]
						&& GameInterface.getActivateFlag(billingIndex)) {
					showMessage("已购买成功！");
					resetPayInfoVar();
				} else {
					onPause();
					GameInterface.doBilling(currentActivity,
							true,
							TYPE_PAY_REPEATE[mCurTargetPayID], 
							billingIndex, 
							null, instance);
				}
			}
			break;
		case 1:
			// isShowProvide picks the initializeApp overload that also takes the game name and
			// provider details.
			if(isShowProvide){
				GameInterface.initializeApp(currentActivity,
										gameName,
										cpName,
										cpTelphone);
			}else{
				GameInterface.initializeApp(currentActivity);
			}
			break;
		}
	}
	
	public void setPayInfoVar(){
		
	}
	
	@Override
	public void sendMessage() {
		// Every isHander entry is true, so with the current table the purchase is routed through
		// state 0 and handlerManager, and the else branch bills directly.
		if(isHander[mCurTargetPayID]){
			setState((byte) 0);
			setHanlerManager();
		}else{
			onPause();
			// billing index is the last three characters of the pay code
			String billingIndex = TYPE_PAY_CODE[mCurTargetPayID].substring(TYPE_PAY_CODE[mCurTargetPayID].length() - 3);
			GameInterface.doBilling(currentActivity,
					true,
					TYPE_PAY_REPEATE[mCurTargetPayID],
					billingIndex,
					null, instance);
		}
	}
	
	/**
	 * When true, purchases go straight to onEventToGame, quit exits without the SDK dialog, and
	 * moreGame does nothing.
	 */
	public static boolean bFree = false;
	public static int buyIdx = 0;
	
	public static void quit(){
		if(bFree){
			System.exit(0);
			return;
		}
		// The exit flag is set before the SDK dialog opens; onConfirmExit ends the process and
		// onCancelExit clears the flag.
		setExitGame(true);
		GameInterface.exit(currentActivity, instance);
		
	}

	public static void about(){
	}
	  
	/**
	 * Unlike the other dialogs, this one is built on the calling thread rather than posted with
	 * runOnUiThread. Its positive button terminates the process and its negative button only
	 * closes the dialog.
	 */
	public static void dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(ShootGameDemo.instance);      
		builder.setMessage("");      
		builder.setIcon(R.drawable.icon);      
	  
		builder.setPositiveButton("", new DialogInterface.OnClickListener() {      
	           public void onClick(DialogInterface dialog, int which) {      
	               dialog.dismiss();  
	               System.exit(0);      
	           }      
		});      
		builder.setNegativeButton("", new DialogInterface.OnClickListener() {      
		   public void onClick(DialogInterface dialog, int which){      
	        dialog.dismiss();      
	        }      
		});      
	builder.create().show();
	}
	
	public static void moreGame(String url){
		if(!bFree)
		GameInterface.viewMoreGames(currentActivity);
	}
	
	public static void share2Friends(){
		// Posts to the UI thread a send intent that carries a subject, a text and an image stream,
		// shown through a chooser.
		ShootGameDemo.instance.runOnUiThread(new Runnable() {
			public void run() {
				String imagepath = "/Icon-72.png";
				String content = "美女大战僵尸";
				String content_text = "我刚刚在玩《美女大战僵尸》，一款很给力的游戏，一起来玩吧！";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_SUBJECT, content);
				intent.putExtra(Intent.EXTRA_TEXT, content_text);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagepath));
				ShootGameDemo.instance.startActivity(Intent.createChooser(intent, "亲～记得分享噢！"));
			}
			});
	}
	
	public static void popConfirmDialog(){
		ShootGameDemo.instance.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ShootGameDemo.instance);
				builder.setMessage("");   
				builder.setTitle("");
				builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Marks the game started, reports the start to the SDK when isUseSDKStart
                        // is set, and resumes native play.
                        instance.setStartGame(true);
                        if(isUseSDKStart){
                        	GameInterface.gameStart();
                        }
                        resumePauseGame(1);
                    }
                });      
				
				builder.create().show();
			}
		});
	}
	
	public static void popTipMsg(){
		ShootGameDemo.instance.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(ShootGameDemo.instance);
				builder.setMessage("");   
				builder.setTitle("");
				builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });      
				builder.create().show();
			}
		});
	}
	
	// 商店购买
	public static void onEventTobuy(int num)
	{
		// num is the game's item id; it is stored and the game is resumed first. Free builds and
		// item 0 are granted directly. Any other id is mapped and billed: for example, 14002 sets
		// m_type to 8, which is also copied to ShootGameDemo.m_payId.
		buyIdx = num;
		resumePauseGame(1);
		if(bFree){
			onEventToGame(num);
		}else{
			if(num == 0){
				onEventToGame(num);
			}else{
				numToType(num);
				ShootGameDemo.m_payId = m_type;
				instance.pay(m_type);
			}
		}
	}
	
	// maps a game item id to a pay type index
	private static void numToType(int num){
		// Ids not listed here, including 1, leave m_type unchanged.
		switch(num){
		case 0:
		case 14001:
			m_type = 9;
			break;
		case 1:
			resumePauseGame(1);
			break;
		case 20000:
			m_type = 3;
			break;
		case 14002:
			m_type = 8;
			break;
		case 14003:
			m_type = 7;
			break;
		case 14004:
			m_type = 6;
			break;	
		case 14005:
			m_type = 5;
			break;		
		case 14006:
			m_type = 4;
			break;	
		case 10006:
			m_type = 2;
			break;	
		case 10007:
			m_type = 10;
			break;	
		case 10009:
			m_type = 0;
			break;
		case 10010:
			m_type = 1;
			break;
		case 10011:
			m_type = 12;
			break;
		case 10013:
			m_type = 11;
			break;
		case 10014:
			m_type = 13;
			break;	
		case 10015:
			m_type = 14;		
			break;
		case 10016:
			m_type = 15;
			break;	
		}
	}
	
	private static String getPrice(int num){
		return null;
	}
	
	public static void onCustomEvent(int num)
	{
		
	}
	
	public static byte m_type;
	public static String payAlias = "";
	/**
	 * isHander, TYPE_PAY_CODE and TYPE_PAY_REPEATE are parallel 16-entry tables indexed by pay
	 * type; the values numToType assigns cover 0 to 15 exactly once.
	 */
	public static boolean[] isHander={true,true,true,true,true,true,true,true,true,true,true,true,true,true,true,true};
	public static final String[] TYPE_PAY_CODE = { "001", 
													"002", 
													"003",
													"004", 
													"005", 
													"006", 
													"007",
													"008",
													"009", 
													"010", 
													"011", 
													"012",
													"013",
													"014", 
													"015", 
													"016"};
	public static final boolean[] TYPE_PAY_REPEATE = { true, 
														true, 
														true,
														true, 
														true, 
														true, 
														true,
														true,
														true, 
														true, 
														true, 
														true,
														true,
														true, 
														true, 
														true};
	
	/**
	 * These native methods need the game's native library loaded before they are called, or the
	 * call throws UnsatisfiedLinkError.
	 */
	public static native void setMusic(int type);
	
	public static native void resumePauseGame(int type);
	
	public static  native void onEventToGame(int num);
	
	/**
	 * Decides whether isOpenMusic asks the SDK and whether popConfirmDialog reports gameStart.
	 */
	public static boolean isUseSDKStart = true;
	public static boolean isShowProvide = false;
	public static String gameName = "";
	public static String cpName = "Example Studio";
	public static String cpTelphone = "";
	
	public static void initSetMusic(){
	}
	
	private static boolean isOpenMusic = false;
	private static boolean isExitGame = false;
	private boolean isStartGame = true;
	
	public void setStartGame(boolean type){
		isStartGame = type;
	}
	
	public static void setOpenMusic(boolean openMusic){
		// Converts the flag to 1 or 0 for native setMusic, and keeps it for isOpenMusic when the
		// SDK is not used.
		int a = 1;
		if(!openMusic){a = 0;}
		isOpenMusic = openMusic;
		setMusic(a);
	}
	
	public static void setExitGame(boolean exitGame){
		isExitGame = exitGame;
	}
	@Override
	public void startGame() {
		onPause();
		setStartGame(true);
	}
	@Override
	public boolean isOpenMusic() {
		if(isUseSDKStart==true){
			return GameInterface.isMusicEnabled();
		}else{
			return isOpenMusic;
		}
	}
	@Override
	public boolean isStartGame() {
		return isStartGame;
	}
	
	@Override
	public boolean isExitGame() {
		return isExitGame;
	}
	
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj){
		// Code 1 counts as success; 2 and every other code count as failure.
		switch(resultCode) {                
        case 1:
        	smsOK();
            break;
        case 2:
        	smsFail();
            break;
        default:                
        	smsFail();
            break;
		}
	}
	
	/**
	 * Records pay result 2, sends message 1 to the activity, clears the pay info and resumes
	 * through onRestart. smsOK mirrors this with result 1 and message 2.
	 */
	public void smsFail() {
		setPayResult((byte) 2);
		ShootGameDemo.sendMsg(1);
		resetPayInfoVar();
		onRestart();
	}
	
	
	public void smsOK() {
		setPayResult((byte) 1);
		ShootGameDemo.sendMsg(2);
		resetPayInfoVar();
		onRestart();
	}
	
	@Override
	public void onAnimationCompleted(boolean music){
		setOpenMusic(music);
		setStartGame(false);
		onRestart();
	}
	
	@Override
	public void onCancelExit(){
		// Clears the flag set by quit so later exit checks see the game as running.
		setExitGame(false);
		resetPayInfoVar();
	}
	
	@Override
	public void onConfirmExit(){
		// Ends the process at once, without resetting pay state.
		System.exit(0);
	}
}
