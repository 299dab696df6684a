/*
 * Runs a phone-number login screen: it fetches a graph code image, asks the server for an SMS
 * code, then logs in with the phone and SMS code. One id, built in initViews, goes with both the
 * image and SMS requests, and tapping the image refetches it with the same id. Text watchers copy
 * the three inputs into fields and set the next button's state, and a tap on that button checks
 * them again before login. Each request shows a shared loading dialog that its callbacks dismiss
 * and clear. A successful login saves the user id and phone and finishes with a true "result"
 * extra, while the back key sets a false one.
 */
package com.calnetix.stagingshop.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.LoginBackInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.datamodel.MessageInfo;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;
import com.calnetix.stagingshop.view.CountdownButton;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 *
 */
public class LoginActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.login_et_phone)
    EditText loginEtPhone;
    @BindView(R.id.login_iv_graph_code)
    ImageView loginIvGraphCode;
    @BindView(R.id.login_et_graph_code)
    EditText loginEtGraphCode;
    @BindView(R.id.login_bt_sms_code)
    CountdownButton loginBtSmsCode;
    @BindView(R.id.login_et_sms_code)
    EditText loginEtSmsCode;
    @BindView(R.id.login_iv_protocol)
    ImageView loginIvProtocol;
    @BindView(R.id.login_tv_protocol)
    TextView loginTvProtocol;
    @BindView(R.id.login_bt_next)
    Button loginBtNext;

    /**
     * Made on demand by each request and set to null by that request's callbacks after dismissing,
     * so the next request builds a fresh dialog.
     */
    private Dialog loadingDialog;

    /**
     * The three inputs, trimmed, as last seen by the text watchers; they start empty so
     * updateNextButton can read their lengths before any typing.
     */
    private String phone = "";
    private String graphCode = "";
    private String smsCode = "";

    // 图形验证码与短信验证码请求共用的标识
    private String loginId = "";

    /**
     * Starts ticked, so the first tap on the agreement icon unticks it.
     */
    private boolean protocolAgreed = true;

    /**
     * Sent with every request; holds the text exception when the version lookup throws.
     */
    private String versionName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Appending the current time in milliseconds ties the id to when this screen was set up;
        // refreshing the graph code reuses it rather than building a new one.
        loginId = "black_box" + System.currentTimeMillis();
        loadingDialog = CommonUtils.getLoadView(this);
        try {
            versionName = CommonUtils.getVersionName(this);
        }catch (Exception e){
            versionName = "exception";
            e.printStackTrace();
        }
        // Listeners go on before the first updateNextButton call, which greys the button out since
        // all three fields are still empty; the first graph code is fetched last.
        setupListeners();
        updateNextButton();
        loadGraphCode(loginId);
    }

    /**
     * 加载图形验证码
     */
    private void loadGraphCode(String blackBox){
        // An earlier callback may have cleared the dialog, so a new one is made before showing.
        if(loadingDialog == null){
            loadingDialog = CommonUtils.getLoadView(LoginActivity.this);
        }
        loadingDialog.show();

        ApiClient.createLoginService().getImgCode(
                blackBox,
                versionName
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Re-enables the image, which onViewClicked disables before a refresh, so a failed
                // fetch can be retried by tapping again.
                loginIvGraphCode.setEnabled(true);
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                CommonUtils.showMyToast(LoginActivity.this, "连接服务器异常", 2000L);

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Re-enabled before anything else, so every outcome below, including an image that
                // does not decode, allows another tap.
                loginIvGraphCode.setEnabled(true);
                try {

                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    // A missing response or body shows the connection toast; bytes that do not
                    // decode show the graph code toast and leave the previous image in place.
                    if(response != null && response.body() != null){
                        // Reads the whole stream. An IOException here shows the same toast as an
                        // image that does not decode.
                        byte[] bytes = response.body().bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if(bitmap == null){
                            CommonUtils.showMyToast(LoginActivity.this, "获取图形验证码异常", 2000L);
                            return;
                        }
                        // The decoded image is scaled with zoomImg to the sizes read from the two
                        // dimension resources before it is shown.
                        bitmap = CommonUtils.zoomImg(
                                bitmap,
                                getResources().getDimensionPixelSize(R.dimen.biaozhunxiangsu72),
                                getResources().getDimensionPixelSize(R.dimen.biaozhunxiangsu28)
                        );
                        loginIvGraphCode.setImageBitmap(bitmap);
                    }else {
                        CommonUtils.showMyToast(LoginActivity.this, "连接服务器异常", 2000L);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    CommonUtils.showMyToast(LoginActivity.this, "获取图形验证码异常", 2000L);
                }
            }
        });
    }

    private void setupListeners(){
        // onChangeNew does nothing. onChangeOld relabels the button and re-enables it; after a
        // successful send requestSmsCode only starts the countdown, so this callback is what lets
        // the user ask again.
        loginBtSmsCode.setOnChangeListener(new CountdownButton.OnChangeListener() {
            @Override
            public void onChangeNew() {

            }

            @Override
            public void onChangeOld() {
                loginBtSmsCode.setText("重新获取", TextView.BufferType.NORMAL);
                loginBtSmsCode.setEnabled(true);
            }
        });
        loginEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                // Reaching exactly 11 characters after trimming moves focus to the graph code
                // field; typing the eleventh digit jumps focus, while a 12-character paste does
                // not.
                phone = s.toString().trim();
                if(phone.length() == 11 ){
                    loginEtGraphCode.requestFocus();
                }
                updateNextButton();

            }
        });
        loginEtGraphCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                graphCode = s.toString().trim();
                updateNextButton();

            }
        });
        loginEtSmsCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                smsCode = s.toString().trim();
                updateNextButton();

            }
        });

    }

    /**
     * Checks only that all three fields are non-empty, choosing the selected background when they
     * are and the grey one otherwise; format errors surface only when the button is tapped.
     */
    private void updateNextButton(){
        if(phone.length() > 0
                && graphCode.length() > 0
                && smsCode.length() > 0){

            loginBtNext.setEnabled(true);
            loginBtNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_bg_select));
        }else {

            loginBtNext.setEnabled(false);
            loginBtNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_bg_hui));
        }
    }

    /**
     * 跳转到某个界面
     */
    private void openActivity(Class cls) {
        // Adds a "from" extra of 1; this screen does not wait for a result from the opened one.
        Intent intent = new Intent();
        intent.putExtra("from", 1);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 获取短信验证码
     *
     */
    public void requestSmsCode(){
        // Sends the phone, the shared id, the graph code and the version; the request runs on the
        // io scheduler and both callbacks run on the main thread, where they touch views.
        if(loadingDialog == null){
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        ApiClient.createLoginService().sendLoginCode(
                phone,
                loginId,
                "3",
                graphCode,
                versionName
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageInfo>() {
                    @Override
                    public void call(MessageInfo messageInfo) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // A "success" status starts the countdown; any other status re-enables the
                        // button that onViewClicked disabled. The server's message is shown either
                        // way.
                        if("success".equals(messageInfo.getStatus())){
                            loginBtSmsCode.start();
                        }else {
                            loginBtSmsCode.setEnabled(true);
                        }
                        CommonUtils.showMyToast(LoginActivity.this, messageInfo.getMsg(), 2000L);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // Any error reaching the subscriber also re-enables the button so the user
                        // can retry.
                        loginBtSmsCode.setEnabled(true);
                        CommonUtils.showMyToast(LoginActivity.this, "连接服务器异常", 2000L);

                    }
                });
    }

    /**
     * 登录
     *
     */
    public void login(String phone, String code, String platform){

        // Sends the SMS code as the code, with the phone, the platform and the version; the graph
        // code is not part of this request.
        if(loadingDialog == null){
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();

        ApiClient.createLoginService().login(
                phone,
                code,
                2,
                "3",
                platform,
                versionName
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginBackInfo>() {
                    @Override
                    public void call(LoginBackInfo loginBackInfo) {

                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // Re-enabled on every outcome, undoing the disable in onViewClicked, so a
                        // failed login can be retried.
                        loginBtNext.setEnabled(true);
                        if("success".equals(loginBackInfo.getStatus())){

                            // Saves the user id from the response with the phone field, which
                            // onViewClicked also passed in as the parameter; MainActivity reads
                            // this back through SharedPreferencesPaser.
                            String userId = loginBackInfo.getData().getUser_id();
                            String userName = LoginActivity.this.phone;
                            LoginMessage loginMessage = new LoginMessage();
                            loginMessage.setUserId(userId);
                            loginMessage.setPhone(userName);
                            SharedPreferencesPaser.getInstance(LoginActivity.this).setLoginMessage(loginMessage);

                            // RESULT_OK with result true tells the launching screen the login
                            // worked, and finish closes this one.
                            Intent intent = new Intent();
                            intent.putExtra("result", true);
                            setResult(RESULT_OK, intent);
                            finish();

                        }else {
                            CommonUtils.showMyToast(LoginActivity.this, loginBackInfo.getMsg(), 2000L);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Errors re-enable the button too, since onViewClicked disabled it before
                        // calling login.
                        loginBtNext.setEnabled(true);
                        CommonUtils.showMyToast(LoginActivity.this, "连接服务器异常", 2000L);

                    }

                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key records a false result before passing the key on, so the caller gets
        // RESULT_OK with result false; MainActivity switches tabs only on true.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.login_iv_graph_code, R.id.login_bt_sms_code, R.id.login_iv_protocol,
            R.id.login_tv_protocol, R.id.login_bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_iv_graph_code:
                // A disabled image ignores taps until a callback of loadGraphCode re-enables it,
                // so fetches do not stack up.
                loginIvGraphCode.setEnabled(false);
                loadGraphCode(loginId);
                break;
            case R.id.login_bt_sms_code:
                // The SMS button stays disabled until requestSmsCode's callbacks or the
                // countdown's onChangeOld re-enable it.
                loginBtSmsCode.setEnabled(false);
                requestSmsCode();
                break;
            case R.id.login_iv_protocol:
                // Each tap flips the flag and swaps the icon to match.
                protocolAgreed = !protocolAgreed;
                loginIvProtocol.setImageResource(protocolAgreed ? R.drawable.pigeon_select : R.drawable.pigeon_unselect);
                break;
            case R.id.login_tv_protocol:
                openActivity(ProtocolActivity.class);
                break;
            case R.id.login_bt_next:
                // Stricter than updateNextButton: the agreement must be ticked, the phone must pass
                // isPhoneCorrect and both codes need at least 4 characters. For example, a
                // 3-character graph code shows the graph code toast.
                if(protocolAgreed
                        && CommonUtils.isPhoneCorrect(phone)
                        && graphCode.length() >= 4
                        && smsCode.length() >= 4){

                    // Disabled until login's callbacks re-enable it, so a second tap cannot send
                    // another login while one is pending.
                    loginBtNext.setEnabled(false);
                    login(phone, smsCode, "android");
                }else {

                    // Only the first failing check is reported, in the order agreement, phone,
                    // graph code, SMS code.
                    if(!protocolAgreed){
                        CommonUtils.showMyToast(this, "请先同意服务协议", 2000L);
                    }else if(!CommonUtils.isPhoneCorrect(phone)){
                        CommonUtils.showMyToast(this, "手机号码格式错误", 2000L);
                    }else if(graphCode.length() < 4){
                        CommonUtils.showMyToast(this, "图形验证码格式错误", 2000L);
                    }else if(smsCode.length() < 4){
                        CommonUtils.showMyToast(this, "短信验证码格式错误", 2000L);
                    }
                }
                break;
        }
    }
}
