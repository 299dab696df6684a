/*
 * Hosts a two-tab bottom bar, shop and mine, swapping the matching fragment into one container.
 * showTab restyles both tabs for the chosen one and replaces the fragment, creating each fragment
 * the first time it is needed. The mine tab needs a stored user id; without one LoginActivity is
 * opened with request code 100, and a true result switches to mine if shop is still showing. The
 * shop fragment's listener can also switch to mine after a login. A second back press within two
 * seconds exits the app.
 */
package com.calnetix.stagingshop.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.ui.mine.MineFragment;
import com.calnetix.stagingshop.ui.shop.ShopFragment;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

public class MainActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.main_iv_shop)
    ImageView mainIvShop;
    @BindView(R.id.main_tv_shop)
    TextView mainTvShop;
    @BindView(R.id.main_layout_shop)
    LinearLayout mainLayoutShop;
    @BindView(R.id.main_iv_mine)
    ImageView mainIvMine;
    @BindView(R.id.main_tv_mine)
    TextView mainTvMine;
    @BindView(R.id.main_layout_mine)
    LinearLayout mainLayoutMine;
    @BindView(R.id.main_fragment)
    LinearLayout mainFragment;

    private FragmentManager fragmentManager;
    private ShopFragment shopFragment;
    private MineFragment mineFragment;

    /**
     * 1 for shop, 2 for mine; -1 only until initViews shows the shop tab.
     */
    private int currentTab = -1;
    private LoginMessage loginMessage;

    // 商品页回调登录后切换到“我的”时置为 true
    public boolean shopChanged = false;


    /**
     * Each call gives the tab matching type the selected icon and label colour and the other tab
     * the grey ones, then replaces the fragment; for example showTab(2, false) greys the shop tab
     * and shows MineFragment.
     */
    private void showTab(int type, boolean isMineFresh){
        currentTab = type;
        mainIvShop.setBackgroundDrawable(getResources().getDrawable(type == 1?R.drawable.main_shop_select:R.drawable.main_shop_hui));
        mainTvShop.setTextColor(getResources().getColor(type == 1?R.color.main_bottom_select:R.color.main_bottom_hui));
        mainIvMine.setBackgroundDrawable(getResources().getDrawable(type == 2?R.drawable.main_mine_select:R.drawable.main_mine_hui));
        mainTvMine.setTextColor(getResources().getColor(type == 2?R.color.main_bottom_select:R.color.main_bottom_hui));

        switch (type){
            case 1:
                if(shopFragment == null){
                    shopFragment = new ShopFragment();
                    // The listener is attached only when this branch first creates the shop
                    // fragment; a login reported through it sets shopChanged and jumps straight to
                    // the mine tab.
                    shopFragment.setListener(new ShopFragment.OnResultListener() {
                        @Override
                        public void onResult(boolean isLogin) {

                            if(isLogin){

                                shopChanged = true;
                                showTab(2, shopChanged);
                            }
                        }
                    });
                }
                replaceFragment(fragmentManager, shopFragment);
                break;
            case 2:
                if(mineFragment == null){
                    mineFragment = new MineFragment();
                }
                replaceFragment(fragmentManager, mineFragment);


                break;
            default:
                if(shopFragment == null){
                    shopFragment = new ShopFragment();
                }
                replaceFragment(fragmentManager, shopFragment);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        fragmentManager = getSupportFragmentManager();

        // The saved login is read first, then the app opens on the shop tab.
        showTab(1, false);
    }

    public void replaceFragment(FragmentManager fragmentManager, Fragment fragment){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment, fragment);
        // commitAllowingStateLoss avoids an exception when a result or listener switches tabs
        // after the activity's state was saved, though that change may then be missing after a
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a true "result" switches tabs. A child that sets no result returns null data.
        if(data != null && data.getBooleanExtra("result", false)){

            // 100 is the request code used when the mine tab opens LoginActivity; the switch
            // happens only while shop is current. Tapping mine with no user id, then logging in,
            // moves currentTab from 1 to 2.
            if(requestCode == 100){
                if(currentTab == 1){
                    currentTab = 2;
                    showTab(currentTab, false);
                }
            }
        }
    }

    private long lastBackTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // lastBackTime starts at 0, so the first press always shows the hint. Presses at t and
            // t+1500 ms exit; at t and t+2500 ms the second press shows the hint again and
            // restarts the window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
            } else {
                this.finish();
                System.exit(0);
            }
            // The back key is consumed in both branches; other keys return false without reaching
            // super.
            return true;
        }
        return false;
    }

    /**
     * 打开某个界面，并获取返回值
     */
    private void openActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.main_layout_shop, R.id.main_layout_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_layout_shop:

                // Tapping the tab already showing does nothing; switching clears shopChanged and
                // rereads the saved login.
                if(currentTab != 1){

                    shopChanged = false;
                    loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
                    currentTab = 1;
                    showTab(currentTab, false);
                }
                break;
            case R.id.main_layout_mine:
                if(currentTab != 2){
                    shopChanged = false;
                    loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
                    // An empty stored user id opens LoginActivity instead of switching, leaving
                    // currentTab unchanged so onActivityResult can check it.
                    if("".equals(loginMessage.getUserId())){
                        openActivityForResult(LoginActivity.class, 100);
                    }else {
                        currentTab = 2;
                        showTab(currentTab, false);
                    }
                }
                break;
        }
    }
}
