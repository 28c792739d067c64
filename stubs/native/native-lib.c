/* Stand-in for the app's native-lib (not the real library): Constant's server URLs come from the
 * setting LIVECALL_SERVER_URL (default http://127.0.0.1:8471), baseAppUrl with a trailing "/". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static const char *server_url(void) {
    const char *url = getenv("LIVECALL_SERVER_URL");
    return url != NULL ? url : "http://127.0.0.1:8471";
}

JNIEXPORT jstring JNICALL Java_com_mivetra_livecall_Constant_baseAppUrl(JNIEnv *env, jclass cls) {
    char buf[1024];
    snprintf(buf, sizeof buf, "%s/", server_url());
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_mivetra_livecall_Constant_getSocketUrl(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, server_url());
}
