/*
 * Reads the product, price and address ids from the starting intent and the user id from the saved
 * login, then loads the user's cards. The handlers share the loading dialog, the selected card,
 * and the merOrderId and orderNo returned by the SMS request. The user's steps come in this order:
 * cards load, a card is selected (the first by default), a code is requested, the code is typed,
 * then pay. Each request runs on the io scheduler and reports on the main thread, closing the
 * dialog first. The toolbar back button, the back key and a gotolast reply return "result" =
 * false; only a true result from PayStatusActivity returns true.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.adapter.BankCardAdapter;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.BankCardListData;
import com.calnetix.stagingshop.datamodel.BankCardListInfo;
import com.calnetix.stagingshop.datamodel.BankCardResultInfo;
import com.calnetix.stagingshop.datamodel.BankCardSmsInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;
import com.calnetix.stagingshop.view.CountdownButton;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Pays for the order with one of the user's saved cards: the selected card requests the payment
 * SMS code (doPay) and pays with it (confirmPay), then PayStatusActivity opens (100). "使用新卡支付"
 * opens BankCardActivity with "from" = true (101), whose result opens PayStatusActivity the same
 * way.
 */
public class BankCardListActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    @BindView(R.id.bankcardlist_list)
    ListView bankcardlistList;
    @BindView(R.id.bankcardlist_et_code)
    EditText bankcardlistEtCode;
    @BindView(R.id.bankcardlist_bt_code)
    CountdownButton bankcardlistBtCode;
    @BindView(R.id.bankcardlist_bt_pay)
    Button bankcardlistBtPay;
    @BindView(R.id.bankcardlist_tv_newcard)
    TextView bankcardlistTvNewcard;

    private String price;
    private String productId;
    private String addressId;
    private String versionName;
    /**
     * Sent as the fee argument of doPay; nothing here changes it.
     */
    private String defaultFee = "0.00";

    private Dialog loadingDialog;

    private LoginMessage loginMessage;
    private String userId;
    /**
     * Starts empty so updatePayButton can read its length before anything is typed.
     */
    private String smsCode = "";
    /**
     * Filled by a successful doPay reply and sent back in confirmPay; both ids stay empty if that
     * reply had no data.
     */
    private String merOrderId = "";
    private String orderNo = "";

    /**
     * Set only from a non-empty server list; the adapter and selectCard both work on this same
     * list object.
     */
    private List<BankCardListData.DataBean> cards;
    /**
     * The card whose select flag is set; null until the list has loaded with at least one card.
     */
    private BankCardListData.DataBean selectedCard;
    private BankCardAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bankcardlist;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbarTvName.setText("选择银行卡");

        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        userId = loginMessage.getUserId();

        loadingDialog = CommonUtils.getLoadView(this);

        try {
            versionName = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            // Requests still go out, with "exception" sent as the version.
            versionName = "exception";
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // These three extras are forwarded unchanged to doPay, BankCardActivity and
        // PayStatusActivity.
        productId = intent.getStringExtra("product_id");
        price = intent.getStringExtra("price");
        addressId = intent.getStringExtra("addressId");

        // CountdownButton.start calls the change listener without a null check, so it is set here.
        bankcardlistBtCode.setOnChangeListener(new CountdownButton.OnChangeListener() {
            @Override
            public void onChangeNew() {

            }

            @Override
            public void onChangeOld() {

                // When the button calls onChangeOld, it returns to a clickable retry label so
                // another code can be requested.
                bankcardlistBtCode.setText("重新获取", TextView.BufferType.NORMAL);
                bankcardlistBtCode.setEnabled(true);
            }
        });

        bankcardlistEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed, so a code made only of spaces counts as empty and keeps pay disabled.
                smsCode = s.toString().trim();

                updatePayButton();
            }
        });

        // Run once so the button starts disabled and grey before anything is typed.
        updatePayButton();

        loadBankCards();
    }

    /**
     * Pay is enabled only when a code has been typed.
     */
    private void updatePayButton() {

        // For example, typing " 12 " stores "12" (length 2) and enables pay; clearing the field
        // disables it again.
        if (smsCode.length() > 0) {

            bankcardlistBtPay.setEnabled(true);
            bankcardlistBtPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_bg_select));
        } else {

            bankcardlistBtPay.setEnabled(false);
            bankcardlistBtPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_bg_hui));
        }
    }

    /**
     * 加载用户银行卡列表
     */
    private void loadBankCards() {

        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        ApiClient.createShopService().getBankCardList(versionName, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BankCardListInfo>() {
                    @Override
                    public void call(BankCardListInfo bankCardListInfo) {

                        // The dialog is closed and dropped before the result is checked, so the
                        // next request builds a new one.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        if ("success".equals(bankCardListInfo.getStatus())) {

                            // A null or empty list leaves cards and selectedCard null, so the code
                            // and pay buttons only show "请选择银行卡".
                            if (bankCardListInfo.getData() != null && bankCardListInfo.getData().size() > 0) {

                                cards = bankCardListInfo.getData();
                                initList();
                            }
                        } else {

                            CommonUtils.showMyToast(BankCardListActivity.this, bankCardListInfo.getMsg(), 2000L);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        CommonUtils.showMyToast(BankCardListActivity.this, "连接服务器异常", 2000L);
                    }
                });
    }

    /**
     * The first card starts selected; a tap moves the select flag, which BankCardAdapter draws.
     */
    private void initList() {

        // Selecting before the adapter exists sets the flags the adapter reads when it first
        // draws.
        selectCard(0);

        adapter = new BankCardAdapter(this, cards);
        bankcardlistList.setAdapter(adapter);

        bankcardlistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                selectCard(position);
                // The flags change in place on the shared list, so a redraw is enough to move the
                // mark.
                adapter.notifyDataSetChanged();
            }
        });

        // 重新计算ListView的高度
        CommonUtils.setListViewHeightBasedOnChildren(bankcardlistList);
    }

    private void selectCard(int position) {

        // Exactly one card ends up selected: with 3 cards and position 2, cards 0 and 1 are
        // cleared and card 2 is marked.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setSelect(i == position);
        }
        // An index past the end makes get throw; initList calls this only with 0 after a non-empty
        // list, and otherwise with tapped positions.
        selectedCard = cards.get(position);
    }

    /**
     * Sends the selected card's fields, together with the product, price, address and fee, to
     * doPay to request a payment SMS code; onViewClicked has already disabled the code button.
     */
    public void sendSmsCode() {

        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        // selectedCard holds whichever card was chosen last; the select flags are not read again
        // here.
        ApiClient.createShopService().doPay(
                versionName,
                userId, selectedCard.getName(), selectedCard.getIdno(), selectedCard.getBank_name(),
                selectedCard.getBank_code(), selectedCard.getCard_no(), selectedCard.getBank_mobile(),
                productId, price, "3", addressId, defaultFee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BankCardSmsInfo>() {
                    @Override
                    public void call(BankCardSmsInfo bankCardSmsInfo) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        if ("success".equals(bankCardSmsInfo.getStatus())) {

                            // Without data the ids keep their earlier values, which are empty on
                            // the first request.
                            if (bankCardSmsInfo.getData() != null) {
                                merOrderId = bankCardSmsInfo.getData().getMer_order_id();
                                orderNo = bankCardSmsInfo.getData().getOrder_no();
                            }

                            // On success the button is not re-enabled here; it comes back only
                            // through onChangeOld.
                            bankcardlistBtCode.start();
                        } else {

                            bankcardlistBtCode.setEnabled(true);
                        }

                        // The server message is shown on success and on failure alike.
                        CommonUtils.showMyToast(BankCardListActivity.this, bankCardSmsInfo.getMsg(), 2000L);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // Re-enabled so the user can ask again after a failed request.
                        bankcardlistBtCode.setEnabled(true);
                        CommonUtils.showMyToast(BankCardListActivity.this, "连接服务器异常", 2000L);
                    }
                });
    }

    /**
     * Pays with the typed code and with the merOrderId and orderNo from the last successful doPay,
     * using the card held in selectedCard.
     */
    public void submitPay() {

        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        ApiClient.createShopService().confirmPay(
                versionName,
                userId, selectedCard.getName(), selectedCard.getIdno(), selectedCard.getBank_name(),
                selectedCard.getBank_code(), selectedCard.getCard_no(), selectedCard.getBank_mobile(),
                smsCode, merOrderId, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BankCardResultInfo>() {
                    @Override
                    public void call(BankCardResultInfo bankCardResultInfo) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        if ("success".equals(bankCardResultInfo.getStatus())) {

                            // Both ids come from the reply; PayStatusActivity then answers through
                            // onActivityResult.
                            startPayStatus(bankCardResultInfo.getOrder_id(), bankCardResultInfo.getRetCode());
                        } else {

                            // On failure the user stays here and can retype the code or request a
                            // new one.
                            CommonUtils.showMyToast(BankCardListActivity.this, bankCardResultInfo.getMsg(), 2000L);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        CommonUtils.showMyToast(BankCardListActivity.this, "连接服务器异常", 2000L);
                    }
                });
    }

    /**
     * Without "fromBankcard", PayStatusActivity's "更改新卡" opens BankCardActivity with the product
     * extras passed here.
     */
    private void startPayStatus(String orderId, String retCode) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("retCode", retCode);
        intent.putExtra("product_id", productId);
        intent.putExtra("price", price);
        intent.putExtra("addressId", addressId);
        intent.setClass(this, PayStatusActivity.class);
        // Request 100: its reply is handled by the later branches of onActivityResult.
        startActivityForResult(intent, 100);
    }

    @OnClick({R.id.toolbar_layout_back,
            R.id.bankcardlist_bt_code,
            R.id.bankcardlist_bt_pay,
            R.id.bankcardlist_tv_newcard})
    public void onViewClicked(View view) {

        // The keyboard is hidden for every button before it acts.
        CommonUtils.closeKeybord(bankcardlistEtCode, this);

        switch (view.getId()) {

            case R.id.toolbar_layout_back:

                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.bankcardlist_bt_code:

                // Disabled at once so a second tap cannot send a second request while this one
                // runs.
                bankcardlistBtCode.setEnabled(false);

                if (selectedCard != null) {

                    sendSmsCode();
                } else {

                    bankcardlistBtCode.setEnabled(true);
                    CommonUtils.showMyToast(this, "请选择银行卡", 2000L);
                }
                break;

            case R.id.bankcardlist_bt_pay:

                // Checked again here because the pay button tracks only the code, not whether a
                // card is chosen.
                if (selectedCard == null) {

                    CommonUtils.showMyToast(this, "请选择银行卡", 2000L);
                } else if (smsCode.length() == 0) {

                    CommonUtils.showMyToast(this, "请输入验证码", 2000L);
                } else {

                    submitPay();
                }
                break;

            case R.id.bankcardlist_tv_newcard:

                Intent intent2 = new Intent();
                intent2.putExtra("product_id", productId);
                intent2.putExtra("price", price);
                intent2.putExtra("addressId", addressId);
                intent2.putExtra("from", true);
                intent2.setClass(this, BankCardActivity.class);
                // Request 101: a successful new-card payment comes back to onActivityResult, which
                // opens the status screen.
                startActivityForResult(intent2, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a true "result" from the new-card screen matters; anything else leaves the user on
        // this list.
        if (requestCode == 101) {

            // BankCardActivity paid with a new card: show its status the same way.
            if (data != null && data.getBooleanExtra("result", false)) {
                // The new card's order_id and retCode reach PayStatusActivity together with this
                // screen's product extras.
                startPayStatus(data.getStringExtra("order_id"), data.getStringExtra("retCode"));
            }
        } else if (data != null && data.getBooleanExtra("result", false)) {

            // A true result from PayStatusActivity closes this screen and passes success back to
            // the caller.
            Intent intent = new Intent();
            intent.putExtra("result", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (data != null && data.getBooleanExtra("gotolast", false)) {

            // With gotolast, the caller is told false and this screen closes too; a reply with
            // neither flag keeps it open.
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent();
            intent.putExtra("result", false);
            // Only the result is set here; super.onKeyDown carries on with the normal back
            // handling.
            setResult(RESULT_OK, intent);
        }

        return super.onKeyDown(keyCode, event);
    }
}
