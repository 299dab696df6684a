/*
 * Shows the amount to pay for the product passed in by the order screen and, on start, fetches the
 * user's bank cards from the shop service. The next button opens BankCardActivity (code 100) when
 * no card list was loaded, or BankCardListActivity (code 110) when one was, forwarding product id,
 * price and address id. If a launched screen returns result=true, this one passes result=true back
 * and finishes. Back and the toolbar back both send result=false.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.BankCardListInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfirmPayActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    @BindView(R.id.confirmpay_bt_next)
    Button confirmpayBtNext;
    @BindView(R.id.confirmpay_tv_money)
    TextView confirmpayTvMoney;

    private LoginMessage loginMessage;
    private String userId;
    private String productId;
    private String versionName;
    private String price;
    /**
     * Received from ConfirmOrderActivity and only forwarded to the next screen.
     */
    private String addressId;
    private Dialog loadingDialog;
    /**
     * Set only on a success reply; it stays null after a failed or unfinished load, which sends
     * the next button to the add-card screen.
     */
    private BankCardListInfo bankCardList;

    /**
     * Same extras as the order screen's version except that no "from" extra is added.
     */
    private void startTargetActivity(Class clazz, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("product_id", productId);
        intent.putExtra("price", price);
        intent.putExtra("addressId", addressId);
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 加载用户银行卡列表
     */
    private void loadBankCards() {
        // The dialog may have been nulled by an earlier callback, so it is rebuilt before showing.
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(ConfirmPayActivity.this);
        }
        loadingDialog.show();
        // Argument order here is versionName, then userId; results are delivered on the main
        // thread.
        ApiClient.createShopService().getBankCardList(versionName, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BankCardListInfo>() {
                               @Override
                               public void call(BankCardListInfo bankCardListInfo) {
                                   if (loadingDialog != null){
                                       loadingDialog.dismiss();
                                       loadingDialog = null;
                                   }
                                   // A non-success status keeps any previous list and only shows
                                   // the server message for 2000 ms.
                                   if ("success".equals(bankCardListInfo.getStatus())) {
                                       bankCardList = bankCardListInfo;
                                   } else {
                                       CommonUtils.showMyToast(ConfirmPayActivity.this,
                                               bankCardListInfo.getMsg(), 2000);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (loadingDialog != null){
                                       loadingDialog.dismiss();
                                       loadingDialog = null;
                                   }
                                   CommonUtils.showMyToast(ConfirmPayActivity.this,
                                           "连接服务器异常", 2000);
                               }
                           }
                );
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmpay;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbarTvName.setText("确认支付");
        //获取用户登录信息
        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        userId = loginMessage.getUserId();
        // Created here and rebuilt in loadBankCards after the callbacks null it.
        loadingDialog = CommonUtils.getLoadView(ConfirmPayActivity.this);
        try {
            versionName = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            // A failed version lookup sends the literal "exception" as the version.
            versionName = "exception";
            e.printStackTrace();
        }
        Intent intent = getIntent();
        productId = intent.getStringExtra("product_id");
        price = intent.getStringExtra("price");
        addressId = intent.getStringExtra("addressId");
        // Shows the price as received, e.g. "99.00" gives "￥99.00"; an absent extra gives "￥null"
        // through string concatenation.
        confirmpayTvMoney.setText("￥" + price);
        //加载用户银行卡信息
        loadBankCards();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //下一页返回成功后回传结果并关闭本页
        if (data != null && data.getBooleanExtra("result", false)) {
            Intent refreshIntent = new Intent();
            refreshIntent.putExtra("result", true);
            setResult(RESULT_OK, refreshIntent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets result=false before the default back handling, which makes ConfirmOrderActivity
        // reload its order on return.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.toolbar_layout_back, R.id.confirmpay_bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_layout_back:
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.confirmpay_bt_next:
                // The button is disabled for the check and re-enabled in both branches before the
                // next screen starts.
                confirmpayBtNext.setEnabled(false);
                // A list whose getData() is null counts as having no cards, e.g. a success reply
                // without data opens the add-card screen.
                if (bankCardList == null || bankCardList.getData() == null) {
                    confirmpayBtNext.setEnabled(true);
                    startTargetActivity(BankCardActivity.class, 100);
                } else {
                    confirmpayBtNext.setEnabled(true);
                    startTargetActivity(BankCardListActivity.class, 110);
                }
                break;
        }
    }


}
