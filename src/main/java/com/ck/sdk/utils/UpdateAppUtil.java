/*
 * Sends the installed versionCode with request code 10004. When the reply's result carries a
 * higher versionCode, it shows a dialog whose update button opens the returned url in a viewing
 * activity.
 */
package com.ck.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新(请求 10004)：服务器的 versionCode 更高时提示下载。
 */
public class UpdateAppUtil {

    public static void checkUpdateApp(final Activity activity) {
        // Stays 0 when the package lookup fails, and then the request carries no versionCode
        // field.
        int versionCode = 0;
        JSONObject data = new JSONObject();
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            data.put("versionCode", versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            LogUtil.e("UpdateAppUtil", "versionCode fail:" + e);
        }
        final int currentVersion = versionCode;
        new HttpAsyncTask<JSONObject>(activity) {

            @Override
            protected void onPostExecute(JSONObject reply) {
                JSONObject result = reply == null ? null : reply.optJSONObject("result");
                // With installed version 12, a server value of 13 shows the dialog while 12 does
                // nothing. A missing versionCode reads as 0 and never prompts.
                if (result == null || result.optInt("versionCode") <= currentVersion) {
                    return;
                }
                final String url = result.optString("url");
                // The cancel button has a null listener, so it only closes the dialog.
                new AlertDialog.Builder(activity).setMessage("发现新版本，是否更新？")
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        }.execute(RequestParamUtil.getRequestBean("10004", data));
    }
}
