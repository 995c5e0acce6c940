/*
 * Receives a payment's outcome as one of the listed result codes, paired with its trade order id.
 */
package lorlalin.pay;

public interface PayCallback {

    int RESULT_OK = 0;

    int RESULT_FAIL = 1;

    int RESULT_TIMEOUNT = 2;

    int RESULT_DISABLED = 3;

    int RESULT_AMOUNTERR = 4;

    int RESULT_NETWORK = 5;

    int RESULT_SERVICECODE_NULL = 6;

    int RESULT_FEECODE_NULL = 7;

    void onResult(String tradeOrderId, int result);
}
