/*
 * Same static wrapper around the lorlalin_ps library as the cteg agent, but this nativeMethod
 * takes an amount instead of a type and a fee code. Lifecycle calls send marker amounts: 0 for
 * create, -1 for destroy and -100 for view setup. pay sends the real amount, which must be
 * positive. impl is null until onActivityCreate runs.
 */
package lorlalin.pay.sms;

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
                        nativeMethod(activity, "", 0, null);
                    } catch (Exception e) {
                        Log.e("lorlalin", "", e);
                    }
                }

                @Override
                public void _onActivityDestroy(Activity activity) {
                    nativeMethod(activity, "", -1, null);
                }

                @Override
                public void _pay(Activity activity, final String serviceCode, String feeCode, int amount, PayCallback callback) {
                    nativeMethod(activity, serviceCode, amount, callback);
                }

                @Override
                public void _initView(PayActivity activity) {
                    nativeMethod(activity, "", -100, null);
                }
            };
        } catch (Exception e) {
            Log.e("lorlalin", "", e);
        }
        impl._onActivityCreate(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        impl._onActivityDestroy(activity);
    }

    public static void pay(Activity activity, String serviceCode, int amount, PayCallback callback) {
        // Rejecting zero or negative amounts keeps a pay request from matching the marker values
        // 0, -1 and -100 that the lifecycle calls send.
        if (amount <= 0) {
            throw new RuntimeException("amount error.");
        }
        // feeCode is passed empty because this agent never forwards it.
        impl._pay(activity, serviceCode, "", amount, callback);
    }

    public static native void nativeMethod(Activity activity, String serviceCode, int amount, PayCallback callback);
}
