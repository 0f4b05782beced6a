/*
 * Runs periodically on the given Handler. Each run reschedules itself, reads every stored event in
 * id order and sends them as one batch with request code 10005. On a successful reply it deletes
 * the rows up to the highest id it sent.
 */
package com.ck.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时上传保存的事件(请求 10005)，上传成功后删除已发送的记录。
 */
public class UploadEventRunable implements Runnable {

    private static final String TAG = "UploadEventRunable";

    private Handler handler;
    private Context context;

    public UploadEventRunable(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        // 下一次上传
        handler.removeCallbacks(this);
        // Rescheduling comes first so that later runs still happen when this one returns early. An
        // interval of 5 minutes gives 5 * 60 * 1000 = 300000 ms.
        handler.postDelayed(this, CKSDK.getInstance().getEventUploadInterval() * 60 * 1000);

        JSONObject data = new JSONObject();
        long lastId = -1;
        Cursor cursor = CkEventTool.getDatabase().query(CkEventTool.TABLE, new String[]{"_id", "event"},
                null, null, null, null, "_id");
        try {
            JSONArray events = new JSONArray();
            while (cursor.moveToNext()) {
                // Rows arrive ordered by _id, so after the loop lastId is the largest id in the
                // batch.
                lastId = cursor.getLong(0);
                events.put(new JSONObject(cursor.getString(1)));
            }
            data.put("events", events);
        } catch (JSONException e) {
            LogUtil.e(TAG, "read events fail:" + e);
            return;
        } finally {
            cursor.close();
        }
        // Still -1 only when the table is empty; then no request is sent.
        if (lastId < 0) {
            return;
        }
        final String sentId = String.valueOf(lastId);
        new HttpAsyncTask<JSONObject>(context) {

            @Override
            protected void onPostExecute(JSONObject result) {
                // A null reply, or a missing resultCode read as -1, keeps the rows for the next
                // run.
                if (result != null && result.optInt("resultCode", -1) >= 0) {
                    // 只删除已发送的记录，发送期间新保存的事件留到下次
                    CkEventTool.getDatabase().delete(CkEventTool.TABLE, "_id <= ?", new String[]{sentId});
                }
            }
        }.execute(RequestParamUtil.getRequestBean("10005", data));
    }
}
