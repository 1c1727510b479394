/*
 * officebean for Linux: the native methods of com.ibm.symphony.internal.LinuxNative.
 *
 * The environment is read and changed through the C library, so a variable set here is seen
 * by later reads of this process. The X11 window of an SWT widget is found through GTK 3 and
 * GDK, which SWT has loaded into the process already; their functions are looked up at run time.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <stdint.h>
#include <stdlib.h>

extern char **environ;

typedef void (*widget_realize_fn)(void *widget);
typedef void *(*widget_get_window_fn)(void *widget);
typedef unsigned long (*window_get_xid_fn)(void *window);

/* Looks a function up in a library of the process, or in any loaded library. */
static void *lookup(const char *library, const char *name)
{
	void *handle = dlopen(library, RTLD_LAZY | RTLD_NOLOAD);
	void *function = dlsym(handle != NULL ? handle : RTLD_DEFAULT, name);
	if (handle != NULL)
		dlclose(handle);
	return function;
}

/* private native long GetNativeWindow(long handle) */
JNIEXPORT jlong JNICALL Java_com_ibm_symphony_internal_LinuxNative_GetNativeWindow(JNIEnv *env, jobject self, jlong handle)
{
	static widget_realize_fn widget_realize = NULL;
	static widget_get_window_fn widget_get_window = NULL;
	static window_get_xid_fn window_get_xid = NULL;
	void *window;

	if (widget_get_window == NULL) {
		widget_realize = (widget_realize_fn) lookup("libgtk-3.so.0", "gtk_widget_realize");
		widget_get_window = (widget_get_window_fn) lookup("libgtk-3.so.0", "gtk_widget_get_window");
		window_get_xid = (window_get_xid_fn) lookup("libgdk-3.so.0", "gdk_x11_window_get_xid");
	}
	if (handle == 0 || widget_realize == NULL || widget_get_window == NULL || window_get_xid == NULL)
		return 0;

	widget_realize((void *) (intptr_t) handle);
	window = widget_get_window((void *) (intptr_t) handle);
	return window != NULL ? (jlong) window_get_xid(window) : 0;
}

/* private native void SetEnv(String name, String value); a null value removes the variable */
JNIEXPORT void JNICALL Java_com_ibm_symphony_internal_LinuxNative_SetEnv(JNIEnv *env, jobject self, jstring name, jstring value)
{
	const char *cname;

	if (name == NULL)
		return;
	cname = (*env)->GetStringUTFChars(env, name, NULL);
	if (cname == NULL)
		return;
	if (value == NULL) {
		unsetenv(cname);
	} else {
		const char *cvalue = (*env)->GetStringUTFChars(env, value, NULL);
		if (cvalue != NULL) {
			setenv(cname, cvalue, 1);
			(*env)->ReleaseStringUTFChars(env, value, cvalue);
		}
	}
	(*env)->ReleaseStringUTFChars(env, name, cname);
}

/* private native String GetEnv(String name); null when the variable is unset */
JNIEXPORT jstring JNICALL Java_com_ibm_symphony_internal_LinuxNative_GetEnv(JNIEnv *env, jobject self, jstring name)
{
	const char *cname;
	const char *cvalue;

	if (name == NULL)
		return NULL;
	cname = (*env)->GetStringUTFChars(env, name, NULL);
	if (cname == NULL)
		return NULL;
	cvalue = getenv(cname);
	(*env)->ReleaseStringUTFChars(env, name, cname);
	return cvalue != NULL ? (*env)->NewStringUTF(env, cvalue) : NULL;
}

/* private native String[] GetEnvs(); each entry NAME=value */
JNIEXPORT jobjectArray JNICALL Java_com_ibm_symphony_internal_LinuxNative_GetEnvs(JNIEnv *env, jobject self)
{
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	jobjectArray result;
	jsize count = 0;
	jsize i;

	if (stringClass == NULL)
		return NULL;
	while (environ[count] != NULL)
		count++;
	result = (*env)->NewObjectArray(env, count, stringClass, NULL);
	if (result == NULL)
		return NULL;
	for (i = 0; i < count; i++) {
		jstring entry = (*env)->NewStringUTF(env, environ[i]);
		if (entry == NULL)
			return NULL;
		(*env)->SetObjectArrayElement(env, result, i, entry);
		(*env)->DeleteLocalRef(env, entry);
	}
	return result;
}
