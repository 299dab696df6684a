/*
 * Checks how MainActivity switches between the shop and mine tabs. The mine tab demands sign-in
 * first, results from child screens decide whether the tab changes, and the first back press only
 * warns. Child screens are never run: their answers are fed back through answer, which delivers
 * the result and idles the looper, so the fragment swap is done before tab reads which fragment
 * holds the container.
 */
package com.calnetix.stagingshop;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.calnetix.stagingshop.ui.common.CommodityDetailsActivity;
import com.calnetix.stagingshop.ui.common.LoginActivity;
import com.calnetix.stagingshop.ui.common.MainActivity;
import com.calnetix.stagingshop.ui.mine.MineFragment;
import com.calnetix.stagingshop.ui.shop.ShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends ShopTestCase {

    /**
     * Returns the class of the fragment now in the main container.
     */
    private static Class<?> tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getClass();
    }

    /**
     * Besides the fragment, checks that the bottom labels' colours moved too: mine in the selected
     * colour, shop in the grey one.
     */
    private static void assertMineSelected(MainActivity main) {
        assertEquals(MineFragment.class, tab(main));
        int select = main.getResources().getColor(R.color.main_bottom_select);
        assertEquals(select, ((TextView) main.findViewById(R.id.main_tv_mine)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.main_bottom_hui),
                ((TextView) main.findViewById(R.id.main_tv_shop)).getCurrentTextColor());
    }

    /** A null result answers with no data, as a child that sets no result does. */
    private static void answer(MainActivity main, Intent request, Boolean result) {
        // The request intent matches the result to the pending launch. RESULT_OK is sent every
        // time, so only the extra decides the outcome.
        shadowOf(main).receiveResult(request, RESULT_OK, result == null ? null : new Intent().putExtra("result", result));
        shadowOf(main.getMainLooper()).idle();
    }

    @Test
    public void mineTabSignsInFirstAndOnlyATrueLoginResultSwitches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_layout_mine));
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The code is exactly 100, with no fragment index above the low 16 bits, so the activity
        // itself made this request.
        assertEquals(100, login.requestCode);
        assertEquals(ShopFragment.class, tab(main));

        // No data and false both leave the shop tab in place. signIn stores a login before the
        // true answer, so the mine tab has a phone to show.
        answer(main, login.intent, null);
        answer(main, login.intent, false);
        assertEquals(ShopFragment.class, tab(main));
        signIn("13800000501");
        answer(main, login.intent, true);
        assertMineSelected(main);
        assertEquals("13800000501", ((TextView) main.findViewById(R.id.mine_tv_phone)).getText().toString());
    }

    @Test
    public void trueResultFromAProductDetailSwitchesToMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.shop_list);
        waitFor(() -> list.getAdapter() != null);
        for (Boolean result : new Boolean[]{null, false, true}) {
            // Clicks row 0 again for each result, since each detail launch is used up by
            // getNextStartedActivityForResult.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(CommodityDetailsActivity.class.getName(), detail.intent.getComponent().getClassName());
            answer(main, detail.intent, result);
            // null and false keep the shop tab and true switches to mine; the loop ends on true,
            // so mine is selected afterwards.
            assertEquals(Boolean.TRUE.equals(result) ? MineFragment.class : ShopFragment.class, tab(main));
        }
        assertMineSelected(main);
    }

    /** Only the first press: the second calls System.exit(0), which Robolectric does not intercept. */
    @Test
    public void firstBackPressAsksForASecond() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
