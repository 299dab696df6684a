/*
 * Checks that the mine tab lists the signed-in user's orders. The test signs in, adds an address
 * and places one order through ShopService directly against the stub, then opens the tab and reads
 * the first row's fields. The row text is compared with the order number that doPay returned and
 * with the values the stub answers for this order.
 */
package com.calnetix.stagingshop;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.network.service.ShopService;
import com.calnetix.stagingshop.ui.common.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MineTest extends ShopTestCase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsThePhoneAndTheUsersOrders() throws Exception {
        String mobile = "13800000601";
        String uid = signIn(mobile);
        ShopService shop = ApiClient.createShopService();
        // toBlocking().single() waits for the one response, so the address id exists before doPay
        // uses it.
        String addr = shop.addAddress("1.0", uid, "张三", mobile, "广东省", "深圳市", "南山区", "440000", "440300", "440305",
                "科技园1号").toBlocking().single().getData();
        String orderNo = shop.doPay("1.0", uid, "张三", "440305199001011234", "中国工商银行", "ICBC", "6222020000000001",
                mobile, "2", "299.00", "3", addr, "0.00").toBlocking().single().getData().getOrder_no();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_layout_mine));
        ListView list = (ListView) main.findViewById(R.id.mine_list);
        // The list is looked up right after the click, so it is null-checked before its adapter is
        // read.
        waitFor(() -> list != null && list.getAdapter() != null);

        assertEquals(mobile, text(main.findViewById(R.id.main_fragment), R.id.mine_tv_phone));
        // Exactly one row is expected, since the user is new and placed one order.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("订单号：" + orderNo, text(row, R.id.item_shoporder_tv_number));
        assertEquals("静音蓝牙耳机", text(row, R.id.item_shoporder_tv_context));
        assertEquals("未支付", text(row, R.id.item_shoporder_bt_status));
        assertEquals("¥299.00", text(row, R.id.item_shoporder_tv_money));
    }
}
