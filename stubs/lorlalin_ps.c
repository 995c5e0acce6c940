/*
 * Stand-in for the billing service's native library lorlalin_ps, which is not rebuilt here: it
 * opens PayActivity for each order and answers every order unpaid. It has no view of its own.
 */
#include <jni.h>
#include <stdio.h>
#include <time.h>

/* The pending order: its callback (a global ref) and its id. */
static jobject pending;
static char orderId[256];

static void pay(JNIEnv *env, jobject activity, const char *agent, jstring serviceCode, const char *fee,
        jobject callback) {
    const char *service = (*env)->GetStringUTFChars(env, serviceCode, NULL);
    snprintf(orderId, sizeof orderId, "%s-%s", service, fee);
    (*env)->ReleaseStringUTFChars(env, serviceCode, service);
    if (pending) {
        (*env)->DeleteGlobalRef(env, pending);
    }
    pending = (*env)->NewGlobalRef(env, callback);

    jclass intentClass = (*env)->FindClass(env, "android/content/Intent");
    jobject intent = (*env)->NewObject(env, intentClass,
            (*env)->GetMethodID(env, intentClass, "<init>", "(Landroid/content/Context;Ljava/lang/Class;)V"),
            activity, (*env)->FindClass(env, "lorlalin/pay/PayActivity"));
    (*env)->CallObjectMethod(env, intent, (*env)->GetMethodID(env, intentClass, "putExtra",
            "(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;"),
            (*env)->NewStringUTF(env, "PAY_AGENT"), (*env)->NewStringUTF(env, agent));
    (*env)->CallVoidMethod(env, activity, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, activity),
            "startActivity", "(Landroid/content/Intent;)V"), intent);
}

static void initView(JNIEnv *env, jobject activity) {
    jclass payActivity = (*env)->GetObjectClass(env, activity);
    jstring tradeOrderId = (*env)->NewStringUTF(env, orderId);
    (*env)->SetObjectField(env, activity,
            (*env)->GetFieldID(env, payActivity, "tradeOrderId", "Ljava/lang/String;"), tradeOrderId);
    (*env)->SetLongField(env, activity, (*env)->GetFieldID(env, payActivity, "startTime", "J"),
            (jlong) time(NULL) * 1000);
    if (pending) {
        /* 1 is PayCallback.RESULT_FAIL. */
        (*env)->CallVoidMethod(env, pending, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, pending),
                "onResult", "(Ljava/lang/String;I)V"), tradeOrderId, 1);
        (*env)->DeleteGlobalRef(env, pending);
        pending = NULL;
    }
    (*env)->CallVoidMethod(env, activity, (*env)->GetMethodID(env, payActivity, "close", "()V"));
}

/* type: 0 create, 1 destroy, 20 pay, 10 initView. */
JNIEXPORT void JNICALL Java_lorlalin_pay_cteg_PayAgent_nativeMethod(JNIEnv *env, jclass agent, jobject activity,
        jint type, jstring serviceCode, jstring feeCode, jobject callback) {
    if (type == 20) {
        const char *fee = (*env)->GetStringUTFChars(env, feeCode, NULL);
        pay(env, activity, "lorlalin.pay.cteg.PayAgent", serviceCode, fee, callback);
        (*env)->ReleaseStringUTFChars(env, feeCode, fee);
    } else if (type == 10) {
        initView(env, activity);
    }
}

/* amount: 0 create, -1 destroy, above 0 pay, -100 initView. */
JNIEXPORT void JNICALL Java_lorlalin_pay_sms_PayAgent_nativeMethod(JNIEnv *env, jclass agent, jobject activity,
        jstring serviceCode, jint amount, jobject callback) {
    if (amount > 0) {
        char fee[16];
        snprintf(fee, sizeof fee, "%d", amount);
        pay(env, activity, "lorlalin.pay.sms.PayAgent", serviceCode, fee, callback);
    } else if (amount == -100) {
        initView(env, activity);
    }
}
