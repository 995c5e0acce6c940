package lorlalin.pay;

import android.app.Activity;

public interface PayAgentInterface {

    void _onActivityCreate(Activity activity);

    void _onActivityDestroy(Activity activity);

    /**
     * Each agent ignores one argument: cteg the amount, sms the feeCode.
     */
    void _pay(Activity activity, String serviceCode, String feeCode, int amount, PayCallback callback);

    void _initView(PayActivity activity);
}
