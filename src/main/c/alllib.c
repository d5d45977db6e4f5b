/* alllib: the native side of HewaNativeTool. Every address is a server base plus a path. The bases
   are the app's setting R.array.hewa_servers (res/values/servers.xml), one per request code, read
   through the Context's resources; the More-apps calls are handed their server instead. Text is
   loaded through AlvaNetworkTool.load(String); images are set with setImageURI(String). */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* a + b as a Java string; a null jstring counts as "null", as in Java concatenation */
static jstring concat(JNIEnv *env, jstring a, jstring b) {
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : "null";
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : "null";
    size_t la = strlen(sa), lb = strlen(sb);
    char *buf = malloc(la + lb + 1);
    memcpy(buf, sa, la);
    memcpy(buf + la, sb, lb + 1);
    if (a) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (b) (*env)->ReleaseStringUTFChars(env, b, sb);
    jstring result = (*env)->NewStringUTF(env, buf);
    free(buf);
    return result;
}

/* the base address for the request code: element code of the string-array hewa_servers */
static jstring server_base(JNIEnv *env, jobject ctx, jint code) {
    jclass ctxClass = (*env)->GetObjectClass(env, ctx);
    jmethodID getPackageName = (*env)->GetMethodID(env, ctxClass, "getPackageName", "()Ljava/lang/String;");
    jstring pkg = (jstring) (*env)->CallObjectMethod(env, ctx, getPackageName);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID getResources = (*env)->GetMethodID(env, ctxClass, "getResources", "()Landroid/content/res/Resources;");
    jobject res = (*env)->CallObjectMethod(env, ctx, getResources);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass resClass = (*env)->GetObjectClass(env, res);
    jmethodID getIdentifier = (*env)->GetMethodID(env, resClass, "getIdentifier",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I");
    jint id = (*env)->CallIntMethod(env, res, getIdentifier, (*env)->NewStringUTF(env, "hewa_servers"),
                                    (*env)->NewStringUTF(env, "array"), pkg);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID getStringArray = (*env)->GetMethodID(env, resClass, "getStringArray", "(I)[Ljava/lang/String;");
    jobjectArray arr = (jobjectArray) (*env)->CallObjectMethod(env, res, getStringArray, id);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jstring base = (jstring) (*env)->GetObjectArrayElement(env, arr, code);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return base;
}

/* base for the request code + path, or NULL with the Java exception pending */
static jstring server_address(JNIEnv *env, jobject ctx, jint code, jstring path) {
    jstring base = server_base(env, ctx, code);
    if (base == NULL) return NULL;
    return concat(env, base, path);
}

/* tool.load(address) */
static jstring load_text(JNIEnv *env, jobject tool, jstring address) {
    if (address == NULL) return NULL;
    jclass toolClass = (*env)->GetObjectClass(env, tool);
    jmethodID load = (*env)->GetMethodID(env, toolClass, "load", "(Ljava/lang/String;)Ljava/lang/String;");
    if (load == NULL) return NULL;
    return (jstring) (*env)->CallObjectMethod(env, tool, load, address);
}

/* view.setImageURI(address); returns the address */
static jstring set_image(JNIEnv *env, jobject view, jstring address) {
    if (address == NULL) return NULL;
    jclass viewClass = (*env)->GetObjectClass(env, view);
    jmethodID setImageURI = (*env)->GetMethodID(env, viewClass, "setImageURI", "(Ljava/lang/String;)V");
    if (setImageURI == NULL) return NULL;
    (*env)->CallVoidMethod(env, view, setImageURI, address);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return address;
}

/* the address of a file on the server, e.g. "big/<file>" for the viewer's image request */
JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_hewaMatchName(JNIEnv *env, jobject self, jobject ctx,
                                                             jstring wallFileName, jint code) {
    return server_address(env, ctx, code, wallFileName);
}

/* loads config/<serverString> through AlvaNetworkTool.getInstance() */
JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_hewaLoadInitial(JNIEnv *env, jobject self, jobject ctx,
                                                               jstring serverString, jint code) {
    jstring address = server_address(env, ctx, code, concat(env, (*env)->NewStringUTF(env, "config/"), serverString));
    if (address == NULL) return NULL;
    jclass toolClass = (*env)->FindClass(env, "brarilio/best/wallpaper/hd/AlvaNetworkTool");
    if (toolClass == NULL) return NULL;
    jmethodID getInstance = (*env)->GetStaticMethodID(env, toolClass, "getInstance",
            "()Lbrarilio/best/wallpaper/hd/AlvaNetworkTool;");
    if (getInstance == NULL) return NULL;
    jobject tool = (*env)->CallStaticObjectMethod(env, toolClass, getInstance);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return load_text(env, tool, address);
}

JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_hewaLoadURL(JNIEnv *env, jobject self, jobject ctx, jobject tool,
                                                           jstring urlPath, jint code) {
    return load_text(env, tool, server_address(env, ctx, code, urlPath));
}

/* the callers hand the More-apps server first, then the folder and file: server + path */
JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_hewaLoadBalumMoreURL(JNIEnv *env, jobject self, jobject ctx,
                                                                    jobject tool, jstring urlPath,
                                                                    jstring serverString) {
    return load_text(env, tool, concat(env, urlPath, serverString));
}

/* the house banner's icon: banner/<package> on the first server */
JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_alvaDownloadAhewaBannerBalumIcon(JNIEnv *env, jobject self,
                                                                                jobject ctx, jobject hewaIcon,
                                                                                jstring ahewaUrlPath) {
    jstring path = concat(env, (*env)->NewStringUTF(env, "banner/"), ahewaUrlPath);
    return set_image(env, hewaIcon, server_address(env, ctx, 0, path));
}

JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_alvaDownloadSubi(JNIEnv *env, jobject self, jobject ctx,
                                                                jobject view, jstring subiUrlPath, jint code) {
    return set_image(env, view, server_address(env, ctx, code, subiUrlPath));
}

/* the callers hand the More-apps server first, then the folder and package: server + path */
JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_alvaDownloadBalumMoreIcon(JNIEnv *env, jobject self, jobject ctx,
                                                                         jobject view, jstring balumIcon,
                                                                         jstring serverString) {
    return set_image(env, view, concat(env, balumIcon, serverString));
}

JNIEXPORT jstring JNICALL
Java_brarilio_best_wallpaper_hd_HewaNativeTool_alvaDownloadOure(JNIEnv *env, jobject self, jobject ctx,
                                                                jobject view, jstring urlPath, jint code) {
    return set_image(env, view, server_address(env, ctx, code, urlPath));
}
