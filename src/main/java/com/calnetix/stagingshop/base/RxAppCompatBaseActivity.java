/*
 * Base activity whose onCreate sets pan mode for the soft keyboard, sets the subclass layout,
 * binds views, calls initViews and then applies StatusBarCompat; onDestroy calls
 * SharedPreferencesPaser.destroy.
 */
package com.calnetix.stagingshop.base;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.calnetix.stagingshop.utils.SharedPreferencesPaser;
import com.calnetix.stagingshop.utils.StatusBarCompat;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 描述：用于RxAppCompatActivity的基类
 */

public abstract class RxAppCompatBaseActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(getLayoutId());

        // Binding has to follow setContentView so the views exist, and initViews runs after it so
        // bound fields are already filled.
        ButterKnife.bind(this);

        initViews(savedInstanceState);

        StatusBarCompat.compat(this);

    }

    /**
     * 加载布局文件
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SharedPreferencesPaser.destroy();

    }
}
