/*
 * Uses Robolectric to check that each agent's pay call starts a pay screen that reports the order
 * back as failed and then closes itself. It also checks that the SMS agent refuses an amount of
 * zero, and how a pay screen launched directly with a null or unrecognised agent behaves. Each
 * test gets a fresh game activity and results list from the field initialisers. The shared
 * callback adds "order:result" strings to that list for the assertions to compare.
 */
package lorlalin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    /**
     * Joining id and result into one string lets a single list equality check both values and also
     * that exactly one answer arrived.
     */
    private final PayCallback callback = (tradeOrderId, result) -> results.add(tradeOrderId + ":" + result);

    private void assertPayScreenAnsweredUnpaid(String agent) {
        // The screen is built from the intent the agent started, so the expected entry uses that
        // screen's own tradeOrderId; a second callback or a different id fails the check.
        PayActivity screen = PayExample.openPayScreen(game);
        assertEquals(agent, screen.getIntent().getStringExtra("PAY_AGENT"));
        assertEquals(List.of(screen.tradeOrderId + ":" + PayCallback.RESULT_FAIL), results);
        assertTrue(screen.isFinishing());
    }

    @Test public void ctegPayOpensThePayScreenAndAnswersUnpaid() {
        lorlalin.pay.cteg.PayAgent.onActivityCreate(game);
        lorlalin.pay.cteg.PayAgent.pay(game, "service", "fee", callback);
        assertPayScreenAnsweredUnpaid("lorlalin.pay.cteg.PayAgent");
        lorlalin.pay.cteg.PayAgent.onActivityDestroy(game);
    }

    @Test public void smsPayOpensThePayScreenAndAnswersUnpaid() {
        lorlalin.pay.sms.PayAgent.onActivityCreate(game);
        lorlalin.pay.sms.PayAgent.pay(game, "service", 100, callback);
        assertPayScreenAnsweredUnpaid("lorlalin.pay.sms.PayAgent");
        lorlalin.pay.sms.PayAgent.onActivityDestroy(game);
    }

    @Test public void smsPayRejectsAnAmountOfZeroOrBelow() {
        lorlalin.pay.sms.PayAgent.onActivityCreate(game);
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> lorlalin.pay.sms.PayAgent.pay(game, "service", 0, callback));
        assertEquals("amount error.", e.getMessage());
        // Nothing was started, so the amount check throws before the agent launches any pay
        // screen.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    private ActivityController<PayActivity> launchPayScreenFor(String agent) {
        // The intent is built by hand, bypassing the agents, so any PAY_AGENT extra, including
        // null, can be tried.
        return Robolectric.buildActivity(PayActivity.class,
                new Intent(game, PayActivity.class).putExtra("PAY_AGENT", agent)).setup();
    }

    @Test public void payScreenWithoutAnAgentBuildsNoViewAndBackDoesNotEndIt() {
        for (String agent : new String[] {null, "other.PayAgent"}) {
            PayActivity screen = launchPayScreenFor(agent).get();
            screen.onBackPressed();
            assertNull(screen.tradeOrderId);
            assertFalse(screen.isFinishing());
        }
    }

    @Test public void payScreenCloseStopsTheLoadingAnimationAndFinishes() {
        PayActivity screen = launchPayScreenFor(null).get();
        // The screen under test was launched with no agent, so a loading view is planted by hand
        // for close to clear.
        screen.loadingView = new ImageView(screen);
        screen.loadingView.startAnimation(new AlphaAnimation(0, 1));
        screen.close();
        assertNull(screen.loadingView.getAnimation());
        assertTrue(screen.isFinishing());
    }

    @Test public void payScreenDestroyCancelsItsTimer() {
        ActivityController<PayActivity> controller = launchPayScreenFor(null);
        Timer timer = controller.get().timer = new Timer();
        controller.destroy();
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows that
        // destroy cancelled the planted timer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override public void run() {
            }
        }, 0));
    }
}
