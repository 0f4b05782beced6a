// Stand-in for China Telecom's EGAME statistics agent, which can't be had here: it logs each call.
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgameAgent {

    private static final String TAG = "EgameAgent";

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.i(TAG, "onEvent " + event + " " + values);
    }
}
