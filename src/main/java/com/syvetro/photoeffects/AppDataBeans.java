/*
 * Unchangeable pair of an app's display name and store package, built by
 * DatabaseAdapter.getAppdata for each table row and shown by SettingAdapter1.
 */
package com.syvetro.photoeffects;

/**
 * One app of the "more apps" list.
 */
public class AppDataBeans {
    private String appName;
    private String packageName;

    public AppDataBeans(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
