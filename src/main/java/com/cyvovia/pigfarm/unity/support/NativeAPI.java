package com.cyvovia.pigfarm.unity.support;

import org.json.JSONException;
import org.json.JSONObject;

import lib.game.core.common.ads.InterstitialAdManager;
import lib.game.core.common.stats.StatsReporter;

/**
 * The Java side that the game calls: ads and event reports.
 */
public class NativeAPI {

    public static void showInterstitialForRewardPage(String source) {
        InterstitialAdManager.getInstance().show(source);
    }

    public static void logEventCoinAdd(String source, int value) {
        // Reports the event with no type key.
        logEventCoinAdd(source, value, null);
    }

    /**
     * @param type the kind of add, such as "double"; null leaves it out
     */
    public static void logEventCoinAdd(String source, int value, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", source);
            jsonObject.put("add_num", value);
            // org.json removes the key when the value is null, so a null type leaves no type
            // field.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatsReporter.logJsonEvent("coin_add", jsonObject);
    }

    public static void logEventNativeADWillShow(String source) {
        StatsReporter.logEvent("native_will_show", "source", source);
    }
}
