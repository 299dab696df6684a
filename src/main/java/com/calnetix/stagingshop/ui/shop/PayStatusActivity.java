/*
 * Shows the result of an order payment and lets the user act on it. The screen state and the
 * result returned to the caller both come from retCode: the launching intent sets it first, then a
 * server status check in refreshPayStatus or a child result in onActivityResult can replace it,
 * and each of these paths redraws the views with the same rules. The back key, the toolbar back
 * button and the next button all turn the current retCode and fromBankcard into a RESULT_OK intent
 * carrying a "result" flag, and sometimes "gotolast", for the caller.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.BankCardResultInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 支付结果
 */
public class PayStatusActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    @BindView(R.id.paystatus_layout_succeed)
    LinearLayout paystatusLayoutSucceed;
    @BindView(R.id.paystatus_layout_failed)
    LinearLayout paystatusLayoutFailed;
    @BindView(R.id.paystatus_bt_next)
    TextView paystatusBtNext;
    @BindView(R.id.paystatus_layout_failed_text)
    LinearLayout paystatusLayoutFailedText;
    @BindView(R.id.paystatus_tv_succeed)
    TextView paystatusTvSucceed;

    /**
     * Created in initViews, set to null after each dismissal, and rebuilt by refreshPayStatus when
     * it is next needed.
     */
    private Dialog loadingDialog;
    private LoginMessage loginMessage;
    private String versionName;
    private String userId;
    /**
     * retCode decides every view state and every exit result; only "1", "2" and "3" have their own
     * branches, and any other value, null included, falls into the default cases.
     */
    private String retCode, orderId;
    private String productId, price, addressId;
    /**
     * Only matters when retCode is "3", where it chooses between returning "gotolast" and opening
     * BankCardActivity.
     */
    private boolean fromBankcard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paystatus;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbarTvName.setText("支付结果");

        // The stored login is dereferenced at once, so one must exist before this screen opens.
        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        userId = loginMessage.getUserId();

        // 创建加载弹窗
        loadingDialog = CommonUtils.getLoadView(this);

        // If the version lookup throws, the literal "exception" is what later goes to
        // getOrderStatus as the version.
        try {
            // 获取版本号
            versionName = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            versionName = "exception";
            e.printStackTrace();
        }

        Intent intent = getIntent();
        productId = intent.getStringExtra("product_id");
        price = intent.getStringExtra("price");
        addressId = intent.getStringExtra("addressId");

        retCode = intent.getStringExtra("retCode");
        orderId = intent.getStringExtra("order_id");
        fromBankcard = intent.getBooleanExtra("fromBankcard", false);

        // For "2" the text reads 支付成功, the success layout shows and the button reads 查看订单. For "1"
        // the text reads 支付中, both layouts are hidden and the button reads 刷新状态. For "3" the
        // failed layouts show and the button reads 更改新卡. For null the text is 支付中, both layouts
        // are hidden and the button reads 更改新卡.
        paystatusTvSucceed.setText("2".equals(retCode) ? "支付成功" : "支付中");
        paystatusLayoutSucceed.setVisibility("2".equals(retCode) ? View.VISIBLE : View.GONE);
        paystatusLayoutFailed.setVisibility("3".equals(retCode) ? View.VISIBLE : View.GONE);
        paystatusBtNext.setText("2".equals(retCode) ? "查看订单" : "1".equals(retCode) ? "刷新状态" : "更改新卡");
        paystatusBtNext.setVisibility(View.VISIBLE);
        paystatusLayoutFailedText.setVisibility("3".equals(retCode) ? View.VISIBLE : View.GONE);
    }

    /* 刷新支付状态 */
    public void refreshPayStatus() {
        // 开启加载弹出窗
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(PayStatusActivity.this);
        }
        loadingDialog.show();

        // The order status request runs on the io scheduler and both callbacks run on the main
        // thread, so they can touch views directly.
        ApiClient.createShopService()
                .getOrderStatus(versionName, userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BankCardResultInfo>() {
                    @Override
                    public void call(BankCardResultInfo info) {

                        // 取消加载弹出窗
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // Only a "success" status replaces retCode. Any other status leaves the
                        // current views as they are and shows the server's message instead.
                        if ("success".equals(info.getStatus())) {

                            retCode = info.getRetCode();

                            paystatusTvSucceed.setText("2".equals(retCode) ? "支付成功" : "支付中");
                            paystatusLayoutSucceed.setVisibility("2".equals(retCode) ? View.VISIBLE : View.GONE);
                            paystatusLayoutFailed.setVisibility("3".equals(retCode) ? View.VISIBLE : View.GONE);
                            paystatusBtNext.setText("2".equals(retCode) ? "查看订单" : "1".equals(retCode) ? "刷新状态" : "更改新卡");
                            paystatusBtNext.setVisibility(View.VISIBLE);
                            paystatusLayoutFailedText.setVisibility("3".equals(retCode) ? View.VISIBLE : View.GONE);

                            // onViewClicked disabled the button before calling this method, so
                            // each callback here enables it again.
                            paystatusBtNext.setEnabled(true);

                        } else {
                            paystatusBtNext.setEnabled(true);
                            CommonUtils.showMyToast(PayStatusActivity.this, info.getMsg(), 2000);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 取消加载弹出窗
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        paystatusBtNext.setEnabled(true);
                        CommonUtils.showMyToast(PayStatusActivity.this, "连接服务器异常", 2000);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any child result whose "result" flag is true has its
        // retCode and order_id applied. In this class the only such child is BankCardActivity,
        // started with request code 100.
        if (data != null && data.getBooleanExtra("result", false)) {
            retCode = data.getStringExtra("retCode");
            orderId = data.getStringExtra("order_id");

            paystatusTvSucceed.setText("2".equals(retCode) ? "支付成功" : "支付中");
            paystatusLayoutSucceed.setVisibility("2".equals(retCode) ? View.VISIBLE : View.GONE);
            paystatusLayoutFailed.setVisibility("3".equals(retCode) ? View.VISIBLE : View.GONE);
            paystatusBtNext.setText("2".equals(retCode) ? "查看订单" : "1".equals(retCode) ? "刷新状态" : "更改新卡");
            paystatusBtNext.setVisibility(View.VISIBLE);
            paystatusLayoutFailedText.setVisibility("3".equals(retCode) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Chooses the same result as the toolbar back branch, but only sets it here and leaves the
        // key to the base class instead of calling finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ("3".equals(retCode)) {

                if (fromBankcard) {
                    Intent intent = new Intent();
                    intent.putExtra("result", true);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", false);
                    intent.putExtra("gotolast", true);
                    setResult(RESULT_OK, intent);
                }

            } else {
                Intent intent = new Intent();
                // For example, "1" and "2" return result true, while null or any other code
                // returns false.
                intent.putExtra("result", "2".equals(retCode) || "1".equals(retCode));
                setResult(RESULT_OK, intent);
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.toolbar_layout_back, R.id.paystatus_bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Uses the same retCode mapping as onKeyDown, but finishes the activity straight away.
            case R.id.toolbar_layout_back:

                if ("3".equals(retCode)) {
                    if (fromBankcard) {
                        Intent intent = new Intent();
                        intent.putExtra("result", true);
                        setResult(RESULT_OK, intent);
                        this.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result", false);
                        intent.putExtra("gotolast", true);
                        setResult(RESULT_OK, intent);
                        this.finish();
                    }

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", "2".equals(retCode) || "1".equals(retCode));
                    setResult(RESULT_OK, intent);
                    this.finish();
                }

                break;
            case R.id.paystatus_bt_next:
                // Disabling the button first blocks repeated taps while a branch runs; each branch
                // that keeps this screen open enables it again, directly or in refreshPayStatus's
                // callbacks.
                paystatusBtNext.setEnabled(false);

                if ("2".equals(retCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("result", true);
                    setResult(RESULT_OK, intent);
                    this.finish();
                } else if ("3".equals(retCode)) {

                    // A failed payment that came from the card screen reports result false with
                    // "gotolast". Otherwise BankCardActivity opens with the original product,
                    // price and address, and its answer comes back through onActivityResult.
                    if (fromBankcard) {
                        Intent intent = new Intent();
                        intent.putExtra("result", false);
                        intent.putExtra("gotolast", true);
                        setResult(RESULT_OK, intent);
                        this.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("product_id", productId);
                        intent.putExtra("price", price);
                        intent.putExtra("addressId", addressId);
                        intent.setClass(this, BankCardActivity.class);
                        startActivityForResult(intent, 100);
                        // Enabled again at once, because this screen stays open under the card
                        // screen.
                        paystatusBtNext.setEnabled(true);
                    }

                } else if ("1".equals(retCode)) {
                    refreshPayStatus();
                } else {
                    // No branch for this code: enabled again rather than left dead.
                    paystatusBtNext.setEnabled(true);
                }

                break;
        }
    }
}
