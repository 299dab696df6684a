/*
 * Checks that the manifest's launcher intent opens MainActivity, that the running application is
 * the one StagingShopApp.getInstance returns, and that the shop fragment is the first tab and
 * fills its list.
 */
package com.calnetix.stagingshop;

import android.content.Intent;

import com.calnetix.stagingshop.ui.common.MainActivity;
import com.calnetix.stagingshop.ui.shop.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends ShopTestCase {

    @Test
    public void launcherStartsTheAppOnTheShopTab() throws Exception {
        // Resolves the launcher intent through the package manager, as a home screen would, so a
        // wrong manifest entry fails here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertSame(RuntimeEnvironment.getApplication(), StagingShopApp.getInstance());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ShopFragment);
        // The list may be filled only after background work, so the check is polled through
        // waitFor rather than asserted at once.
        waitFor(() -> main.findViewById(R.id.shop_list) != null
                && ((android.widget.ListView) main.findViewById(R.id.shop_list)).getAdapter() != null);
    }
}
