/*
 * Drives the address list screen end to end against the stub server. Two addresses are added
 * through the shop service, and the list is opened the way the order confirmation screen opens it.
 * The test then checks the rows, the edit and add launches, switching the default, deleting with
 * confirmation, and picking a row. Rows come from an async load, so every read waits for the
 * expected child count first. The second open relies on the server state the first pass left
 * behind, so the steps must run in this order.
 */
package com.calnetix.stagingshop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.AddressInfo;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.network.service.ShopService;
import com.calnetix.stagingshop.ui.shop.AddAddressActivity;
import com.calnetix.stagingshop.ui.shop.AddressListActivity;
import com.calnetix.stagingshop.utils.AESUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressListTest extends ShopTestCase {

    /** Started as ConfirmOrderActivity starts it (request 103); waits for that many rows. */
    private static ListView open(int rows) throws Exception {
        Intent intent = new Intent().putExtra("from", "confirmOrder").putExtra("product_id", "1")
                .putExtra("price", "1999.00").putExtra("addressId", "");
        ListView list = (ListView) Robolectric.buildActivity(AddressListActivity.class, intent).setup().get()
                .findViewById(R.id.addresslist_list);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /**
     * getChildAt indexes laid-out children, not adapter positions, so row must be on screen; this
     * holds for the two-row lists used here.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Whether the row's status is drawn as the default one. */
    private static boolean marked(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_address_tv_status)).getCurrentTextColor()
                == list.getResources().getColor(R.color.main_bottom_select);
    }

    /**
     * Picking an address finishes the activity, so this asserts that first. It then requires
     * result=true and returns the serialized bean from the "data" extra.
     */
    private static AddressInfo.DataBean result(ListView list) {
        AddressListActivity a = (AddressListActivity) list.getContext();
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("result", false));
        return (AddressInfo.DataBean) result.getSerializableExtra("data");
    }

    @Test
    public void listsSetsDefaultDeletesAndReturnsPickedAddress() throws Exception {
        // signIn returns the user id that the shop service calls below take as their user
        // argument.
        String user = signIn("13800000081");
        ShopService shop = ApiClient.createShopService();
        // Added first, this address becomes row 0 and is the one drawn as default before any
        // change.
        shop.addAddress("1.0", user, "李四", "13912345678", "江苏省", "南京市", "玄武区", "32", "01", "02", "中山路100号")
                .toBlocking().single();
        shop.addAddress("1.0", user, "王五", "13787654321", "广东省", "广州市", "天河区", "44", "01", "06", "体育西路1号")
                .toBlocking().single();

        ListView list = open(2);
        AddressListActivity a = (AddressListActivity) list.getContext();
        assertEquals("李四", text(list, 0, R.id.item_address_tv_name));
        assertEquals("13912345678", text(list, 0, R.id.item_address_tv_phone));
        // The details line joins province, city, district and street with no separator.
        assertEquals("江苏省南京市玄武区中山路100号", text(list, 0, R.id.item_address_tv_details));
        assertEquals("王五", text(list, 1, R.id.item_address_tv_name));
        assertEquals("广东省广州市天河区体育西路1号", text(list, 1, R.id.item_address_tv_details));
        assertTrue(marked(list, 0));
        assertFalse(marked(list, 1));

        // Edit on row 1 starts AddAddressActivity for request 102 with that row's bean; the
        // toolbar action below starts it for 101 with from=addressListAdd and no bean.
        click(list.getChildAt(1).findViewById(R.id.item_address_tv_edit));
        IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(102, edit.requestCode);
        assertEquals(AddAddressActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("addressListUpdate", edit.intent.getStringExtra("from"));
        assertEquals("王五", ((AddressInfo.DataBean) edit.intent.getSerializableExtra("data")).getAddr_name());
        click(a.findViewById(R.id.toolbar_tv_other));
        IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, add.requestCode);
        assertEquals(AddAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("addressListAdd", add.intent.getStringExtra("from"));

        // Tapping the status area of a non-default row does two things: it makes that row the
        // default on the server and returns it to the caller, which finishes the screen.
        click(list.getChildAt(1).findViewById(R.id.item_address_layout_status));
        waitFor(a::isFinishing);
        assertEquals("王五", result(list).getAddr_name());
        // The list response data is an encrypted JSON array. Wrapping the decrypted text as
        // {"data":[...]} lets Gson fill AddressInfo, and its flags show row 1 is now the default
        // ("1") and row 0 is not ("0").
        AddressInfo stored = new Gson().fromJson("{\"data\":" + AESUtils.decrypt(
                shop.getAddressList("1.0", user).toBlocking().single().getData(), "YOUR_AES_KEY_16B") + "}", AddressInfo.class);
        assertEquals("0", stored.getData().get(0).getIs_default());
        assertEquals("1", stored.getData().get(1).getIs_default());

        // A freshly built screen reads the new flags from the server, so the marker has moved to
        // row 1.
        ListView list2 = open(2);
        assertFalse(marked(list2, 0));
        assertTrue(marked(list2, 1));
        // Delete first opens a confirmation popup. Only its confirm button sends the delete, which
        // closes the popup and leaves one row.
        click(list2.getChildAt(0).findViewById(R.id.item_address_tv_delete));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View confirm = popup.getContentView();
        assertEquals("确定删除？", ((TextView) confirm.findViewById(R.id.exit_bt_context)).getText().toString());
        click(confirm.findViewById(R.id.exit_bt_exit));
        waitFor(() -> list2.getChildCount() == 1);
        assertFalse(popup.isShowing());
        assertEquals("王五", text(list2, 0, R.id.item_address_tv_name));

        // A plain item click returns the row the same way the status tap does, with result=true
        // and the bean in "data".
        list2.performItemClick(list2.getChildAt(0), 0, 0);
        assertEquals("体育西路1号", result(list2).getAddress());
    }
}
