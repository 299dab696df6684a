/*
 * Tests the saved-card payment list. The first test binds a card by paying once through the shop
 * service, calling doPay and then confirmPay with the stub's code for the merchant order. It then
 * opens the list for product 2, pays with the saved card, and checks both the pay-status launch
 * and the result handed back. The second test covers the new-card entry, whose result is forwarded
 * to the pay-status screen, and the title back, which returns result=false.
 */
package com.calnetix.stagingshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.BankCardListData;
import com.calnetix.stagingshop.datamodel.BankCardSmsInfo;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.network.service.ShopService;
import com.calnetix.stagingshop.ui.shop.BankCardActivity;
import com.calnetix.stagingshop.ui.shop.BankCardListActivity;
import com.calnetix.stagingshop.ui.shop.PayStatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardListTest extends ShopTestCase {

    /** A card bound by paying once, then the saved card pays product 2 as ConfirmPayActivity asks. */
    @Test
    public void savedCardPaysAndOpensPayStatus() throws Exception {
        String uid = signIn("13900000301");
        ShopService shop = ApiClient.createShopService();
        // addAddress's data is the new address id, passed on below as addressId.
        String addr = shop.addAddress("1.0", uid, "张三", "13900000301", "广东省", "深圳市", "南山区",
                "44", "4403", "440305", "科技园1号").toBlocking().single().getData();
        BankCardSmsInfo sms = shop.doPay("1.0", uid, "张三", "110101199001011234", "招商银行", "CMB",
                "6225880112345678", "13900000301", "1", "1999.00", "3", addr, "0.00").toBlocking().single();
        String mer = sms.getData().getMer_order_id();
        shop.confirmPay("1.0", uid, "张三", "110101199001011234", "招商银行", "CMB", "6225880112345678",
                "13900000301", server.payCode(mer), mer, sms.getData().getOrder_no()).toBlocking().single();

        Activity a = Robolectric.buildActivity(BankCardListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BankCardListActivity.class).putExtra("product_id", "2").putExtra("price", "299.00")
                .putExtra("addressId", addr)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.bankcardlist_list);
        // The adapter is attached only after the cards load, so the test waits for it before
        // counting.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The single saved card comes preselected, so paying needs no row tap.
        assertTrue(((BankCardListData.DataBean) list.getAdapter().getItem(0)).isSelect());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.item_bankcard_tv_name)).getText().toString());
        // The card number shows as four stars plus its last four digits: 6225880112345678 becomes
        // ****5678.
        assertEquals("****5678", ((TextView) row.findViewById(R.id.item_bankcard_tv_code)).getText().toString());

        TextView code = (TextView) a.findViewById(R.id.bankcardlist_bt_code);
        click(code);
        // Once the SMS request succeeds, the code button switches to a "(n)s" countdown.
        waitFor(() -> code.getText().toString().matches("\\(\\d+\\)s"));
        // The first listed order supplies the number that payCode receives with an "M" prefix; the
        // pay-status launch below must carry that same number.
        String order = ApiClient.createOrderService().selectOrders("1.0", uid).toBlocking().single()
                .getData().get(0).getOrder_no();
        ((EditText) a.findViewById(R.id.bankcardlist_et_code)).setText(server.payCode("M" + order));
        click(a.findViewById(R.id.bankcardlist_bt_pay));
        // Paying completes asynchronously, so the test waits until an activity has been started
        // for a result.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PayStatusActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
        // The screen forwards retCode "1" and the order id to PayStatusActivity under request 100.
        assertEquals("1", next.intent.getStringExtra("retCode"));
        assertEquals(order, next.intent.getStringExtra("order_id"));

        // A true result from the pay-status screen makes the list finish with result=true for its
        // own caller.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("result", true));
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("result", false));
    }

    /** "使用新卡支付" opens BankCardActivity with from=true, whose result opens PayStatusActivity; the title back gives false. */
    @Test
    public void newCardEntryAndTitleBack() throws Exception {
        signIn("13900000302");
        Activity a = Robolectric.buildActivity(BankCardListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BankCardListActivity.class).putExtra("product_id", "1").putExtra("price", "1999.00")
                .putExtra("addressId", "7")).setup().get();
        // The new-card entry passes from=true, plus price and addressId unchanged, to
        // BankCardActivity.
        click(a.findViewById(R.id.bankcardlist_tv_newcard));
        ShadowActivity.IntentForResult card = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BankCardActivity.class.getName(), card.intent.getComponent().getClassName());
        assertTrue(card.intent.getBooleanExtra("from", false));
        assertEquals("1999.00", card.intent.getStringExtra("price"));
        assertEquals("7", card.intent.getStringExtra("addressId"));

        // These extras mimic what BankCardActivity returns with from=true. The list forwards
        // order_id and retCode to PayStatusActivity and stays open.
        shadowOf(a).receiveResult(card.intent, Activity.RESULT_OK, new Intent().putExtra("result", true)
                .putExtra("order_id", "100123").putExtra("retCode", "1"));
        ShadowActivity.IntentForResult status = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PayStatusActivity.class.getName(), status.intent.getComponent().getClassName());
        assertEquals(100, status.requestCode);
        assertEquals("100123", status.intent.getStringExtra("order_id"));
        assertEquals("1", status.intent.getStringExtra("retCode"));
        assertFalse(a.isFinishing());

        click(a.findViewById(R.id.toolbar_layout_back));
        assertTrue(a.isFinishing());
        // Using true as the default means a missing extra would fail this check, so the false
        // value must really be set.
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("result", true));
    }
}
