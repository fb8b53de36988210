package lib.game.core.common.http.api;

import android.text.TextUtils;

import com.cyvovia.pigfarm.common.http.api.bean.RewardDoubleBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import lib.game.core.common.http.callback.base.HttpCallback;
import lib.tools.ui.UiThread;

/**
 * Stand-in for the game's server: it keeps the player's coin and HP totals in memory, adds a
 * reward's value again on a double and answers with the server's JSON on the main thread.
 */
public class ApiService {
    private static final ApiService INSTANCE = new ApiService();
    private final Gson gson = new Gson();
    /** The player's totals by the answer's key: total_coin_value and total_value (HP). */
    private final Map<String, Integer> totals = new HashMap<>();
    /** When set, requests fail as if the server could not be reached. */
    public boolean offline;

    public static ApiService getInstance() {
        return INSTANCE;
    }

    public void doubleCoinReward(String eventId, int rewardType, double value, int rewardEventType,
                                 int rewardEventId, HttpCallback<RewardDoubleBean> callback) {
        doubleReward(eventId, "total_coin_value", value, callback);
    }

    public void doubleHpReward(String eventId, int rewardType, double value, HttpCallback<RewardDoubleBean> callback) {
        doubleReward(eventId, "total_value", value, callback);
    }

    private synchronized void doubleReward(String eventId, String totalKey, double value,
                                           HttpCallback<RewardDoubleBean> callback) {
        if (offline) {
            UiThread.post(() -> callback.onFailure("Network error"));
            return;
        }
        JsonObject body = new JsonObject();
        if (TextUtils.isEmpty(eventId)) {
            body.addProperty("code", 1001);
            body.addProperty("message", "Unknown reward event");
        } else {
            JsonObject data = new JsonObject();
            data.addProperty(totalKey, totals.merge(totalKey, (int) value, Integer::sum));
            body.addProperty("code", 0);
            body.addProperty("message", "success");
            body.add("data", data);
        }
        String json = body.toString();
        UiThread.post(() -> callback.onSuccess(gson.fromJson(json, RewardDoubleBean.class)));
    }
}
