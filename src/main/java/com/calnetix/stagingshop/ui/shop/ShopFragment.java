/*
 * Shop page that loads banners and a product list from the server and opens a product's details
 * when one is tapped. initViews reads the login and app version and starts the load. On a
 * "success" reply the banner and the list are filled from the same response, and their click
 * handlers index the lists saved from it. Details open with request code 100, and whatever result
 * comes back is reduced to one boolean and passed to the listener set through setListener.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.adapter.ShopAdapter;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.BaseFragment;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.datamodel.ShopListInfo;
import com.calnetix.stagingshop.ui.common.CommodityDetailsActivity;
import com.calnetix.stagingshop.ui.common.MainActivity;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;
import com.calnetix.stagingshop.view.banner.BannerView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商城
 */
public class ShopFragment extends BaseFragment {

    @BindView(R.id.shop_banner)
    BannerView shopBanner;
    @BindView(R.id.shop_list)
    ListView shopList;
    @BindView(R.id.shop_scroll)
    ScrollView shopScroll;

    private MainActivity mainActivity;

    private Dialog loadingDialog;
    private LoginMessage loginMessage;
    private String versionName;
    /**
     * This must be set before any details screen returns, because onActivityResult calls it
     * without a null check.
     */
    private OnResultListener listener;
    /**
     * Replaced on each successful load; the list click handler reads positions from it, so it
     * matches the adapter built in initList.
     */
    private List<ShopListInfo.DataBean.ListsBean> products;
    private List<ShopListInfo.DataBean.BannerBean> banners;
    private ShopAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initViews(Bundle save) {
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();

        loginMessage = SharedPreferencesPaser.getInstance(getFragmentActivity()).getLoginMessage();

        // 创建加载弹窗
        loadingDialog = CommonUtils.getLoadView(getFragmentActivity());

        try {
            versionName = CommonUtils.getVersionName(getFragmentActivity());
        } catch (Exception e) {
            versionName = "exception";
            e.printStackTrace();
        }

        // The load is asynchronous, so the scroll request below runs before any banner or product
        // is shown.
        loadShopData();

        shopScroll.smoothScrollTo(0, 0);
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The results from both banner and product clicks arrive here, because both start their
        // details screen from this fragment with request code 100.
        super.onActivityResult(requestCode, resultCode, data);

        // Every child result is forwarded whatever the request or result code. A missing "result"
        // extra, or no data at all, counts as false.
        listener.onResult(data != null && data.getBooleanExtra("result", false));
    }

    @Override
    protected void loadData() {

    }

    /**
     * 加载商城数据
     */
    private void loadShopData() {
        // 开启加载弹出窗
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(getFragmentActivity());
        }
        loadingDialog.show();

        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can build the banner and the list directly.
        ApiClient.createShopService().getProductList(versionName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopListInfo>() {
                    @Override
                    public void call(ShopListInfo info) {
                        // 取消加载弹出窗
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        // The banners and products are replaced together only on "success"; any
                        // other status keeps the previous content and shows the server's message.
                        if ("success".equals(info.getStatus())) {
                            banners = info.getData().getBanner();
                            products = info.getData().getLists();

                            initBanner();
                            initList();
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

                        CommonUtils.showMyToast(getFragmentActivity(), "连接服务器异常", 2000);
                    }
                });

    }

    private void initBanner() {
        // delayTime 设置自动轮播间隔，build 设置轮播数据
        shopBanner.delayTime(5).build(banners);
        shopBanner.requestFocus();

        // 设置页面跳转
        shopBanner.setBannerOnItemClickListener(new BannerView.BannerOnItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                loginMessage = SharedPreferencesPaser.getInstance(getFragmentActivity()).getLoginMessage();
                // position indexes the banners list that was passed to build, so the product id
                // comes from the tapped slide.
                startDetailActivity(CommodityDetailsActivity.class, banners.get(position).getProduct_id(), 100);
            }
        });
    }

    // 商品列表
    private void initList() {
        // 设置适配器
        adapter = new ShopAdapter(getFragmentActivity(), products);
        shopList.setAdapter(adapter);

        // 列表点击事件
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                loginMessage = SharedPreferencesPaser.getInstance(getFragmentActivity()).getLoginMessage();
                // position indexes products, the same list the adapter was built from.
                startDetailActivity(CommodityDetailsActivity.class, products.get(position).getProduct_id(), 100);
            }
        });

        // 重新计算ListView的高度
        CommonUtils.setListViewHeightBasedOnChildren(shopList);
    }

    /**
     * Starts the activity from the fragment rather than its host, so its result is delivered to
     * this fragment's onActivityResult.
     */
    private void startDetailActivity(Class c, String productId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("product_id", productId);
        intent.setClass(getFragmentActivity(), c);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 自定义返回结果监听器接口
     */
    public interface OnResultListener {
        /**
         * ShopFragment calls this with true only when the returned intent has a "result" extra set
         * to true.
         */
        void onResult(boolean isResult);
    }
}
