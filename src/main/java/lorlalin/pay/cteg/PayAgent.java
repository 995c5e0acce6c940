/*
 * Wraps the lorlalin_ps native library behind a static PayAgentInterface. onActivityCreate builds
 * impl, loads the library and sends an init call. Each later call forwards to the single
 * nativeMethod with a type code: 0 create, 1 destroy, 10 view setup, 20 pay. impl stays null until
 * onActivityCreate runs, so onActivityDestroy, pay and PayActivity's view setup must come after it
 * or throw NullPointerException.
 */
package lorlalin.pay.cteg;

import android.app.Activity;
import android.util.Log;

import lorlalin.pay.PayActivity;
import lorlalin.pay.PayAgentInterface;
import lorlalin.pay.PayCallback;

public class PayAgent {

    public static PayAgentInterface impl;

    public static void onActivityCreate(Activity activity) {
        try {
            impl = new PayAgentInterface() {

                @Override
                public void _onActivityCreate(Activity activity) {
                    try {
                        System.loadLibrary("lorlalin_ps");
                        // Lifecycle calls send empty codes and no callback, so only the type tells
                        // them apart.
                        nativeMethod(activity, 0, "", "", null);
                    } catch (Exception e) {
                        Log.e("lorlalin_ps", "", e);
                    }
                }

                @Override
                public void _onActivityDestroy(Activity activity) {
                    nativeMethod(activity, 1, "", "", null);
                }

                @Override
                public void _pay(Activity activity, final String serviceCode, final String feeCode, int amount, PayCallback callback) {
                    nativeMethod(activity, 20, serviceCode, feeCode, callback);
                }

                @Override
                public void _initView(PayActivity activity) {
                    nativeMethod(activity, 10, "", "", null);
                }
            };
        } catch (Exception e) {
            Log.e("lorlalin_ps", "", e);
        }
        impl._onActivityCreate(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        impl._onActivityDestroy(activity);
    }

    public static void pay(Activity activity, String serviceCode, String feeCode, PayCallback callback) {
        // The amount is always 0 on this path; native code receives only the two codes.
        impl._pay(activity, serviceCode, feeCode, 0, callback);
    }

    /**
     * Only the pay call, type 20, sends codes and a callback from Java; every other type sends
     * empty strings and null.
     */
    public static native void nativeMethod(Activity activity, int type, String serviceCode, String feeCode, PayCallback callback);

}
