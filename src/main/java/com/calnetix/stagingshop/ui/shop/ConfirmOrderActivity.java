/*
 * Shows the order-confirmation screen for one product. On start it reads the user id and app
 * version, takes product_id and price from the launching intent, and asks the shop service for the
 * order's product and its encrypted saved address. The reply fills the product and address views,
 * and the resulting address id decides whether the next button is enabled. Tapping the address
 * card opens the address list (code 103) and tapping the empty prompt opens add-address (code
 * 102); their results replace the address. A confirmed payment (code 110) passes a true result
 * back and closes the screen, while any return without a true result reloads the order.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.AddressInfo;
import com.calnetix.stagingshop.datamodel.ConfirmOrderInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.utils.AESUtils;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfirmOrderActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    @BindView(R.id.confirmorder_tv_person_name)
    TextView confirmorderTvPersonName;
    @BindView(R.id.confirmorder_tv_address)
    TextView confirmorderTvAddress;
    @BindView(R.id.confirmorder_layout_address)
    RelativeLayout confirmorderLayoutAddress;
    @BindView(R.id.confirmorder_layout_address_null)
    LinearLayout confirmorderLayoutAddressNull;
    @BindView(R.id.confirmorder_iv_context)
    ImageView confirmorderIvContext;
    @BindView(R.id.confirmorder_tv_product_name)
    TextView confirmorderTvProductName;
    @BindView(R.id.confirmorder_tv_color)
    TextView confirmorderTvColor;
    @BindView(R.id.confirmorder_tv_price)
    TextView confirmorderTvPrice;
    @BindView(R.id.confirmorder_bt_next)
    Button confirmorderBtNext;
    @BindView(R.id.confirmorder_tv_person_phone)
    TextView confirmorderTvPersonPhone;


    private LoginMessage loginMessage;
    private String userId;
    private String productId;
    private String versionName;
    /**
     * Starts as the launching intent's price and is overwritten by the product's price when
     * refreshProduct runs, so the pay screen receives the value from the server reply.
     */
    private String price;
    /**
     * Current delivery address, set from the decrypted server reply or from a screen result under
     * code 102 or 103, and read only through refreshAddress.
     */
    private AddressInfo.DataBean address;
    /**
     * Product from the last successful reply; refreshProduct skips its views when this is null.
     */
    private ConfirmOrderInfo.DataBean.ProductBean product;
    /**
     * Set from address in refreshAddress, and null when there is none. A non-empty value is what
     * enables the next button.
     */
    private String addressId;
    /**
     * Created in initViews or on demand in loadConfirmOrder; each network callback dismisses and
     * nulls it, so the next load builds a fresh dialog.
     */
    private Dialog loadingDialog;

    /**
     * Sends the current product id, price and address id plus from=confirmOrder; the request code
     * picks the branch of onActivityResult that handles the return.
     */
    private void startTargetActivity(Class clazz, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("from", "confirmOrder");
        intent.putExtra("product_id", productId);
        intent.putExtra("price", price);
        intent.putExtra("addressId", addressId);
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * When address is null, addressId is cleared, so a deleted or hidden address no longer enables
     * the next button. The button state is re-evaluated every time.
     */
    private void refreshAddress() {
        addressId = null;
        if (address != null) {
            addressId = address.getAddr_id();
            confirmorderTvPersonName.setText(address.getAddr_name());
            confirmorderTvPersonPhone.setText(address.getAddr_tel());
            // Parts are joined with no separator, e.g. province "P", city "C", county "N" and
            // address "12 Road" show as "PCN12 Road".
            confirmorderTvAddress.setText(address.getProvince() + address.getCity()
                    + address.getCounty() + address.getAddress());
        }
        updateNextButton();
    }

    /**
     * Loads the image with banner_default both while loading and on failure, then the texts. The
     * price is shown with a ￥ prefix, e.g. "99.00" shows "￥99.00", and is also stored for the pay
     * screen.
     */
    private void refreshProduct() {
        if (product != null) {
            Glide.with(this).load(product.getDetail_img())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.banner_default)
                    .error(R.drawable.banner_default)
                    .into(confirmorderIvContext);
            confirmorderTvProductName.setText(product.getProduct_name());
            confirmorderTvColor.setText(product.getProduct_category());
            confirmorderTvPrice.setText("￥" + product.getPrice());
            price = product.getPrice();
        }
    }


    /**
     * 异步查询确认订单信息
     */
    private void loadConfirmOrder() {
        // A previous callback may have nulled the dialog, so it is rebuilt here before showing.
        if (loadingDialog == null){
            loadingDialog = CommonUtils.getLoadView(ConfirmOrderActivity.this);
        }
        loadingDialog.show();
        // The request runs on the io scheduler and results arrive on the main thread, so both
        // callbacks can touch views directly.
        ApiClient.createShopService().confirmOrder(userId,productId,versionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfirmOrderInfo>() {
                    @Override
                    public void call(ConfirmOrderInfo confirmOrderInfo) {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Any status other than "success" leaves address, product and views
                        // unchanged and only shows the server message for 2000 ms.
                        if ("success".equals(confirmOrderInfo.getStatus())){
                            // Cleared first, so a reply without a saved address drops an old one.
                            address = null;
                            // Three cases: data with an address string, data without one (product
                            // kept, add prompt shown), and no data at all (product cleared, add
                            // prompt shown).
                            if (confirmOrderInfo.getData()!=null
                                    &&confirmOrderInfo.getData().getAddr()!=null){
                                product = confirmOrderInfo.getData().getProduct();
                                // The address arrives as an encrypted string; it is decrypted with
                                // AESUtils and then parsed as JSON into AddressInfo.DataBean.
                                String encryptData = confirmOrderInfo.getData().getAddr();
                                String rawAddress = AESUtils.decrypt(encryptData,
                                        "YOUR_AES_KEY_16B");
                                // Decrypted text shorter than 20 characters counts as no saved
                                // address. The add-address prompt is shown.
                                if (rawAddress.length() < 20){
                                    confirmorderLayoutAddress.setVisibility(View.GONE);
                                    confirmorderLayoutAddressNull.setVisibility(View.VISIBLE);
                                }else {
                                    confirmorderLayoutAddress.setVisibility(View.VISIBLE);
                                    confirmorderLayoutAddressNull.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    address = gson.fromJson(rawAddress,AddressInfo.DataBean.class);
                                }
                            }else if (confirmOrderInfo.getData()!=null
                                    &&confirmOrderInfo.getData().getAddr()==null){
                                product = confirmOrderInfo.getData().getProduct();
                                confirmorderLayoutAddress.setVisibility(View.GONE);
                                confirmorderLayoutAddressNull.setVisibility(View.VISIBLE);
                            }else{
                                // refreshProduct skips a null product, so in this case the product
                                // views keep whatever they showed before.
                                product = null;
                                confirmorderLayoutAddress.setVisibility(View.GONE);
                                confirmorderLayoutAddressNull.setVisibility(View.VISIBLE);
                            }
                            // Runs on every success reply so the next button follows the new
                            // address, including when address was cleared above.
                            refreshAddress();
                            refreshProduct();
                        }else{
                            CommonUtils.showMyToast(ConfirmOrderActivity.this,confirmOrderInfo.getMsg(),2000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // On a network or parsing error the dialog is closed and a fixed
                        // server-error message is shown; the current state stays.
                        CommonUtils.showMyToast(ConfirmOrderActivity.this,"连接服务器异常",2000);
                    }
                });
    }

    /**
     * Enabled only for a non-empty address id: null or "" disables it with the login_hint_tv
     * colour, and any other value enables it with main_bottom_select.
     */
    private void updateNextButton(){
        if (addressId==null||addressId.length() < 1) {
            confirmorderBtNext.setEnabled(false);
            confirmorderBtNext.setBackgroundDrawable(getResources().getDrawable(R.color.login_hint_tv));
        }else {
            confirmorderBtNext.setEnabled(true);
            confirmorderBtNext.setBackgroundDrawable(getResources().getDrawable(R.color.main_bottom_select));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmorder;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbarTvName.setText("确认订单");
        //获取登录返回的用户信息
        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        userId = loginMessage.getUserId();
        loadingDialog = CommonUtils.getLoadView(ConfirmOrderActivity.this);
        // If the version lookup throws, the literal "exception" is sent as the version to the
        // server.
        try {
            versionName = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            versionName = "exception";
            e.printStackTrace();
        }
        Intent intent = getIntent();
        // Read before loadConfirmOrder because both the request and startTargetActivity use these
        // values.
        productId = intent.getStringExtra("product_id");
        price = intent.getStringExtra("price");
        //加载确认订单等信息
        loadConfirmOrder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are not checked; only the boolean extra "result" and the request code
        // choose a branch.
        super.onActivityResult(requestCode, resultCode, data);
        //点击添加新地址并保存，返回后更新地址
        if (data != null && data.getBooleanExtra("result",false)&&requestCode == 102){
            confirmorderLayoutAddress.setVisibility(View.VISIBLE);
            confirmorderLayoutAddressNull.setVisibility(View.GONE);
            // A missing "data" extra leaves address null, which refreshAddress turns into a
            // cleared id and a disabled button.
            address = (AddressInfo.DataBean) data.getSerializableExtra("data");
            refreshAddress();
        }
        //点击地址列表并选择地址，返回后更新地址
        else if (data != null && data.getBooleanExtra("result",false)&&requestCode == 103){
            confirmorderLayoutAddress.setVisibility(View.VISIBLE);
            confirmorderLayoutAddressNull.setVisibility(View.GONE);
            address = (AddressInfo.DataBean) data.getSerializableExtra("data");
            refreshAddress();
        }
        //确认支付页返回成功后回传结果并关闭本页
        else if (data != null && data.getBooleanExtra("result",false)&&requestCode == 110){
            Intent refreshIntent = new Intent();
            refreshIntent.putExtra("result",true);
            setResult(RESULT_OK,refreshIntent);
            finish();
        }
        //由其他页面返回失败则刷新
        else if (data == null || !data.getBooleanExtra("result",false)){
            loadConfirmOrder();
        }
    }

    /**
     * Sets result=false before the default back handling, so the caller gets a non-null intent
     * marking the order as not completed; super still handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
            Intent intent = new Intent();
            intent.putExtra("result",false);
            setResult(RESULT_OK,intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back finishes with result=false; the other three open the next screen with the request codes
     * that onActivityResult expects.
     */
    @OnClick({R.id.toolbar_layout_back, R.id.confirmorder_layout_address,
            R.id.confirmorder_layout_address_null, R.id.confirmorder_bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_layout_back:
                Intent intent = new Intent();
                intent.putExtra("result",false);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.confirmorder_layout_address:
                startTargetActivity(AddressListActivity.class,103);
                break;
            case R.id.confirmorder_layout_address_null:
                startTargetActivity(AddAddressActivity.class,102);
                break;
            case R.id.confirmorder_bt_next:
                startTargetActivity(ConfirmPayActivity.class,110);
                break;
        }
    }


}
