/*
 * Passes a status bean to the game as JSON through one shared instance.
 */
package com.cyvovia.pigfarm.unity.support;

import com.cyvovia.pigfarm.common.http.api.bean.PigStatusBean;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

/**
 * Hands server results on to the game.
 */
public class UnityHttpSupport {
    public static UnityHttpSupport instance = new UnityHttpSupport();

    public void sendOutGameStatusMessageSuccess(PigStatusBean bean) {
        // Gson leaves out null fields, so only the totals that were set reach the game.
        UnityPlayer.UnitySendMessage("NativeBridge", "OnGameStatusSuccess", new Gson().toJson(bean));
    }
}
