/* Stand-in for the native DLNA renderer control library (libdlna) that com.syvorix.media.ui.MediaFileActivity loads: no network, one renderer, success codes; each call is appended to the system property "dlna.calls". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PREFIX(name) Java_com_syvorix_media_ui_MediaFileActivity_##name

static char udn[512] = "uuid:123456";
static char url[4096] = "";

/* Copies a Java string into buf ("null" for a null reference). */
static void copy_string(JNIEnv *env, jstring s, char *buf, size_t size)
{
	const char *chars;
	if (s == NULL) {
		snprintf(buf, size, "null");
		return;
	}
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	if (chars == NULL) {
		buf[0] = '\0';
		return;
	}
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

/* Appends "line\n" to System property dlna.calls, so that the Java side can read what was called. */
static void record(JNIEnv *env, const char *line)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jstring key = (*env)->NewStringUTF(env, "dlna.calls");
	jstring old = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key);
	const char *oldChars = old == NULL ? "" : (*env)->GetStringUTFChars(env, old, NULL);
	size_t n = strlen(oldChars) + strlen(line) + 2;
	char *all = malloc(n);
	snprintf(all, n, "%s%s\n", oldChars, line);
	if (old != NULL)
		(*env)->ReleaseStringUTFChars(env, old, oldChars);
	(*env)->CallStaticObjectMethod(env, sys, set, key, (*env)->NewStringUTF(env, all));
	free(all);
}

static void record1(JNIEnv *env, const char *name, jstring arg)
{
	char value[4096];
	char line[4200];
	copy_string(env, arg, value, sizeof value);
	snprintf(line, sizeof line, "%s\t%s", name, value);
	record(env, line);
}

JNIEXPORT void JNICALL PREFIX(DlnaSetSearchUdn)(JNIEnv *env, jclass cls, jstring s)
{
	copy_string(env, s, udn, sizeof udn);
	record1(env, "DlnaSetSearchUdn", s);
}

JNIEXPORT jint JNICALL PREFIX(DlnaStart)(JNIEnv *env, jclass cls)
{
	record(env, "DlnaStart");
	return 0;
}

JNIEXPORT jint JNICALL PREFIX(DlnaStop)(JNIEnv *env, jclass cls)
{
	record(env, "DlnaStop");
	return 0;
}

JNIEXPORT jint JNICALL PREFIX(Dlna_1play_1Stop)(JNIEnv *env, jclass cls, jstring uuid)
{
	record1(env, "Dlna_play_Stop", uuid);
	return 0;
}

JNIEXPORT jint JNICALL PREFIX(Dlna_1play_1Start)(JNIEnv *env, jclass cls, jstring uuid)
{
	record1(env, "Dlna_play_Start", uuid);
	return 0;
}

JNIEXPORT jint JNICALL PREFIX(Dlna_1play_1Pause)(JNIEnv *env, jclass cls, jstring uuid)
{
	record1(env, "Dlna_play_Pause", uuid);
	return 0;
}

JNIEXPORT jint JNICALL PREFIX(Dlna_1play_1Seek)(JNIEnv *env, jclass cls, jstring uuid, jstring position)
{
	record1(env, "Dlna_play_Seek", uuid);
	return 0;
}

JNIEXPORT void JNICALL PREFIX(DlnaGetTransportState)(JNIEnv *env, jclass cls, jstring uuid)
{
	record1(env, "DlnaGetTransportState", uuid);
}

/* One renderer, named after the kept UDN, in the form ImagePushActivity.parseDevices reads. */
JNIEXPORT jstring JNICALL PREFIX(DlnaGetDmrDevice)(JNIEnv *env, jclass cls)
{
	char json[1200];
	record(env, "DlnaGetDmrDevice");
	snprintf(json, sizeof json, "{\"devices\":[{\"dmr_uuid\":\"%s\",\"dmr_name\":\"room player\"}]}", udn);
	return (*env)->NewStringUTF(env, json);
}

JNIEXPORT jint JNICALL PREFIX(DlnaSetUrl)(JNIEnv *env, jclass cls, jstring uuid, jstring u, jstring metadata, jint isVideo)
{
	char id[512];
	char meta[8192];
	size_t n;
	char *line;
	copy_string(env, uuid, id, sizeof id);
	copy_string(env, u, url, sizeof url);
	copy_string(env, metadata, meta, sizeof meta);
	n = strlen(id) + strlen(url) + strlen(meta) + 64;
	line = malloc(n);
	snprintf(line, n, "DlnaSetUrl\t%s\t%s\t%s\t%d", id, url, meta, (int) isVideo);
	record(env, line);
	free(line);
	return 0;
}

JNIEXPORT jstring JNICALL PREFIX(DlnaGetPositionValue)(JNIEnv *env, jclass cls, jstring uuid)
{
	record1(env, "DlnaGetPositionValue", uuid);
	return (*env)->NewStringUTF(env, "00:00:00");
}
