/* Plain stand-in for the game's native library (libgame.so), not part of this project:
 * GameJni's three natives, each printing its name and argument. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_util_GameJni_setMusic(JNIEnv *env, jclass cls, jint type)
{
	fprintf(stderr, "setMusic(%d)\n", type);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_util_GameJni_resumePauseGame(JNIEnv *env, jclass cls, jint type)
{
	fprintf(stderr, "resumePauseGame(%d)\n", type);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_util_GameJni_onEventToGame(JNIEnv *env, jclass cls, jint num)
{
	fprintf(stderr, "onEventToGame(%d)\n", num);
}
