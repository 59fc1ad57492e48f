package com.pingplusplus.libone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the payment SDK's one-step checkout screen. The SDK and its payment channels are a
 * billing service that can't be had here, so no money moves: the screen answers at once through the
 * caller's onActivityResult (request code 100, result code 101, extras "result" and "code"), and the
 * answer is unpaid ("pay_failed"), which grants nothing. Only a test's own call of {@link #setPaid}
 * makes it answer "pay_successed".
 */
public class PayActivity extends Activity {
    public static final int PAYACTIVITY_REQUEST_CODE = 100;
    public static final int PAYACTIVITY_RESULT_CODE = 101;
    public static boolean SHOW_CHANNEL_ALIPAY = false;

    private static boolean paid = false;

    /** For tests only: the answer every later payment gets. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Opens the checkout for the bill (JSON); the SDK would fetch the charge from chargeUrl. */
    public static void CallPayActivity(Activity activity, String bill, String chargeUrl) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("bill", bill);
        intent.putExtra("url", chargeUrl);
        activity.startActivityForResult(intent, PAYACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("result", paid ? "pay_successed" : "pay_failed");
        data.putExtra("code", paid ? 1 : 0);
        setResult(PAYACTIVITY_RESULT_CODE, data);
        finish();
    }
}
