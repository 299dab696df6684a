/*
 * Tests the product detail screen. The first test loads product 2 from the stub and checks the
 * image list's height. It then checks that buy routes to login before sign-in and to order
 * confirmation after, and that the call popup starts the launcher activity of an installed
 * package. The second test covers an unknown product id and a refused connection, each of which
 * ends in a toast.
 */
package com.calnetix.stagingshop;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnetix.stagingshop.ui.common.CommodityDetailsActivity;
import com.calnetix.stagingshop.ui.common.LoginActivity;
import com.calnetix.stagingshop.ui.shop.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CommodityDetailsTest extends ShopTestCase {

    /**
     * The product id is the only extra; the screen loads everything else from the server.
     */
    private static CommodityDetailsActivity open(String productId) {
        return Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("product_id", productId)).setup().get();
    }

    private static String text(CommodityDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsProductBuysThroughLoginOrOrderAndCallsWeChat() throws Exception {
        CommodityDetailsActivity detail = open("2");
        waitFor(() -> text(detail, R.id.commoditydelails_tv_name).equals("静音蓝牙耳机"));
        assertEquals("￥299.00", text(detail, R.id.commoditydelails_tv_price));
        assertEquals("月光白", text(detail, R.id.commoditydelails_tv_color));
        // The stub's two detail images, 375x500 and 375x300, are wider than the screen: scaled down.
        ListView images = (ListView) detail.findViewById(R.id.commoditydelails_lv_list);
        int width = detail.getResources().getDisplayMetrics().widthPixels;
        // Each image height is scaled with integer division, height*width/375, plus one divider
        // between the two rows. On a 1080-pixel-wide screen that is 1440 + 864 + divider height.
        assertEquals(500 * width / 375 + 300 * width / 375 + images.getDividerHeight(), images.getLayoutParams().height);

        click(detail.findViewById(R.id.commoditydelails_bt_next));
        // Before sign-in, buy starts LoginActivity for 101; after signIn, the same button starts
        // ConfirmOrderActivity for 100.
        assertBuy(detail, LoginActivity.class, 101);
        signIn("13900000002");
        click(detail.findViewById(R.id.commoditydelails_bt_next));
        assertBuy(detail, ConfirmOrderActivity.class, 100);

        // Registering an activity with a MAIN/LAUNCHER filter for this package lets the package
        // manager resolve the popup's launch under Robolectric.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(wx);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(wx, launcher);
        click(detail.findViewById(R.id.commoditydelails_layout_call));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.popup_call_bt_call));
        assertFalse(popup.isShowing());
        assertEquals(wx, shadowOf(detail).getNextStartedActivity().getComponent());
    }

    /**
     * Both buy targets must receive the product id and the bare price "299.00", without the ￥ sign
     * shown on screen.
     */
    private static void assertBuy(CommodityDetailsActivity detail, Class<?> next, int requestCode) {
        IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(next.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        assertEquals("2", started.intent.getStringExtra("product_id"));
        assertEquals("299.00", started.intent.getStringExtra("price"));
    }

    @Test
    public void unknownProductShowsServerMessageAndRefusedConnectionItsToast() throws Exception {
        // Id 99 is unknown to the stub, so the server's message shows as a toast and the name
        // field stays empty.
        CommodityDetailsActivity unknown = open("99");
        waitFor(() -> "商品不存在".equals(toast()));
        assertEquals("", text(unknown, R.id.commoditydelails_tv_name));

        // Binding port 0 picks a free port; closing the socket leaves a port that refuses
        // connections, which yields the connection-error toast.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("shop.base_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        open("2");
        waitFor(() -> "连接服务器异常".equals(toast()));
    }
}
