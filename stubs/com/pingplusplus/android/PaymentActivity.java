package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Ping++'s payment screen (billing): no payment is made; it answers RESULT_OK with
 * pay_result "cancel" at once.
 */
public class PaymentActivity extends Activity {

    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "cancel");
        result.putExtra("error_msg", "");
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
