/*
 * Tests the add-new-card payment screen against the stub server. The first test picks a bank from
 * the popup list, fills the form, requests an SMS code and pays, then builds the pay-status screen
 * from the forwarded intent. The second starts with an unreachable base URL to check the failure
 * toast and the bank-list retry, then walks the form checks in the order the screen applies them.
 * Finally it pays with from=true, so the result goes back to the caller instead. rejects() is the
 * shared assertion for a refused tap.
 */
package com.calnetix.stagingshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.BankCardLogoInfo;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.ui.common.ProtocolActivity;
import com.calnetix.stagingshop.ui.shop.BankCardActivity;
import com.calnetix.stagingshop.ui.shop.PayStatusActivity;
import com.calnetix.stagingshop.view.SelectYhkView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends ShopTestCase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap that shows this toast last, leaving the code button usable. */
    private static void rejects(Activity a, int id, String msg) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.findViewById(id));
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertEquals(msg, toast());
        assertTrue(a.findViewById(R.id.bankcard_bt_code).isEnabled());
    }

    @Test
    public void newCardPaysAndOpensPayStatus() throws Exception {
        String uid = signIn("13900000201");
        String addr = ApiClient.createShopService().addAddress("1.0", uid, "张三", "13900000200", "广东省", "深圳市",
                "南山区", "44", "4403", "440305", "科技园1号").toBlocking().single().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)
                .putExtra("product_id", "1").putExtra("price", "1999.00").putExtra("addressId", addr);
        Activity a = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        // A loading dialog covers the bank fetch; once it is hidden, the bank list is ready.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(a.findViewById(R.id.bankcard_layout_bank));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView banks = (ListView) popup.getContentView().findViewById(R.id.yhk_listview);
        // The stub serves three banks; tapping row 2 fills the bank label and closes the popup.
        assertEquals(3, banks.getAdapter().getCount());
        shadowOf(banks).performItemClick(2);
        assertFalse(popup.isShowing());
        assertEquals("招商银行", text(a, R.id.bankcard_tv_bank));
        // A shorter list after a tap on row 2: its row 0 still picks.
        SelectYhkView picker = (SelectYhkView) popup.getContentView().findViewById(R.id.popup_selectyhk);
        // The replacement item is the old list's first bank, so a correct pick switches the label
        // away from the row-2 bank to that one.
        picker.setData(Collections.singletonList((BankCardLogoInfo.DataBean) banks.getAdapter().getItem(0)));
        shadowOf(banks).performItemClick(0);
        assertEquals("中国工商银行", text(a, R.id.bankcard_tv_bank));
        type(a, R.id.bankcard_et_name, "张三");
        type(a, R.id.bankcard_et_idcard, "110101199001011234");
        type(a, R.id.bankcard_et_bankcard, "6225880112345678");
        type(a, R.id.bankcard_et_phone, "13900000201");
        click(a.findViewById(R.id.bankcard_bt_code));
        // The countdown text "(n)s" appears once the code request succeeds, and the button stays
        // disabled while it runs.
        waitFor(() -> text(a, R.id.bankcard_bt_code).matches("\\(\\d+\\)s"));
        assertFalse(a.findViewById(R.id.bankcard_bt_code).isEnabled());
        String order = ApiClient.createOrderService().selectOrders("1.0", uid).toBlocking().single()
                .getData().get(0).getOrder_no();
        // The stub's code for this payment, found the same way as in the card-list test: the first
        // listed order's number with an "M" prefix.
        type(a, R.id.bankcard_et_code, server.payCode("M" + order));
        // Next becomes enabled once the code field has text.
        assertTrue(a.findViewById(R.id.bankcard_bt_next).isEnabled());
        click(a.findViewById(R.id.bankcard_bt_next));
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PayStatusActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
        assertEquals("1", next.intent.getStringExtra("retCode"));
        assertEquals(order, next.intent.getStringExtra("order_id"));
        // Building PayStatusActivity from the forwarded intent shows the pending status for
        // retCode "1".
        Activity status = Robolectric.buildActivity(PayStatusActivity.class, next.intent).setup().get();
        assertEquals("支付中", text(status, R.id.paystatus_tv_succeed));
    }

    /** Format checks in the code's order, the failed bank list, the agreement link, then from=true pays back to the caller. */
    @Test
    public void formatRulesThenResultToCaller() throws Exception {
        String uid = signIn("13900000202");
        String addr = ApiClient.createShopService().addAddress("1.0", uid, "张三", "13900000200", "广东省", "深圳市",
                "南山区", "44", "4403", "440305", "科技园1号").toBlocking().single().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)
                .putExtra("product_id", "1").putExtra("price", "1999.00").putExtra("addressId", addr).putExtra("from", true);
        // Port 1 on the loopback address refuses connections, so the bank fetch at start fails
        // with the connection toast.
        System.setProperty("shop.base_url", "http://127.0.0.1:1/");
        Activity offline = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        waitFor(() -> "连接服务器异常".equals(toast()));
        // The tap asks again, from the stub, so no later failure toast covers this one.
        pointAtStub();
        // With no bank list loaded, the bank row shows the fetch-failed toast instead of opening
        // the popup.
        rejects(offline, R.id.bankcard_layout_bank, "获取信息失败，请重新获取");
        // The agreement link needs no network; it starts ProtocolActivity with the int extra
        // from=1.
        click(offline.findViewById(R.id.bankcard_tv_protocol));
        Intent protocol = shadowOf(offline).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(1, protocol.getIntExtra("from", 0));

        pointAtStub();
        Activity a = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Each field is filled only after its own toast is seen, which shows the checks run in
        // this order: name, ID number, bank, card number, phone format.
        rejects(a, R.id.bankcard_bt_code, "请输入姓名");
        type(a, R.id.bankcard_et_name, "张三");
        rejects(a, R.id.bankcard_bt_code, "请输入身份证号");
        type(a, R.id.bankcard_et_idcard, "110101199001011234");
        rejects(a, R.id.bankcard_bt_code, "请选择银行");
        click(a.findViewById(R.id.bankcard_layout_bank));
        ListView banks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.yhk_listview);
        shadowOf(banks).performItemClick(0);
        rejects(a, R.id.bankcard_bt_code, "请输入银行卡号");
        type(a, R.id.bankcard_et_bankcard, "6222020200112345");
        // This number has eleven digits and is still refused, so the phone rule checks more than
        // length.
        type(a, R.id.bankcard_et_phone, "12345678901");
        rejects(a, R.id.bankcard_bt_code, "手机号码格式错误");
        // Next is enabled as soon as a code is typed, yet tapping it still runs the phone check
        // before any payment.
        type(a, R.id.bankcard_et_code, "123456");
        assertTrue(a.findViewById(R.id.bankcard_bt_next).isEnabled());
        rejects(a, R.id.bankcard_bt_next, "手机号码格式错误");
        type(a, R.id.bankcard_et_phone, "13900000202");
        // With the code cleared, next goes disabled, and the tap gives the missing-code toast.
        type(a, R.id.bankcard_et_code, "");
        assertFalse(a.findViewById(R.id.bankcard_bt_next).isEnabled());
        rejects(a, R.id.bankcard_bt_next, "请输入验证码");

        click(a.findViewById(R.id.bankcard_bt_code));
        waitFor(() -> text(a, R.id.bankcard_bt_code).matches("\\(\\d+\\)s"));
        String order = ApiClient.createOrderService().selectOrders("1.0", uid).toBlocking().single()
                .getData().get(0).getOrder_no();
        type(a, R.id.bankcard_et_code, server.payCode("M" + order));
        click(a.findViewById(R.id.bankcard_bt_next));
        // With from=true, the screen finishes itself with result, retCode and order_id rather than
        // starting PayStatusActivity.
        waitFor(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("result", false));
        assertEquals("1", result.getStringExtra("retCode"));
        assertEquals(order, result.getStringExtra("order_id"));
    }
}
