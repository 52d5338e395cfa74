/*
 * Stand-in for libeclib (not served), the native library behind the native methods of
 * com.jalnono.eccore.StaticResources. Each value is a setting of this machine, read from the
 * environment: ECLIB_CREDENTIALS, ECLIB_REGEX, ECLIB_TWITTER_KEY, ECLIB_TWITTER_SECRET; an unset
 * variable gives the empty string. It holds no secret and decodes nothing.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux eclib.c -o libeclib.so
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name)
{
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_jalnono_eccore_StaticResources_getCredentials(JNIEnv *env, jclass clazz)
{
    return setting(env, "ECLIB_CREDENTIALS");
}

JNIEXPORT jstring JNICALL Java_com_jalnono_eccore_StaticResources_getRegEx(JNIEnv *env, jclass clazz)
{
    return setting(env, "ECLIB_REGEX");
}

JNIEXPORT jstring JNICALL Java_com_jalnono_eccore_StaticResources_twitterKey(JNIEnv *env, jclass clazz)
{
    return setting(env, "ECLIB_TWITTER_KEY");
}

JNIEXPORT jstring JNICALL Java_com_jalnono_eccore_StaticResources_twitterSecret(JNIEnv *env, jclass clazz)
{
    return setting(env, "ECLIB_TWITTER_SECRET");
}
