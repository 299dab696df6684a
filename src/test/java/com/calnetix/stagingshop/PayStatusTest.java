/*
 * Checks the pay status screen: how it shows and refreshes an order, and what its back key,
 * toolbar back and next button return. start builds the screen straight from an intent in either
 * of two forms. The first test drives a real payment through the stub first, so the screen begins
 * in the paying state. Results are read from the finishing activity's result intent.
 */
package com.calnetix.stagingshop;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.BankCardResultInfo;
import com.calnetix.stagingshop.datamodel.BankCardSmsInfo;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.network.service.ShopService;
import com.calnetix.stagingshop.ui.shop.BankCardActivity;
import com.calnetix.stagingshop.ui.shop.PayStatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayStatusTest extends ShopTestCase {

    /** Started as BankCardListActivity starts it, or as BankCardActivity does (fromBankcard, no product extras). */
    private static PayStatusActivity start(String orderId, String retCode, boolean fromBankcard) {
        // order_id and retCode are always set; the other extras depend on which calling screen is
        // being imitated.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayStatusActivity.class)
                .putExtra("order_id", orderId).putExtra("retCode", retCode);
        if (fromBankcard) {
            intent.putExtra("fromBankcard", true);
        } else {
            intent.putExtra("product_id", "1").putExtra("price", "1999.00").putExtra("addressId", "7");
        }
        return Robolectric.buildActivity(PayStatusActivity.class, intent).setup().get();
    }

    private static String text(PayStatusActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void payingOrderRefreshesToPaidAndViewOrderReturnsTrue() throws Exception {
        String mobile = "13800000701";
        String uid = signIn(mobile);
        ShopService shop = ApiClient.createShopService();
        String addr = shop.addAddress("1.0", uid, "李四", mobile, "北京市", "北京市", "海淀区", "110000", "110100", "110108",
                "中关村1号").toBlocking().single().getData();
        BankCardSmsInfo.DataBean sms = shop.doPay("1.0", uid, "李四", "110108199001011234", "招商银行", "CMB",
                "6225880000000001", mobile, "1", "1999.00", "3", addr, "0.00").toBlocking().single().getData();
        // The stub supplies the pay code for the merchant order id from doPay; confirmPay returns
        // the order id and the retCode the screen is started with.
        BankCardResultInfo paying = shop.confirmPay("1.0", uid, "李四", "110108199001011234", "招商银行", "CMB",
                "6225880000000001", mobile, server.payCode(sms.getMer_order_id()), sms.getMer_order_id(),
                sms.getOrder_no()).toBlocking().single();

        PayStatusActivity a = start(paying.getOrder_id(), paying.getRetCode(), false);
        assertEquals("支付中", text(a, R.id.paystatus_tv_succeed));
        assertEquals("刷新状态", text(a, R.id.paystatus_bt_next));
        // Settles the order on the stub before the refresh click, so the next status request reads
        // it as paid.
        server.settle(paying.getOrder_id(), "2");
        click(a.findViewById(R.id.paystatus_bt_next));
        waitFor(() -> "支付成功".equals(text(a, R.id.paystatus_tv_succeed)));
        assertEquals("查看订单", text(a, R.id.paystatus_bt_next));
        assertTrue(a.findViewById(R.id.paystatus_bt_next).isEnabled());

        // Once the order is paid, the same button finishes the screen with result true.
        click(a.findViewById(R.id.paystatus_bt_next));
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("result", false));
    }

    @Test
    public void backAndNextResultsFollowRetCodeAndFromBankcard() {
        // Covers 3 codes × 2 origins × 2 ways back, 12 screens in all.
        for (String code : new String[]{"1", "2", "3"}) {
            for (boolean fromBankcard : new boolean[]{false, true}) {
                for (boolean key : new boolean[]{false, true}) {
                    PayStatusActivity a = start("9", code, fromBankcard);
                    if (key) {
                        // Both down and up are sent, as a real key press does.
                        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    } else {
                        click(a.findViewById(R.id.toolbar_layout_back));
                    }
                    String what = code + " fromBankcard=" + fromBankcard + " key=" + key;
                    // Only code 3 opened from the order flow gives result false with gotolast
                    // true. For example, code 3 with fromBankcard true gives result true and
                    // gotolast false, as codes 1 and 2 do.
                    boolean result = !"3".equals(code) || fromBankcard;
                    Intent back = shadowOf(a).getResultIntent();
                    assertTrue(what, a.isFinishing());
                    // The default is the opposite of the expected value, so a missing extra fails
                    // instead of passing.
                    assertEquals(what, result, back.getBooleanExtra("result", !result));
                    assertEquals(what, !result, back.getBooleanExtra("gotolast", false));
                }
            }
        }

        // For code 3 from the bank card screen, next finishes with result false and gotolast true,
        // while the back press above returned true.
        PayStatusActivity failed = start("9", "3", true);
        assertEquals("更改新卡", text(failed, R.id.paystatus_bt_next));
        click(failed.findViewById(R.id.paystatus_bt_next));
        assertTrue(failed.isFinishing());
        assertFalse(shadowOf(failed).getResultIntent().getBooleanExtra("result", true));
        assertTrue(shadowOf(failed).getResultIntent().getBooleanExtra("gotolast", false));

        // From the order flow, next opens BankCardActivity for a result, carries the product
        // extras on, and leaves this screen open.
        PayStatusActivity change = start("9", "3", false);
        click(change.findViewById(R.id.paystatus_bt_next));
        Intent card = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(BankCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("product_id"));
        assertEquals("1999.00", card.getStringExtra("price"));
        assertEquals("7", card.getStringExtra("addressId"));
        assertFalse(change.isFinishing());
        assertTrue(change.findViewById(R.id.paystatus_bt_next).isEnabled());
    }
}
