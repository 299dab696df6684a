/*
 * Shows one product's details, fetched by the product_id passed in the launching intent, and sends
 * the user on to login or order confirmation. initViews reads the saved login, builds a loading
 * dialog, reads the app version, and then calls loadDetail. loadDetail requests the product on an
 * io thread and hands a successful reply to bindDetail on the main thread. bindDetail fills in the
 * image, name, price, category and a list of detail images sized to the screen width. The next
 * button opens LoginActivity (request 101) or ConfirmOrderActivity (request 100) with the product
 * id and price, and onActivityResult either refreshes the login or closes this screen with a true
 * result.
 */
package com.calnetix.stagingshop.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.adapter.CommodityDetailImageAdapter;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.CommodityDetailInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.ui.shop.ConfirmOrderActivity;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommodityDetailsActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.commoditydelails_iv_product)
    ImageView commoditydelailsIvProduct;
    @BindView(R.id.commoditydelails_layout_back)
    RelativeLayout commoditydelailsLayoutBack;
    @BindView(R.id.commoditydelails_tv_name)
    TextView commoditydelailsTvName;
    @BindView(R.id.commoditydelails_tv_price)
    TextView commoditydelailsTvPrice;
    @BindView(R.id.commoditydelails_tv_express)
    TextView commoditydelailsTvExpress;
    @BindView(R.id.commoditydelails_layout_call)
    LinearLayout commoditydelailsLayoutCall;
    @BindView(R.id.commoditydelails_bt_next)
    Button commoditydelailsBtNext;
    @BindView(R.id.commoditydelails_tv_color)
    TextView commoditydelailsTvColor;
    @BindView(R.id.commoditydelails_lv_list)
    ListView commoditydelailsLvList;
    @BindView(R.id.commoditydelails_scroll)
    ScrollView commoditydelailsScroll;

    /**
     * Built anew on every showCallPopup call; the click handlers dismiss whichever instance is
     * current at the time they run.
     */
    private PopupWindow callPopup;
    /**
     * Set only from a reply whose status is "success", and read by bindDetail.
     */
    private CommodityDetailInfo detailInfo;
    private String productId;
    private String versionName;
    /**
     * Taken from the reply in bindDetail and passed on as an extra; it stays null until a load
     * succeeds.
     */
    private String price;
    private LoginMessage loginMessage;

    /**
     * Set to null after each reply, so the next loadDetail call builds a fresh dialog.
     */
    private Dialog loadingDialog;

    /**
     * Inflates a full-screen popup with three controls. Two of them only close it; the call
     * control closes it and then calls CommonUtils.openWX. The argument v serves only as the
     * anchor for showAtLocation.
     */
    private void showCallPopup(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_call, null);

        RelativeLayout layout_close = (RelativeLayout) view.findViewById(R.id.popup_layout_close);
        TextView bt_call = (TextView) view.findViewById(R.id.popup_call_bt_call);
        TextView bt_close = (TextView) view.findViewById(R.id.popup_call_bt_close);

        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPopup.dismiss();
            }
        });


        bt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPopup.dismiss();
                CommonUtils.openWX(CommodityDetailsActivity.this);
            }
        });

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPopup.dismiss();
            }
        });



        // Passing true makes the popup focusable, so it takes key events such as back.
        callPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        callPopup.setTouchable(true);
        // Gravity.FILL with zero offsets lays the match-parent popup over the whole window.
        callPopup.showAtLocation(v, Gravity.FILL, 0, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_commoditydetails;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();

        loadingDialog = CommonUtils.getLoadView(this);

        // If the version lookup throws, the literal "exception" is sent as the version instead, so
        // the detail request still goes out.
        try {
            versionName = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            versionName = "exception";
            e.printStackTrace();
        }

        // This is null if the launcher gave no product_id extra, and it is passed to the request
        // unchanged.
        productId = getIntent().getStringExtra("product_id");
        loadDetail();
    }

    /**
     * Shows the loading dialog, building a new one if an earlier reply cleared it, and then starts
     * the request. Both callbacks dismiss and clear the dialog before anything else.
     */
    private void loadDetail() {
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();
        // The request runs on Schedulers.io and both callbacks run on the main thread, so the
        // callbacks can touch views directly.
        ApiClient.createShopService()
                .getProductDetail(productId, versionName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommodityDetailInfo>() {
                    @Override
                    public void call(CommodityDetailInfo commodityDetailInfo) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Only a status of exactly "success" binds data. Any other status shows
                        // the server's msg for 2000 ms and leaves the screen unfilled.
                        if ("success".equals(commodityDetailInfo.getStatus())) {
                            detailInfo = commodityDetailInfo;
                            bindDetail();
                        } else {
                            CommonUtils.showMyToast(CommodityDetailsActivity.this, commodityDetailInfo.getMsg(), 2000L);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Any error signalled by the request shows a fixed message for 2000 ms.
                        CommonUtils.showMyToast(CommodityDetailsActivity.this, "连接服务器异常", 2000L);
                    }
                });
    }

    /**
     * The screen width in pixels sizes both the main image and each detail image. If data is null,
     * no view changes.
     */
    private void bindDetail() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (detailInfo.getData() != null) {
            // The image is loaded at full width with a fixed dimension height, and banner_default
            // is shown both while it loads and on failure; trim strips spaces around the address.
            Glide.with(this).load(detailInfo.getData().getProduct_detail().trim())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(width, getResources().getDimensionPixelSize(R.dimen.biaozhunxiangsu377))
                    .placeholder(R.drawable.banner_default)
                    .error(R.drawable.banner_default)
                    .into(commoditydelailsIvProduct);
            commoditydelailsTvName.setText(detailInfo.getData().getProduct_name());
            price = detailInfo.getData().getPrice();
            commoditydelailsTvPrice.setText("￥" + price);
            // Shipping always shows a fixed zero amount, not a value from the reply.
            commoditydelailsTvExpress.setText("￥0.00");
            commoditydelailsTvColor.setText(detailInfo.getData().getProduct_category());
            commoditydelailsLvList.setAdapter(new CommodityDetailImageAdapter(this, detailInfo.getData().getDetail_img(), width));
            // The ListView sits inside a ScrollView, so its height is set from the image list to
            // show every row; the scroll then returns to the top.
            CommonUtils.setListViewHeightBasedOnChildren(commoditydelailsLvList, detailInfo.getData().getDetail_img(), width);
            commoditydelailsScroll.smoothScrollTo(0,0);
        }
    }

    /**
     * Both target screens receive product_id and price, LoginActivity included.
     */
    private void startActivityWithCode(Class cls, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("product_id", productId);
        intent.putExtra("price", price);
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getBooleanExtra("result", false) && requestCode == 101) {
            loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        } else if (data != null && data.getBooleanExtra("result", false)) {
            Intent i = new Intent();
            i.putExtra("result", true);
            setResult(RESULT_OK, i);
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_OK, intent);
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.commoditydelails_layout_back, R.id.commoditydelails_layout_call, R.id.commoditydelails_bt_next, R.id.commoditydelails_iv_product})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.commoditydelails_layout_back:
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            case R.id.commoditydelails_layout_call:
                showCallPopup(v);
                break;
            case R.id.commoditydelails_bt_next:
                // The button is disabled and then re-enabled in both branches before the next
                // screen starts.
                commoditydelailsBtNext.setEnabled(false);
                loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
                // A null or empty user id counts as logged out and leads to LoginActivity under
                // request 101.
                if (loginMessage.getUserId() == null || "".equals(loginMessage.getUserId())) {
                    commoditydelailsBtNext.setEnabled(true);
                    startActivityWithCode(LoginActivity.class, 101);
                } else {
                    commoditydelailsBtNext.setEnabled(true);
                    startActivityWithCode(ConfirmOrderActivity.class, 100);
                }
                break;
            case R.id.commoditydelails_iv_product:
                break;
        }
    }


}
