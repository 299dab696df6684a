/*
 * Reads the saved login, shows its phone, and asks the order service for the user's orders using
 * the app version name and the user id. The request runs on the io scheduler and its reply is
 * handled on the main thread. There the loading dialog is closed, and the list either gets a
 * ShopOrderAdapter or a toast shows the server message or a connection error. The loading dialog
 * is shared state: every reply sets it to null, and loadData builds a new one when it is null.
 */
package com.calnetix.stagingshop.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.adapter.ShopOrderAdapter;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.BaseFragment;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.datamodel.ShopOrderInfo;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的: the signed-in phone and the user's orders. MainActivity shows it only to a signed-in user
 * and replaces it on every tab switch, so the orders load each time its view is created.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_tv_phone)
    TextView mineTvPhone;
    @BindView(R.id.mine_list)
    ListView mineList;

    private Dialog loadingDialog;
    private LoginMessage loginMessage;
    private String versionName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This must be read before loadData runs, because the request needs its user id.
        loginMessage = SharedPreferencesPaser.getInstance(getFragmentActivity()).getLoginMessage();

        // 创建加载弹窗
        loadingDialog = CommonUtils.getLoadView(getFragmentActivity());

        try {
            versionName = CommonUtils.getVersionName(getFragmentActivity());
        } catch (Exception e) {
            // The request still goes out, with "exception" sent as the version.
            versionName = "exception";
            e.printStackTrace();
        }

        mineTvPhone.setText(loginMessage.getPhone());

        // Called here because setUserVisibleHint, which would call it, is not used by a replace.
        loadData();
    }

    /**
     * 加载订单列表
     */
    @Override
    protected void loadData() {
        // 开启加载弹出窗
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(getFragmentActivity());
        }
        loadingDialog.show();

        ApiClient.createOrderService().selectOrders(versionName, loginMessage.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopOrderInfo>() {
                    @Override
                    public void call(ShopOrderInfo info) {
                        // 取消加载弹出窗
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            // Setting the field to null makes the next loadData build a fresh
                            // dialog instead of reusing this dismissed one.
                            loadingDialog = null;
                        }

                        // Only an exact "success" status counts; any other value, including null,
                        // shows msg.
                        if ("success".equals(info.getStatus())) {
                            // A user without orders may get null data; the list then stays empty.
                            if (info.getData() != null) {
                                // Each successful load sets a new adapter, replacing any earlier
                                // list.
                                mineList.setAdapter(new ShopOrderAdapter(getFragmentActivity(), info.getData()));
                            }
                        } else {
                            CommonUtils.showMyToast(getFragmentActivity(), info.getMsg(), 2000);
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

                        // Any error from the request lands here, and the list keeps whatever it
                        // showed before.
                        CommonUtils.showMyToast(getFragmentActivity(), "连接服务器异常", 2000);
                    }
                });
    }
}
