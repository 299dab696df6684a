/*
 * Tests the order confirmation screen. open() starts it with product 1 and waits for the product
 * fields. The first test checks that a saved address fills the address block and that next and the
 * address row start the pay and address-list screens. It also checks that a picked address
 * replaces the shown one and that its id is passed on. A false list result makes the screen reload
 * addresses from the server. The second test checks the no-address state.
 */
package com.calnetix.stagingshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.AddressInfo;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.ui.shop.AddAddressActivity;
import com.calnetix.stagingshop.ui.shop.AddressListActivity;
import com.calnetix.stagingshop.ui.shop.ConfirmOrderActivity;
import com.calnetix.stagingshop.ui.shop.ConfirmPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmOrderTest extends ShopTestCase {

    /** Started as CommodityDetailsActivity starts it (request 100). */
    private ConfirmOrderActivity open() throws Exception {
        Intent intent = new Intent().putExtra("product_id", "1").putExtra("price", "1999.00");
        ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor(() -> "星辰手机 X1".equals(text(a, R.id.confirmorder_tv_product_name)));
        assertEquals("曜石黑 64GB", text(a, R.id.confirmorder_tv_color));
        assertEquals("￥1999.00", text(a, R.id.confirmorder_tv_price));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProductAndSavedAddressAndOpensAddressListAndPay() throws Exception {
        String user = signIn("13800000071");
        // addAddress's data is the new address id, later expected as addressId on the pay launch.
        String id = ApiClient.createShopService().addAddress("1.0", user, "李四", "13912345678", "江苏省", "南京市",
                "玄武区", "32", "01", "02", "中山路100号").toBlocking().single().getData();
        ConfirmOrderActivity a = open();
        assertEquals("李四", text(a, R.id.confirmorder_tv_person_name));
        assertEquals("13912345678", text(a, R.id.confirmorder_tv_person_phone));
        assertEquals("江苏省南京市玄武区中山路100号", text(a, R.id.confirmorder_tv_address));
        assertEquals(View.GONE, a.findViewById(R.id.confirmorder_layout_address_null).getVisibility());

        // Next starts ConfirmPayActivity for 110 with the product, the price and the shown address
        // id.
        click(a.findViewById(R.id.confirmorder_bt_next));
        IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(110, pay.requestCode);
        assertEquals(ConfirmPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("1", pay.intent.getStringExtra("product_id"));
        assertEquals("1999.00", pay.intent.getStringExtra("price"));
        assertEquals(id, pay.intent.getStringExtra("addressId"));

        click(a.findViewById(R.id.confirmorder_layout_address));
        IntentForResult list = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(103, list.requestCode);
        assertEquals(AddressListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals("confirmOrder", list.intent.getStringExtra("from"));

        // The bean carries only an id and a name. The screen takes the name from it and passes its
        // id on the next pay launch.
        AddressInfo.DataBean picked = new AddressInfo.DataBean();
        picked.setAddr_id("777");
        picked.setAddr_name("王五");
        shadowOf(a).receiveResult(list.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", true).putExtra("data", picked));
        assertEquals("王五", text(a, R.id.confirmorder_tv_person_name));

        click(a.findViewById(R.id.confirmorder_bt_next));
        assertEquals("777", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("addressId"));

        // The saved address deleted in the list, then back: the reload finds none and next goes off.
        ApiClient.createShopService().deleteAddress("1.0", user, id, "1").toBlocking().single();
        // A false result does not keep the picked bean; the screen reloads from the server, where
        // the saved address is now gone.
        shadowOf(a).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("result", false));
        waitFor(() -> a.findViewById(R.id.confirmorder_layout_address_null).getVisibility() == View.VISIBLE);
        assertFalse(a.findViewById(R.id.confirmorder_bt_next).isEnabled());
    }

    @Test
    public void withoutAddressOffersAddAndKeepsNextOff() throws Exception {
        signIn("13800000072");
        ConfirmOrderActivity a = open();
        // With no saved address, the empty block replaces the address block and next starts
        // disabled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.confirmorder_layout_address_null).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.confirmorder_layout_address).getVisibility());
        assertFalse(a.findViewById(R.id.confirmorder_bt_next).isEnabled());

        // Tapping the empty block starts AddAddressActivity for 102 with from=confirmOrder.
        click(a.findViewById(R.id.confirmorder_layout_address_null));
        IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(102, add.requestCode);
        assertEquals(AddAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("confirmOrder", add.intent.getStringExtra("from"));
    }
}
