/*
 * Keeps the signed-in user's id and phone in one private preferences file, behind a lazily created
 * process-wide instance. getInstance builds it on first call; destroy drops it, so the next
 * getInstance reads the file through a new one.
 */
package com.calnetix.stagingshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnetix.stagingshop.datamodel.LoginMessage;

/**
 * 描述：本地保存的登录用户信息（单例，一个SharedPreferences文件）
 */

public class SharedPreferencesPaser {

    private static SharedPreferencesPaser instance;
    private SharedPreferences preferences;

    private SharedPreferencesPaser(Context context) {
        // The application context is taken so the long-lived instance does not hold an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("stagingshop", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesPaser getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesPaser(context);
        }
        return instance;
    }

    /**
     * 未登录时userId和phone都是""
     */
    public LoginMessage getLoginMessage() {
        LoginMessage loginMessage = new LoginMessage();
        // With nothing stored, both values come back as "", which callers read as signed out.
        loginMessage.setUserId(preferences.getString("userId", ""));
        loginMessage.setPhone(preferences.getString("phone", ""));
        return loginMessage;
    }

    public void setLoginMessage(LoginMessage loginMessage) {
        // A null id or phone acts like removing that key, so the next read gives "". commit writes
        // before returning, on the calling thread.
        preferences.edit()
                .putString("userId", loginMessage.getUserId())
                .putString("phone", loginMessage.getPhone())
                .commit();
    }

    public static synchronized void destroy() {
        instance = null;
    }
}
