/*
 * Screen shared by both payment agents. onCreate picks an agent by the PAY_AGENT extra, which must
 * hold that agent's class name, and calls its impl._initView, which may fill the public fields.
 */
package lorlalin.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import lorlalin.pay.cteg.PayAgent;

import java.util.Timer;

@SuppressWarnings("unused") public class PayActivity extends Activity {

    public String tradeOrderId;
    public long startTime;
    public ImageView loadingView;
    public Timer timer;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra("PAY_AGENT");
        // An extra that matches neither class leaves the screen with no view set up.
        if (PayAgent.class.getName().equals(mode)) {
            PayAgent.impl._initView(this);
        } else if (lorlalin.pay.sms.PayAgent.class.getName().equals(mode)) {
            lorlalin.pay.sms.PayAgent.impl._initView(this);
        }
    }

    /**
     * Back presses are ignored, so only close or a direct finish ends this screen.
     */
    @Override public void onBackPressed() {
    }

    public void close() {
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override protected void onDestroy() {
        // Cancels any timer still scheduled so its tasks stop with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
