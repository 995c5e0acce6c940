package lorlalin.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The example: a game pays once through each agent; run it with mvn -q test -Dtest=PayExample */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    private static final PayCallback PRINT = (tradeOrderId, result) ->
            System.out.println("order " + tradeOrderId + ": result " + result);

    /** The host's part: launches the pay screen that the game last started, as Android would. */
    static PayActivity openPayScreen(Activity game) {
        return Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static void report(PayActivity screen) {
        System.out.println(screen.getIntent().getStringExtra("PAY_AGENT") + " pay screen closed: " + screen.isFinishing());
    }

    @Test public void payOnceThroughEachAgent() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        lorlalin.pay.cteg.PayAgent.onActivityCreate(game);
        lorlalin.pay.cteg.PayAgent.pay(game, "service1", "fee1", PRINT);
        report(openPayScreen(game));
        lorlalin.pay.cteg.PayAgent.onActivityDestroy(game);

        lorlalin.pay.sms.PayAgent.onActivityCreate(game);
        lorlalin.pay.sms.PayAgent.pay(game, "service2", 100, PRINT);
        report(openPayScreen(game));
        lorlalin.pay.sms.PayAgent.onActivityDestroy(game);
    }
}
