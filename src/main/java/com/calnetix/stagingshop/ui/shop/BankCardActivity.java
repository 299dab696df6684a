/*
 * Collects a buyer's name, ID number, bank, card number, phone and SMS code, then pays for a
 * product by bank card in two server calls. initViews reads the stored login and the product,
 * price and address from the launching Intent, attaches text watchers and fetches the bank list;
 * the picker popup fills bankName and bankCode from that list. The code button calls doPay, whose
 * reply supplies merOrderId and orderNo, and the next button then calls confirmPay with those ids
 * and the typed code. Exits report to the caller through a boolean result extra, either directly
 * or after PayStatusActivity replies.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.BankCardLogoInfo;
import com.calnetix.stagingshop.datamodel.BankCardResultInfo;
import com.calnetix.stagingshop.datamodel.BankCardSmsInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.ui.common.ProtocolActivity;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;
import com.calnetix.stagingshop.view.CountdownButton;
import com.calnetix.stagingshop.view.SelectYhkView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Each request subscribes on the io scheduler and observes on the main thread, so its callbacks
 * can touch views and fields directly.
 */
public class BankCardActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    @BindView(R.id.bankcard_et_name)
    EditText bankcardEtName;
    @BindView(R.id.bankcard_et_idcard)
    EditText bankcardEtIdcard;
    @BindView(R.id.bankcard_tv_bank)
    TextView bankcardTvBank;
    @BindView(R.id.bankcard_layout_bank)
    RelativeLayout bankcardLayoutBank;
    @BindView(R.id.bankcard_et_bankcard)
    EditText bankcardEtBankcard;
    @BindView(R.id.bankcard_et_phone)
    EditText bankcardEtPhone;
    @BindView(R.id.bankcard_bt_code)
    CountdownButton bankcardBtCode;
    @BindView(R.id.bankcard_et_code)
    EditText bankcardEtCode;
    @BindView(R.id.bankcard_bt_next)
    Button bankcardBtNext;
    @BindView(R.id.bankcard_tv_protocol)
    TextView bankcardTvProtocol;

    /**
     * Product id, price and address id come from the launching Intent and go unchanged to doPay;
     * getStringExtra returns null for an absent extra, which replaces these empty defaults.
     */
    private String price = "";
    private String productId;
    private String addressId = "";
    /**
     * Sent first with every request; holds the literal text exception when the version lookup
     * throws.
     */
    private String versionName;
    /**
     * Fee sent with doPay; nothing in this class changes it.
     */
    private String defaultFee = "0.00";

    /**
     * Shared by all three requests; each reply sets it to null, so the next request builds a fresh
     * one before showing it.
     */
    private Dialog loadingDialog;

    private LoginMessage loginMessage;
    private String userId;
    /**
     * Trimmed copies of the inputs, kept current by the watchers in addInputListeners, while
     * bankName and bankCode come from the picker. They start empty so the length checks in
     * updateNextButton and onViewClicked never meet null.
     */
    private String userName = "";
    private String idCard = "";
    private String bankName = "";
    private String bankCode = "";
    private String cardNo = "";
    private String phone = "";
    private String smsCode = "";
    /**
     * Filled from a successful doPay reply and passed to confirmPay to tie the confirmation to
     * that order; cleared when PayStatusActivity returns without success or gotolast.
     */
    private String merOrderId = "";
    private String orderNo = "";

    /**
     * Set only by a successful, non-empty bank list reply, and null until then.
     */
    private List<BankCardLogoInfo.DataBean> bankList;
    private boolean bankLoadFailed = false;
    /**
     * Read from the boolean extra from; when true a successful payment returns straight to the
     * caller instead of opening PayStatusActivity.
     */
    private boolean fromCaller = false;

    /**
     * Recreated each time the picker opens; the listener callbacks dismiss the instance current at
     * that moment.
     */
    private PopupWindow bankPopup;



    @Override
    public int getLayoutId() {
        return R.layout.activity_bankcard;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Assumes a stored login; userId goes with both payment requests.
        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        userId = loginMessage.getUserId();

        loadingDialog = CommonUtils.getLoadView(this);

        // A failed version lookup does not stop the screen; requests go out with the fallback text
        // instead.
        try {
            versionName = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            versionName = "exception";
            e.printStackTrace();
        }

        Intent intent = getIntent();
        productId = intent.getStringExtra("product_id");
        price = intent.getStringExtra("price");
        addressId = intent.getStringExtra("addressId");
        fromCaller = intent.getBooleanExtra("from", false);

        addInputListeners();

        // Loading starts at once; until a non-empty list arrives bankList stays null.
        loadBankList();
    }

    /**
     * Shows the bank picker at the bottom of the window, anchored to the tapped view. Confirming
     * stores the chosen name and code and shows the name in the bank row; cancelling only closes
     * the popup.
     */
    private void showBankPopup(View view) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_selectyhk, null);

        SelectYhkView selectyhk = (SelectYhkView) contentView.findViewById(R.id.popup_selectyhk);
        selectyhk.setData(bankList);
        selectyhk.setOnMyClickListener(new SelectYhkView.OnMyClickListener() {
            @Override
            public void onQuedingClick(String name, String code) {

                bankName = name;
                bankCode = code;
                bankcardTvBank.setText(bankName);
                bankPopup.dismiss();
            }

            @Override
            public void onQuxiaoClick() {

                bankPopup.dismiss();
            }
        });

        //创建PopupWindow对象
        bankPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The popup was created focusable, so it receives key events such as Back while shown.
        bankPopup.setTouchable(true);
        // 显示PopupWindow
        bankPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // onViewClicked disables the bank row just before this call; it is enabled again here once
        // the popup is up.
        bankcardLayoutBank.setEnabled(true);
    }

    /**
     * Asks CommonUtils to close the keyboard for each of the five inputs in turn; onViewClicked
     * calls this at the start of every click.
     */
    private void closeKeyboards() {

        CommonUtils.closeKeybord(bankcardEtBankcard, this);
        CommonUtils.closeKeybord(bankcardEtCode, this);
        CommonUtils.closeKeybord(bankcardEtIdcard, this);
        CommonUtils.closeKeybord(bankcardEtName, this);
        CommonUtils.closeKeybord(bankcardEtPhone, this);
    }

    /**
     * Fetches the banks offered by the picker and records in bankLoadFailed whether the picker may
     * open; the subscription is dropped when the activity is destroyed.
     */
    private void loadBankList() {

        // An earlier reply may have cleared the dialog, so a new one is built first.
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        ApiClient.createShopService().getBankCardLogos(versionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BankCardLogoInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<BankCardLogoInfo>() {
                    @Override
                    public void call(BankCardLogoInfo bankCardLogoInfo) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // The picker is blocked whenever bankLoadFailed is true: after an empty
                        // list, a non-success status or a network error. A tap on the picker then
                        // requests the list again.
                        if ("success".equals(bankCardLogoInfo.getStatus())) {

                            // A success status with a null or empty list still counts as failure:
                            // the flag is set and a toast shown.
                            if (bankCardLogoInfo.getData() == null || bankCardLogoInfo.getData().size() <= 0) {

                                bankLoadFailed = true;
                                CommonUtils.showMyToast(BankCardActivity.this, "获取信息失败", 2000L);
                            } else {

                                bankLoadFailed = false;

                                // Kept for later picker opens; each later successful load replaces
                                // it.
                                bankList = bankCardLogoInfo.getData();
                            }
                        } else {

                            bankLoadFailed = true;
                            CommonUtils.showMyToast(BankCardActivity.this, bankCardLogoInfo.getMsg(), 2000L);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        bankLoadFailed = true;
                        CommonUtils.showMyToast(BankCardActivity.this, "连接服务器异常", 2000L);
                    }
                });
    }

    /**
     * Gives each of the five inputs a watcher that copies its trimmed text into the matching field
     * and re-evaluates the next button, and lets the code button recover when its countdown ends.
     */
    private void addInputListeners() {

        bankcardBtCode.setOnChangeListener(new CountdownButton.OnChangeListener() {
            @Override
            public void onChangeNew() {

            }

            @Override
            public void onChangeOld() {

                // When the countdown finishes the button is relabelled and enabled again, so a new
                // code can be requested.
                bankcardBtCode.setText("重新获取", TextView.BufferType.NORMAL);
                bankcardBtCode.setEnabled(true);
            }
        });

        bankcardEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed, so a field holding only spaces counts as empty.
                userName = s.toString().trim();

                updateNextButton();
            }
        });

        bankcardEtIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                idCard = s.toString().trim();

                updateNextButton();
            }
        });

        bankcardEtBankcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                cardNo = s.toString().trim();

                updateNextButton();
            }
        });

        bankcardEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                phone = s.toString().trim();

                updateNextButton();
            }
        });

        bankcardEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                smsCode = s.toString().trim();

                updateNextButton();
            }
        });
    }

    /**
     * Enables next with the selected colour only when all six values are non-empty; otherwise
     * disables it with the hint colour. Phone format is not checked here but when next is clicked.
     */
    private void updateNextButton() {

        if (userName.length() > 0 &&
                idCard.length() > 0 &&
                bankName.length() > 0 &&
                cardNo.length() > 0 &&
                phone.length() > 0 &&
                smsCode.length() > 0) {

            bankcardBtNext.setEnabled(true);
            bankcardBtNext.setBackgroundDrawable(getResources().getDrawable(R.color.main_bottom_select));
        } else {

            bankcardBtNext.setEnabled(false);
            bankcardBtNext.setBackgroundDrawable(getResources().getDrawable(R.color.login_hint_tv));
        }
    }

    /**
     * Starts the order with doPay, passing every form value except the code, plus the product,
     * price, the constant 3, the address and the fee. On success the returned ids are kept for
     * confirmPay and the countdown starts; the server message is shown for success and failure
     * alike.
     */
    public void sendSmsCode() {

        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        ApiClient.createShopService().doPay(
                versionName,
                userId, userName, idCard, bankName, bankCode, cardNo, phone,
                productId, price, "3", addressId, defaultFee)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BankCardSmsInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<BankCardSmsInfo>() {
                    @Override
                    public void call(BankCardSmsInfo bankCardSmsInfo) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        if ("success".equals(bankCardSmsInfo.getStatus())) {

                            // Without data the countdown still starts and the ids keep their
                            // earlier values, which are empty on a first request.
                            if (bankCardSmsInfo.getData() != null) {
                                merOrderId = bankCardSmsInfo.getData().getMer_order_id();
                                orderNo = bankCardSmsInfo.getData().getOrder_no();
                            }

                            bankcardBtCode.start();
                        } else {

                            // onViewClicked disabled the code button before the request; a
                            // rejected request enables it again so the user can retry.
                            bankcardBtCode.setEnabled(true);
                        }

                        CommonUtils.showMyToast(BankCardActivity.this, bankCardSmsInfo.getMsg(), 2000L);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        bankcardBtCode.setEnabled(true);
                        CommonUtils.showMyToast(BankCardActivity.this, "连接服务器异常", 2000L);
                    }
                });
    }

    /**
     * Confirms the payment through confirmPay with the form values, the typed code and the
     * merOrderId and orderNo from the last doPay reply; if no doPay succeeded earlier, both ids
     * are still empty.
     */
    public void submitBankCard() {

        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        ApiClient.createShopService().confirmPay(
                versionName,
                userId, userName, idCard, bankName, bankCode, cardNo, phone,
                smsCode, merOrderId, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Dropped when the screen is destroyed, so no reply touches its views after that.
                .compose(this.<BankCardResultInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<BankCardResultInfo>() {
                    @Override
                    public void call(BankCardResultInfo bankCardResultInfo) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        if ("success".equals(bankCardResultInfo.getStatus())) {

                            // With fromCaller the result goes straight back with result true and
                            // the order details; otherwise PayStatusActivity opens with request
                            // code 100 and its reply reaches onActivityResult.
                            if (fromCaller) {

                                Intent intent = new Intent();
                                intent.putExtra("result", true);
                                intent.putExtra("order_id", bankCardResultInfo.getOrder_id());
                                intent.putExtra("retCode", bankCardResultInfo.getRetCode());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {

                                Intent intent = new Intent();
                                intent.putExtra("order_id", bankCardResultInfo.getOrder_id());
                                intent.putExtra("retCode", bankCardResultInfo.getRetCode());
                                intent.putExtra("fromBankcard", true);
                                intent.setClass(BankCardActivity.this, PayStatusActivity.class);
                                startActivityForResult(intent, 100);
                            }
                        } else {

                            // On failure the form and order ids stay as they are, so next can be
                            // tried again without a new code.
                            CommonUtils.showMyToast(BankCardActivity.this, bankCardResultInfo.getMsg(), 2000L);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        CommonUtils.showMyToast(BankCardActivity.this, "连接服务器异常", 2000L);
                    }
                });
    }

    /**
     * Single click handler for the five bound views; the binding class routes each of their clicks
     * here.
     */
    @OnClick({R.id.bankcard_layout_bank,
            R.id.bankcard_bt_code,
            R.id.bankcard_tv_protocol,
            R.id.bankcard_bt_next,
            R.id.toolbar_layout_back})
    public void onViewClicked(View view) {

        closeKeyboards();

        switch (view.getId()) {

            case R.id.bankcard_layout_bank:

                if (bankLoadFailed) {

                    // The list is requested again, and the toast shows above its loading dialog.
                    loadBankList();
                    CommonUtils.showMyToast(this, "获取信息失败，请重新获取", 2000L);
                    break;
                }

                // Disabled while the popup is built; showBankPopup enables it again.
                bankcardLayoutBank.setEnabled(false);

                showBankPopup(view);
                break;

            case R.id.bankcard_bt_code:

                // Disabled first so repeated taps send one request. Each branch that sends nothing
                // enables it again, and sendSmsCode's callbacks handle the rest.
                bankcardBtCode.setEnabled(false);

                // Requires every value except the code, and a valid phone. For example, a name and
                // ID with no bank chosen fail the first test, pass the two emptiness checks and
                // stop at the bank check with its toast.
                if (userName.length() > 0 &&
                        idCard.length() > 0 &&
                        bankName.length() > 0 &&
                        cardNo.length() > 0 &&
                        CommonUtils.isPhoneCorrect(phone)) {

                    sendSmsCode();
                } else if (userName.length() == 0) {

                    bankcardBtCode.setEnabled(true);
                    CommonUtils.showMyToast(this, "请输入姓名", 2000L);
                } else if (idCard.length() == 0) {

                    bankcardBtCode.setEnabled(true);
                    CommonUtils.showMyToast(this, "请输入身份证号", 2000L);
                } else if (bankName.length() == 0) {

                    bankcardBtCode.setEnabled(true);
                    CommonUtils.showMyToast(this, "请选择银行", 2000L);
                } else if (cardNo.length() == 0) {

                    bankcardBtCode.setEnabled(true);
                    CommonUtils.showMyToast(this, "请输入银行卡号", 2000L);
                } else if (!CommonUtils.isPhoneCorrect(phone)) {

                    bankcardBtCode.setEnabled(true);
                    CommonUtils.showMyToast(this, "手机号码格式错误", 2000L);
                }
                break;

            case R.id.bankcard_tv_protocol:

                Intent intent = new Intent();
                intent.putExtra("from", 1);
                intent.setClass(this, ProtocolActivity.class);
                startActivity(intent);
                break;

            case R.id.bankcard_bt_next:

                // Only phone format and the code are checked here; updateNextButton keeps the
                // button disabled unless all six values are non-empty.
                if (CommonUtils.isPhoneCorrect(phone) &&
                        smsCode.length() > 0) {

                    submitBankCard();
                } else if (!CommonUtils.isPhoneCorrect(phone)) {

                    // The code button is left as it is, so a running countdown keeps it disabled.
                    CommonUtils.showMyToast(this, "手机号码格式错误", 2000L);
                } else if (smsCode.length() == 0) {

                    CommonUtils.showMyToast(this, "请输入验证码", 2000L);
                }
                break;

            case R.id.toolbar_layout_back:

                // The toolbar back button reports result false and closes.
                Intent intent2 = new Intent();
                intent2.putExtra("result", false);
                setResult(RESULT_OK, intent2);
                finish();
                break;
        }
    }

    /**
     * Handles the reply from PayStatusActivity. Result true passes success on to the caller and
     * closes, and a gotolast flag closes with result false. Any other reply, including none,
     * clears the form, the bank choice and the order ids so a new payment starts from an empty
     * form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.getBooleanExtra("result", false)) {

            Intent intent2 = new Intent();
            intent2.putExtra("result", true);
            setResult(RESULT_OK, intent2);
            finish();
        } else {

            if (data == null || !data.getBooleanExtra("gotolast", false)) {

                userName = "";
                idCard = "";
                bankName = "";
                bankCode = "";
                cardNo = "";
                phone = "";
                smsCode = "";

                merOrderId = "";
                orderNo = "";

                bankcardEtName.setText(userName);
                bankcardEtIdcard.setText(idCard);
                bankcardEtBankcard.setText(cardNo);
                bankcardEtPhone.setText(phone);
                bankcardEtCode.setText(smsCode);
                // The bank label is reset by hand, since the picker sets it and no watcher does.
                bankcardTvBank.setText("请选择");

                addInputListeners();

                // Leaves next disabled, since every value is now empty.
                updateNextButton();
            } else if (data.getBooleanExtra("gotolast", false)) {

                Intent intent2 = new Intent();
                intent2.putExtra("result", false);
                setResult(RESULT_OK, intent2);
                finish();
            }
        }
    }

    /**
     * Sets result false before the default Back handling closes the screen, so Back reports the
     * same as the toolbar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_OK, intent);
        }

        return super.onKeyDown(keyCode, event);
    }
}
