/*
 * Tests how the pay-confirmation screen routes next for one user and address. The loop runs twice.
 * On pass 0 no card is bound, so next must open BankCardActivity for 100. A payment through the
 * shop service then binds a card. On pass 1, next must open BankCardListActivity for 110, and the
 * screen finishes only on a true result.
 */
package com.calnetix.stagingshop;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.BankCardSmsInfo;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.network.service.ShopService;
import com.calnetix.stagingshop.ui.shop.BankCardActivity;
import com.calnetix.stagingshop.ui.shop.BankCardListActivity;
import com.calnetix.stagingshop.ui.shop.ConfirmPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmPayTest extends ShopTestCase {

    /** Next opens the new-card screen (100) with no card, the card list (110) once a card is bound. */
    @Test
    public void nextRoutesByTheUsersCards() throws Exception {
        String uid = signIn("13900000101");
        ShopService shop = ApiClient.createShopService();
        String addr = shop.addAddress("1.0", uid, "张三", "13900000101", "广东省", "深圳市", "南山区",
                "44", "4403", "440305", "科技园1号").toBlocking().single().getData();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ConfirmPayActivity.class)
                .putExtra("from", "confirmOrder").putExtra("product_id", "1")
                .putExtra("price", "1999.00").putExtra("addressId", addr);
        // cards is the number of cards bound before the pass, so the loop order matters. Each pass
        // builds a fresh activity so the cards are looked up again.
        for (int cards = 0; cards < 2; cards++) {
            Activity pay = Robolectric.buildActivity(ConfirmPayActivity.class, start).setup().get();
            assertEquals("￥1999.00", ((TextView) pay.findViewById(R.id.confirmpay_tv_money)).getText().toString());
            // The loading dialog closing marks the card lookup as done before next is tapped.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(pay.findViewById(R.id.confirmpay_bt_next));
            ShadowActivity.IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
            assertEquals((cards == 0 ? BankCardActivity.class : BankCardListActivity.class).getName(),
                    next.intent.getComponent().getClassName());
            assertEquals(cards == 0 ? 100 : 110, next.requestCode);
            assertEquals("1999.00", next.intent.getStringExtra("price"));
            assertEquals("1", next.intent.getStringExtra("product_id"));
            assertEquals(addr, next.intent.getStringExtra("addressId"));
            if (cards == 0) {
                // Completing a payment with doPay and confirmPay is what binds the card for pass
                // 1; confirmPay must report "success".
                BankCardSmsInfo sms = shop.doPay("1.0", uid, "张三", "110101199001011234", "招商银行", "CMB",
                        "6225880112345678", "13900000101", "1", "1999.00", "3", addr, "0.00").toBlocking().single();
                String mer = sms.getData().getMer_order_id();
                assertEquals("success", shop.confirmPay("1.0", uid, "张三", "110101199001011234", "招商银行", "CMB",
                        "6225880112345678", "13900000101", server.payCode(mer), mer, sms.getData().getOrder_no())
                        .toBlocking().single().getStatus());
            } else {
                // A false result keeps the screen open, while a true one finishes it with
                // result=true for its caller.
                shadowOf(pay).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("result", false));
                assertFalse(pay.isFinishing());
                shadowOf(pay).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("result", true));
                assertTrue(pay.isFinishing());
                assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("result", false));
            }
        }
    }
}
