/*
 * Walks a coffee gift from a host's page under Robolectric: the host's coffee list, the coffee
 * picker dialog, the pay screen and then the billing screen. The billing screen answers cancelled,
 * and the test then checks through the backend that the order exists but stays unpaid, and that
 * the host's gift total does not grow. Request codes come back through one-element int arrays
 * filled by nextForResult, and returnTo passes each finished screen's result to the one that
 * opened it.
 */
package com.obvira.control.activity.coffe;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvira.R;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivityTest;
import com.obvira.control.dialog.common.CoffeBlurDialog;
import com.obvira.control.fragment.QATestSupport;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayCoffeActivityTest extends QATestSupport {

    @Test
    public void aCoffeeGiftIsOrderedButBillingLeavesItUnpaidAndUncounted() throws Exception {
        final AMAUserInfoDetailActivity host = AMAUserInfoDetailActivityTest.openFirstHost();
        // The count view is taken before ordering; the final check expects it still to read two
        // coffees.
        final TextView count = (TextView) list(host).getAdapter().getView(0, null, list(host)).findViewById(R.id.coffe_size);

        // The coffees a host got.
        list(host).getAdapter().getView(0, null, list(host)).findViewById(R.id.coffe_layout).performClick();
        final CoffeListActivity gifts = next(host, CoffeListActivity.class);
        // The host's gift list holds the two seeded gifts.
        waitFor(() -> rows(list(gifts)) == 2);
        assertEquals("李华", text(row(list(gifts), 0), R.id.name));
        assertEquals("摩卡", text(row(list(gifts), 1), R.id.title));

        // Pick a coffee, add a message, pay with Alipay.
        host.findViewById(R.id.give_coffe).performClick();
        // Waits until the picker dialog is up and has its coffee names, since they load after the
        // tap.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoffeBlurDialog
                && "拿铁".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.first_title)));
        Dialog coffees = ShadowDialog.getLatestDialog();
        assertEquals("25元 ", text(coffees.getWindow().getDecorView(), R.id.third_price));
        coffees.findViewById(R.id.first_layout).performClick();
        // nextForResult fills request[0] with the code the host used, so the result can be handed
        // back later.
        int[] request = new int[1];
        final PayCoffeActivity pay = nextForResult(host, PayCoffeActivity.class, request);
        assertEquals("拿铁", text(pay, R.id.coffe_name));
        // The pay screen shows the coffee picked from the dialog's first entry and its price.
        assertEquals("￥12元", text(pay, R.id.coffe_price));
        ((EditText) pay.findViewById(R.id.edittext_message)).setText("谢谢老师！");
        pay.findViewById(R.id.pay_zhifubao).performClick();

        // The order is made, then Ping++ is called; its stand-in answers unpaid ("cancel").
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(PaymentActivity.class.getName()));
        // Receives the code the pay screen used to start billing.
        int[] payment = new int[1];
        Activity billing = nextForResult(pay, PaymentActivity.class, payment);
        returnTo(pay, payment[0], billing);
        // A cancelled payment finishes the pay screen with RESULT_CANCELED.
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        returnTo(host, request[0], pay);
        // Returning the cancelled result to the host leaves its coffee count at two.
        assertEquals("共2杯咖啡", count.getText().toString());

        // Item 0 of the orders page is taken as the order just made.
        JsonObject order = backend("GET", "/api/orders/page", null).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("alipay", order.get("pay_type").getAsString());
        // The order holds one latte, keyed coffee_latte, together with the typed message.
        assertEquals(1, order.getAsJsonObject("goods_map").get("coffee_latte").getAsInt());
        assertEquals("谢谢老师！", order.getAsJsonObject("recipient").get("message").getAsString());
        // payStatus 0 is what the order carries after the cancelled payment.
        assertEquals(0, order.getAsJsonObject("orderInfo").get("payStatus").getAsInt());
        // The gift total stays at two, because an unpaid order adds no gift.
        assertEquals(2, backend("GET", "/api/gifts/page?eid=ama01", null).getAsJsonObject().get("totalItems").getAsInt());
    }
}
