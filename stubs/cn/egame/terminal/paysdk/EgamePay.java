// Stand-in for China Telecom's EGAME pay SDK, which can't be had here. Billing always answers
// unpaid (payFailed); no start, setting or call of the program turns that into paid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

/**
 * init only logs and moreGame only shows a short toast, so neither does any of the EGAME SDK's own
 * work; exit shows a plain confirm dialog whose two buttons call the listener's exit or cancel.
 */
public class EgamePay {

    private static final String TAG = "EgamePay";
    // 计费服务不可用时的错误码
    private static final int ERROR_NO_BILLING = -1;

    private static boolean paid;

    public static void init(Activity activity) {
        Log.i(TAG, "init " + activity);
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay toolsAlias=" + params.get("toolsAlias"));
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, ERROR_NO_BILLING);
        }
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                }).show();
    }

    public static void moreGame(Activity activity) {
        Toast.makeText(activity, "更多游戏", Toast.LENGTH_SHORT).show();
    }
}
