/*
 * Shows the user's shipping addresses fetched from the shop service and hands the chosen address
 * back to the calling screen as an activity result. initViews reads the stored login and app
 * version, then loadAddressList decrypts the returned data, wraps it as JSON and feeds the parsed
 * list to an AddressAdapter. Tapping a row, setting an address as default, editing it (request
 * 102) or adding one (request 101) ends with a result Intent holding "result" true and the address
 * under "data", and then the activity finishes. Back presses return "result" false instead.
 * Deleting goes through a bottom popup and then reloads the list. All requests share
 * loadingDialog, which is dismissed and nulled after each one.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.adapter.AddressAdapter;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.AddressInfo;
import com.calnetix.stagingshop.datamodel.AddressListInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.datamodel.MessageInfo;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.utils.AESUtils;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddressListActivity extends RxAppCompatBaseActivity {


    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    @BindView(R.id.toolbar_tv_other)
    TextView toolbarTvOther;
    @BindView(R.id.addresslist_list)
    ListView addresslistList;
    //地址信息
    private AddressInfo addressInfo;
    //选择的序号
    private int selectedPosition;
    //展示信息
    private AddressAdapter adapter;
    private LoginMessage loginMessage;
    private String userId;
    /**
     * Shared by every request; each handler dismisses it and sets it to null, so each request
     * method recreates it when null before calling show().
     */
    private Dialog loadingDialog;
    /**
     * Sent with every shop-service call; falls back to the literal "exception" when the version
     * name cannot be read.
     */
    private String appVersion;
    /**
     * The delete confirmation most recently shown; deleteAddress dismisses it after a successful
     * delete.
     */
    private PopupWindow popupWindow;
    //由哪个页面参过来的
    private String fromSource;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addresslist;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        toolbarTvName.setText("选择收货地址");
        toolbarTvOther.setText("添加地址");
        // The stored login supplies userId, which every request in this class sends.
        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        userId = loginMessage.getUserId();
        loadingDialog = CommonUtils.getLoadView(this);
        try {
            appVersion = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            appVersion = "exception";
            e.printStackTrace();
        }
        fromSource = getIntent().getStringExtra("from");
        if ("confirmOrder".equals(fromSource)) {

        }
        //加载地址信息
        loadAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果是从修改地址回来
        if (data != null && data.getBooleanExtra("result", false) && requestCode == 102) {
            // The edit screen came back with result true: its "data" extra is forwarded unchanged
            // as this screen's result, so the caller gets the edited address and this list closes
            // without reloading.
            Intent intent = new Intent();
            intent.putExtra("result", true);
            intent.putExtra("data", data.getSerializableExtra("data"));
            setResult(RESULT_OK, intent);
            finish();

        } else if (data != null && data.getBooleanExtra("result", false) && requestCode == 101) { //新增加地址回来
            // The add screen came back with result true and is forwarded the same way; any other
            // return (no data, result false, another request code) leaves the list open as it was.
            Intent intent = new Intent();
            intent.putExtra("result", true);
            intent.putExtra("data", data.getSerializableExtra("data"));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presets a "result" false Intent before the default handling closes the activity.
        // RESULT_OK is still used, so callers must read the "result" extra rather than the result
        // code to tell whether an address was chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.toolbar_layout_back, R.id.toolbar_tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.toolbar_layout_back:
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            //添加地址
            case R.id.toolbar_tv_other:
                // The "from" value tells AddAddressActivity this is a new address; request 101 is
                // matched in onActivityResult.
                Intent intent1 = new Intent();
                intent1.putExtra("from", "addressListAdd");
                intent1.setClass(AddressListActivity.this, AddAddressActivity.class);
                startActivityForResult(intent1, 101);
                break;
        }
    }

    //加载地址列表
    private void loadAddressList() {
        // Earlier handlers null the dialog after dismissing it, so it is rebuilt here before each
        // load.
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch views and the dialog directly.
        ApiClient.createShopService().getAddressList(appVersion, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressListInfo>() {
                    @Override
                    public void call(AddressListInfo addressListInfo) {
                        if ("success".equals(addressListInfo.getStatus())) {
                            // Hidden first, so null or short data leaves the list hidden; it
                            // becomes visible again only on the branch that parses addresses.
                            addresslistList.setVisibility(View.GONE);
                            if (addressListInfo.getData() == null) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                CommonUtils.showMyToast(AddressListActivity.this, "您还没有添加收货地址", 2000);
                            } else {
                                // The data field arrives AES-encrypted and is decrypted with a
                                // fixed key before any parsing.
                                String addressString = AESUtils.decrypt(addressListInfo.getData(), "YOUR_AES_KEY_16B");
                                // a short decrypted payload means there is no address
                                if (addressString.length() < 20) {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                    CommonUtils.showMyToast(AddressListActivity.this, "您还没有添加收货地址", 2000);
                                } else {
                                    addresslistList.setVisibility(View.VISIBLE);
                                    //组装数据
                                    String addressListJson = "{\"data\":" + addressString + "}";
                                    Gson gson = new Gson();
                                    addressInfo = gson.fromJson(addressListJson, AddressInfo.class);
                                    // A new adapter is built on every load, so after a delete the
                                    // list shows the freshly loaded data.
                                    setupAdapter();
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        loadingDialog = null;
                                    }
                                }
                            }

                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            addresslistList.setVisibility(View.GONE);
                            // A non-success status shows the server's own message instead of the
                            // fixed no-address text.
                            CommonUtils.showMyToast(AddressListActivity.this, addressListInfo.getMsg(), 2000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        addresslistList.setVisibility(View.GONE);
                        CommonUtils.showMyToast(AddressListActivity.this, "连接服务器异常", 2000);
                    }
                });
    }

    //初始化adapter
    private void setupAdapter() {
        // Rows come from addressInfo's list. Each callback below reads the row index from the
        // clicked view's tag, which the adapter must set as an Integer for the (int) cast to work.
        adapter = new AddressAdapter(this, addressInfo.getData());
        adapter.setListener(new AddressAdapter.OnAddressClickListener() {
            @Override
            public void onDelete(View view) {
                int position = (int) view.getTag();
                //删除地址的id
                String addrId = addressInfo.getData().get(position).getAddr_id();
                // Only opens the confirmation; nothing is deleted until the popup's delete button
                // is pressed.
                showDeleteConfirmPopup(view, position, addrId);
            }

            @Override
            public void onStatusClick(View view, int oldPosition) {
                int position = (int) view.getTag();
                // The tagged position picks the address that selectAddress sends to the server and
                // then returns.
                AddressInfo.DataBean dataBean = addressInfo.getData().get(position);
                selectAddress(dataBean, position, oldPosition);
            }

            @Override
            public void onEdit(View view) {
                // The bean at this position goes out as the "data" extra under request 102;
                // onActivityResult forwards whatever the edit screen sends back.
                selectedPosition = (int) view.getTag();
                //跳转到修改地址界面
                Intent intent = new Intent();
                intent.putExtra("from", "addressListUpdate");
                intent.putExtra("data", addressInfo.getData().get(selectedPosition));
                intent.setClass(AddressListActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, 102);
            }
        });
        addresslistList.setAdapter(adapter);
        // Tapping the row itself returns that address at once, with no server call, unlike the
        // status button, which first updates the address type.
        addresslistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("result", true);
                intent.putExtra("data", addressInfo.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });


    }

    //选择地址
    private void selectAddress(final AddressInfo.DataBean dataBean, final int position, int oldPosition) {
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();
        // Sends type "2" for this address. The address is returned only if the server reports
        // success; otherwise its message is shown and the list stays open.
        ApiClient.createShopService().updateAddressType(appVersion, userId, dataBean.getAddr_id(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageInfo>() {
                    @Override
                    public void call(MessageInfo messageInfo) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if ("success".equals(messageInfo.getStatus())) {
                            Intent intent = new Intent();
                            intent.putExtra("result", true);
                            // Looks the bean up again by position in addressInfo, the same list
                            // dataBean came from.
                            intent.putExtra("data", addressInfo.getData().get(position));
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {
                            CommonUtils.showMyToast(AddressListActivity.this, messageInfo.getMsg(), 2000);
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        CommonUtils.showMyToast(AddressListActivity.this, "连接服务器异常", 2000);
                    }
                });

    }

    //删除地址
    private void deleteAddress(String addrId, final int position, String isDefault) {
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();
        // isDefault is the row's is_default value, sent along with the address id.
        ApiClient.createShopService().deleteAddress(appVersion, userId, addrId, isDefault)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageInfo>() {
                    @Override
                    public void call(MessageInfo deleteInfo) {

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if ("success".equals(deleteInfo.getStatus())) {
                            // Success closes the confirmation and reloads, which rebuilds the
                            // adapter; on failure or a connection error the popup stays open so
                            // the user can retry or close it.
                            popupWindow.dismiss();
                            loadAddressList();
                        } else {
                            CommonUtils.showMyToast(AddressListActivity.this, deleteInfo.getMsg(), 2000);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        CommonUtils.showMyToast(AddressListActivity.this, "连接服务器异常", 2000);
                    }
                });
    }

    //显示删除对话框
    private void showDeleteConfirmPopup(View view, final int position, final String addrId) {
        // Reuses the exit-popup layout and relabels its message and action button for deleting.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_exit,
                null);
        TextView context = (TextView) popupView.findViewById(R.id.exit_bt_context);
        TextView exit = (TextView) popupView.findViewById(R.id.exit_bt_exit);

        TextView close = (TextView) popupView.findViewById(R.id.exit_bt_close);
        context.setText("确定删除？");
        exit.setText("删除");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_default is read at click time from addressInfo by the position captured when
                // the popup opened.
                deleteAddress(addrId, position, addressInfo.getData().get(position).getIs_default());
            }
        });
        //关闭对话框
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each call creates a new full-width, content-height, focusable popup and replaces the
        // field, so dismissals always act on the latest one; it is shown at the bottom of the
        // window holding the tapped view.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);

        popupWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);
    }
}
