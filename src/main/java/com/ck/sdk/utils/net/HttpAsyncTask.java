/*
 * Sends one RequestBean as a UTF-8 JSON POST to the URL from CKSDK.getSdkSwichUrl() on the
 * AsyncTask background thread, and returns the parsed JSON reply as the task result. Any failure
 * is logged and gives a null result instead of an exception.
 */
package com.ck.sdk.utils.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKTools;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 向 CK 服务器(SdkSwichUrl) POST 请求，结果为服务器返回的 JSONObject，失败时为 null。
 */
public class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T> {

    private static final String TAG = "HttpAsyncTask";
    /**
     * Milliseconds, used as the connect timeout and again as the read timeout.
     */
    private static final int TIMEOUT = 15000;

    protected Context mContext;

    public HttpAsyncTask(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T doInBackground(RequestBean... params) {
        HttpURLConnection connection = null;
        try {
            // The URL is read on each request, so a URL changed by a later onAppAttachBaseContext
            // is used by the next task. An empty URL, the default, throws here and ends as null.
            connection = (HttpURLConnection) new URL(CKSDK.getInstance().getSdkSwichUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            // Only the first RequestBean is sent. If none is passed, the index error is caught and
            // the result is null.
            out.write(params[0].toJson().getBytes("UTF-8"));
            out.close();
            // The cast is unchecked: the value is a JSONObject whatever T is. An HTTP error status
            // makes getInputStream throw, which also ends as null.
            return (T) new JSONObject(SDKTools.readText(connection.getInputStream()));
        } catch (Exception e) {
            LogUtil.e(TAG, "request fail:" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
