/*
 * Keeps itself in a static field when the system creates it and turns on Stetho debugging, with
 * dumpapp and the WebKit inspector. getInstance returns that field and builds a new instance under
 * double-checked locking only while the field is still null, which is the case before onCreate
 * runs.
 */
package com.calnetix.stagingshop;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.facebook.stetho.Stetho;

import java.util.LinkedList;

public class StagingShopApp extends MultiDexApplication {
    private LinkedList<Activity> activityStack;
    public static StagingShopApp instance;

    public StagingShopApp(){
        if(activityStack != null){
            activityStack.clear();
            activityStack = null;
        }
        activityStack = new LinkedList<Activity>();
    }

    public static StagingShopApp getInstance(){
        if(null == instance){
            synchronized (StagingShopApp.class){
                if(null == instance){
                    instance = new StagingShopApp();
                }
            }
        }
        return instance;
    }

    private void initStetho(){
        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                        .enableDumpapp(
                                Stetho.defaultDumperPluginsProvider(this))
                        .enableWebKitInspector(
                                Stetho.defaultInspectorModulesProvider(this))
                        .build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initStetho, so once onCreate starts getInstance returns the system-created
        // object instead of constructing one.
        instance = this;
        initStetho();
    }
}
