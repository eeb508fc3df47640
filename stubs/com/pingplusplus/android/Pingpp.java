package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Ping++ payment SDK (billing, not served): it takes the charge and starts its
 * payment screen, which always answers unpaid ("cancel").
 */
public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0xa1;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
