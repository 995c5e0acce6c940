package lorlalin.pay;

import android.app.Activity;

public interface PayAgentInterface {

    void _onActivityCreate(Activity activity);

    void _onActivityDestroy(Activity activity);

    /**
     * Each agent ignores one argument: cteg the price, sms the priceCode.
     */
    void _pay(Activity activity, String extraCode, String priceCode, int price, PayCallback callback);

    void _initView(PayActivity activity);
}
