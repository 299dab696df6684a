/*
 * Checks the shop home screen against the stub: three products and three banners, a tap on a row
 * or a banner opening that product's detail, and the banner moving on by itself. assertDetail
 * reads the launch intent each tap produced.
 */
package com.calnetix.stagingshop;

import android.content.Intent;
import android.widget.ListView;

import com.calnetix.stagingshop.datamodel.ShopListInfo;
import com.calnetix.stagingshop.ui.common.CommodityDetailsActivity;
import com.calnetix.stagingshop.ui.common.MainActivity;
import com.calnetix.stagingshop.view.banner.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopHomeTest extends ShopTestCase {

    @Test
    public void homeListsStubProductsAndBannersThatOpenTheirDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.shop_list);
        BannerView banner = (BannerView) main.findViewById(R.id.shop_banner);
        // getChildCount counts rows that have been laid out, so waiting for 3 also waits for
        // layout.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("3", ((ShopListInfo.DataBean.ListsBean) list.getAdapter().getItem(2)).getProduct_id());

        list.performItemClick(list.getChildAt(2), 2, 2);
        assertDetail(main, "3");
        click(banner.getChildAt(0));
        assertDetail(main, "1");

        // Advances the paused main looper clock by 5 seconds; landing on page 1 shows the banner
        // moved on from page 0 by itself.
        shadowOf(main.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
    }

    private static void assertDetail(MainActivity main, String productId) {
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommodityDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(productId, next.intent.getStringExtra("product_id"));
        // The launch came from a fragment: the support library keeps the code 100 in the low 16
        // bits and puts a fragment index above them, so the full code exceeds 0xffff.
        assertEquals(100, next.requestCode & 0xffff);
        assertEquals(true, next.requestCode > 0xffff);
    }
}
