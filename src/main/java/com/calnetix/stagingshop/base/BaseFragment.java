/*
 * Base fragment that inflates the layout named by getLayoutId, binds views with ButterKnife, then
 * calls initViews once the view exists, and turns visibility hint changes into onVisible and
 * onInvisible calls. By default onVisible runs loadData. The Android lifecycle sets the order:
 * onAttach stores the host, onCreateView inflates and binds, onViewCreated calls initViews, and
 * onDestroyView unbinds. setUserVisibleHint is not tied to that view lifecycle, so loadData can
 * run even when no view is bound.
 */
package com.calnetix.stagingshop.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 描述：Fragment基类
 */

public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment {

    private View rootView;
    /**
     * Host activity: set in onAttach, set again in onCreateView, and cleared in onDetach.
     */
    private FragmentActivity activity;
    /**
     * Created in onCreateView and released in onDestroyView, which assumes onCreateView has
     * already run.
     */
    protected Unbinder unbinder;

    /**
     * Holds the most recent visibility hint.
     */
    protected boolean userVisible;

    private LayoutInflater layoutInflater;

    /**
     * 加载布局文件
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化界面控件
     */
    public abstract void initViews(Bundle savedInstanceState);

    public FragmentActivity getFragmentActivity() {
        return super.getActivity();
    }

    /**
     * 加载页面数据
     */
    protected abstract void loadData();


    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other Activity throws
        // ClassCastException.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutInflater = inflater;
        rootView = inflater.inflate(getLayoutId(), container, false);

        activity = getFragmentActivity();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each call fires exactly one of the two callbacks, so a repeated true hint calls loadData
        // again every time.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }

    }
}
