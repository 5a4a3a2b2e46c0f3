/*
 * Stand-in for uConnect's native engine and renderer: it draws nothing and calls nothing back, and
 * logs each call through android.util.Log, tagged with the method's name, its arguments as the message.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define NATIVE(name, ...) JNIEXPORT void JNICALL \
    Java_com_mellelia_uconnect_DemoRenderer_##name(JNIEnv *env, jclass renderer, ##__VA_ARGS__)

static void logCall(JNIEnv *env, const char *method, const char *format, ...) {
    char message[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(message, sizeof message, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, method), (*env)->NewStringUTF(env, message));
}

NATIVE(nativeInit, jstring apkFilePath) {
    logCall(env, "nativeInit", "%s", (*env)->GetStringUTFChars(env, apkFilePath, NULL));
}

NATIVE(nativeResize, jint width, jint height) { logCall(env, "nativeResize", "%d %d", width, height); }
NATIVE(nativeRender) { logCall(env, "nativeRender", ""); }
NATIVE(nativeOrientationChanged, jdouble radians) { logCall(env, "nativeOrientationChanged", "%g", radians); }
NATIVE(nativeTouchStart, jfloat x, jfloat y) { logCall(env, "nativeTouchStart", "%g %g", x, y); }
NATIVE(nativeTouchMove, jfloat x, jfloat y) { logCall(env, "nativeTouchMove", "%g %g", x, y); }
NATIVE(nativeTouchEnd, jfloat x, jfloat y) { logCall(env, "nativeTouchEnd", "%g %g", x, y); }
