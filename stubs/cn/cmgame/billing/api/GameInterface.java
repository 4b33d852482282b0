/*
 * Plain stand-in for the carrier billing SDK, which no registry serves: only the members that
 * GameJni calls. It answers unpaid: nothing is active, and every billing fails.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	
	public interface GameExitCallback {
		public void onConfirmExit();
		
		public void onCancelExit();
	}
	
	public interface ILaunchCallback {
		public void onAnimationCompleted(boolean music);
	}
	
	public interface IPayCallback {
		public void onResult(int resultCode, String billingIndex, Object obj);
	}
	
	public static void initializeApp(Activity activity){
		Log.i(TAG, "initializeApp");
	}
	
	public static void initializeApp(Activity activity, String gameName, String cpName, String cpTelphone){
		Log.i(TAG, "initializeApp " + gameName + ", " + cpName + ", " + cpTelphone);
	}
	
	public static boolean getActivateFlag(String billingIndex){
		return false;
	}
	
	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback callback){
		Log.i(TAG, "doBilling " + billingIndex);
		callback.onResult(2, billingIndex, null);
	}
	
	public static void exit(final Context context, final GameExitCallback callback){
		new AlertDialog.Builder(context).setMessage("Exit the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onConfirmExit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancelExit();
				}
			}).show();
	}
	
	public static void viewMoreGames(Context context){
		Log.i(TAG, "viewMoreGames");
	}
	
	public static void gameStart(){
		Log.i(TAG, "gameStart");
	}
	
	public static boolean isMusicEnabled(){
		return true;
	}
}
