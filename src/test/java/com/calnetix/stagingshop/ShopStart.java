/*
 * Runs the app once against a fresh stub server and prints the shop screen's banners, each with
 * the product it opens, then its products, each with its image path, and then stops the server.
 * The activity class is taken from the launcher intent, so the manifest decides what is launched.
 */
package com.calnetix.stagingshop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calnetix.stagingshop.datamodel.ShopListInfo;
import com.calnetix.stagingshop.ui.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the README's start command (not a test: surefire's default names leave it
 * out). Starts the stub shop server, points the app at it, launches the app from the manifest's
 * launcher and prints what the shop screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the stub pick a free port, which port() reads back for the base URL.
        ShopServer server = ShopServer.start(0);
        // Set before the activity is built, so the app's client uses the stub's address.
        System.setProperty("shop.base_url", "http://127.0.0.1:" + server.port() + "/");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(MainActivity.class), launch).setup().get();
        ListView list = (ListView) main.findViewById(R.id.shop_list);
        // Polls up to 100 times, 100 ms apart (about 10 seconds), idling the looper so posted
        // results land. If the adapter never appears, the counts below print as 0.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewPager banner = (ViewPager) main.findViewById(R.id.shop_banner);
        int pages = banner.getAdapter() == null ? 0 : banner.getAdapter().getCount();
        System.out.println("Shop screen from " + System.getProperty("shop.base_url") + ": " + pages + " banners");
        for (int i = 0; i < pages; i++) {
            ((View) banner.getAdapter().instantiateItem(banner, i)).performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            System.out.println("  banner " + i + " opens product " + detail.getStringExtra("product_id"));
        }
        int products = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        System.out.println(products + " products");
        for (int i = 0; i < products; i++) {
            ShopListInfo.DataBean.ListsBean item = (ShopListInfo.DataBean.ListsBean) list.getAdapter().getItem(i);
            System.out.println("  product " + item.getProduct_id() + ": " + item.getList_img());
        }
        // Stops the server this method started.
        server.stop();
    }
}
