/*
 * Contract a pay object meets: it sends a request, starts the game, and reports flags.
 */
package org.cocos2dx.util;

public interface PayManager {
	public void sendMessage();
	
	public void startGame();
	
	public boolean isOpenMusic();
	
	public boolean isStartGame();
	
	public boolean isExitGame();
}
