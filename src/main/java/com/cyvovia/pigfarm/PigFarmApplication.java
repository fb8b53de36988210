package com.cyvovia.pigfarm;

import android.app.Application;

import lib.tools.ui.ToastUtil;

/**
 * The game's application. It keeps the player's last known totals, written after a double.
 */
public class PigFarmApplication extends Application {
    /**
     * Zero until the first double; static, so lost with the process.
     */
    public static int coinValue;
    public static int hpValue;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
    }
}
