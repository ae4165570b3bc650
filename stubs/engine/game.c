/* Stand-in for the game's native engine, which is not here: the library MainActivity loads.
   It prints the callbacks it receives, to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_daldavel_inotia4_normal_freefull_mm_cnandroid_common_MainActivity_MMBillingCallback(
		JNIEnv *env, jclass cls, jint result, jint index) {
	fprintf(stderr, "MMBillingCallback %d %d\n", result, index);
}

JNIEXPORT void JNICALL Java_com_daldavel_weibo_WeiboActivity_BonusCallBack(JNIEnv *env, jclass cls, jint point) {
	fprintf(stderr, "BonusCallBack %d\n", point);
}
