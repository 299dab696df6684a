/*
 * Tints the status bar with the app's dark primary colour on Lollipop and later, the first level
 * with setStatusBarColor; on older versions nothing happens.
 */
package com.calnetix.stagingshop.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.calnetix.stagingshop.R;

/**
 * 描述：状态栏着色（API 21及以上）
 */

public class StatusBarCompat {

    public static void compat(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}
