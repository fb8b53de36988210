package lib.game.core.common.stats;

import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service: each event is written to the Android log with its
 * parameters.
 */
public class StatsReporter {
    public static final String TAG = "StatsReporter";

    public static void logEvent(String name, Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        Log.i(TAG, name + " " + params);
    }

    public static void logEvent(String name, Map<String, String> params) {
        Log.i(TAG, name + " " + params);
    }

    public static void logJsonEvent(String name, JSONObject params) {
        Log.i(TAG, name + " " + params);
    }
}
