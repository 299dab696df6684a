/*
 * Static helpers used across screens: a spinner dialog, a self-dismissing toast, regex checks for
 * phone, name and address input, and hiding the soft keyboard. It also sizes a ListView to its
 * full content so the list can sit inside a scrolling parent. The two
 * setListViewHeightBasedOnChildren overloads add up row heights in different ways: one measures
 * the adapter's views, the other computes image heights from data. Both hand the sum to
 * setListViewHeight, which adds the dividers. No state is kept between calls.
 */
package com.calnetix.stagingshop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.datamodel.CommodityDetailInfo;
import com.calnetix.stagingshop.view.MyToast;

import java.math.BigDecimal;
import java.util.List;

/**
 * 描述：通用工具方法
 */

public class CommonUtils {

    /**
     * 加载中对话框
     */
    public static Dialog getLoadView(Context context) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        // The progress bar is the dialog's only content. The dialog is returned unshown, so the
        // caller has to call show and dismiss.
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }

    /**
     * 版本名称
     */
    public static String getVersionName(Context context) throws Exception {
        // An unknown package surfaces as the declared Exception, so callers must handle it even
        // though the app is asking about itself.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 显示自定义提示，millis毫秒后消失
     */
    public static void showMyToast(Context context, String text, long millis) {
        // Skips showing when the Activity is finishing, so no dialog is attached to a window that
        // is going away. A non-Activity context is shown without this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final MyToast toast = new MyToast(context, R.style.MyToastDialog);
        toast.setText(text);
        toast.show();
        // Posted on the main looper so the dismiss runs on the UI thread whichever thread called.
        // The isShowing check covers a toast that is already gone by the time millis elapse.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast.isShowing()) {
                    toast.dismiss();
                }
            }
        }, millis);
    }

    /**
     * 缩放图片到指定大小
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * 手机号码：1[3-9]开头的11位数字
     */
    public static boolean isPhoneCorrect(String phone) {
        // String.matches needs the whole string to match. "13912345678" passes; "12912345678"
        // fails on its second digit, and a 10- or 12-digit string fails on length.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 姓名：2到20个汉字或字母，中间可有间隔号
     */
    public static boolean isNameCorrect(String name) {
        // First and last characters must be a Chinese character or a letter, with 0 to 18 such
        // characters or the middle dot between them, giving 2 to 20 in all. "张三" passes; "张3"
        // fails on the digit and "张" alone fails.
        return name != null && name.matches("[\\u4e00-\\u9fa5a-zA-Z][\\u4e00-\\u9fa5a-zA-Z·]{0,18}[\\u4e00-\\u9fa5a-zA-Z]");
    }

    /**
     * 详细地址：只含汉字、字母、数字、空格和 - # ( )
     */
    public static boolean isAddressCorrect(String address) {
        // The + needs at least one character, so "" fails. Length is not limited here, and
        // "中山路1号@3" fails on the @.
        return address != null && address.matches("[\\u4e00-\\u9fa5a-zA-Z0-9 \\-#()]+");
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * ScrollView中的ListView：高度设为所有行与分割线之和
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row for each position.
            // measure(0, 0) uses UNSPECIFIED specs, so each row reports its natural height, not
            // its height at the list's real width; wrapping text can differ.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        setListViewHeight(listView, totalHeight, adapter.getCount());
    }

    /**
     * 商品详情图片列表：每行高度与CommodityDetailImageAdapter相同
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, List<CommodityDetailInfo.DataBean.DetailImgBean> details, int width) {
        // Heights come from the image data instead of inflating rows. An empty list gives height
        // 0.
        int totalHeight = 0;
        for (CommodityDetailInfo.DataBean.DetailImgBean detail : details) {
            totalHeight += getDetailImageHeight(detail, width);
        }
        setListViewHeight(listView, totalHeight, details.size());
    }

    /**
     * Height of a detail image shown at width. Images wider than the target are scaled down to it
     * by their exact ratio. Narrower or equal ones are scaled up with a ratio rounded up to 2
     * decimals, multiplied by width, then truncated: 300x200 at width 720 gives 0.67 * 720 =
     * 482.4, so 482. A zero wid makes divide throw ArithmeticException.
     */
    public static int getDetailImageHeight(CommodityDetailInfo.DataBean.DetailImgBean detail, int width) {
        if (detail.getWid() > width) {
            // Multiplies before dividing to keep integer precision: a 1440x960 image at width 720
            // gives 960 * 720 / 1440 = 480.
            return detail.getHeight() * width / detail.getWid();
        }
        BigDecimal bigHeight = new BigDecimal(detail.getHeight());
        BigDecimal bigWidth = new BigDecimal(detail.getWid());
        return bigHeight.divide(bigWidth, 2, BigDecimal.ROUND_UP).multiply(new BigDecimal(width)).intValue();
    }

    private static void setListViewHeight(ListView listView, int totalHeight, int count) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between rows. Three rows of 100 with a divider of 2 give 300 +
        // 2 * 2 = 304, and zero rows give 0.
        params.height = totalHeight + listView.getDividerHeight() * (count > 0 ? count - 1 : 0);
        listView.setLayoutParams(params);
    }

    /**
     * 打开微信，未安装时提示
     */
    public static void openWX(Context context) {
        // The launch intent is null when that package is not installed or has no launch activity;
        // that case falls to the toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
