/*
 * Stores game events in a local SQLite table, one row per event, as a JSON string holding the
 * event name, its save time in milliseconds and named parameters. setInit must run first: it
 * creates the database helper from CKSDK's context and records an init event. Every public method
 * goes through save. UploadEventRunable reads and deletes the same rows through getDatabase and
 * TABLE.
 */
package com.ck.sdk.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 游戏事件的本地存储：每次调用保存一条事件(名称、时间和参数的 JSON)，由 UploadEventRunable 上传。
 */
public class CkEventTool {

    private static final String TAG = "CkEventTool";
    static final String TABLE = "ck_event";

    /**
     * Null until setInit runs; every database access goes through it.
     */
    private static SQLiteOpenHelper helper;

    /**
     * Locks on the class, the same lock setInit holds while it replaces the helper. Before setInit
     * the helper is null and this throws NullPointerException.
     */
    static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * 打开 CKSDK 的 context 的事件库，并记录初始化
     */
    public static void setInit() {
        synchronized (CkEventTool.class) {
            helper = new SQLiteOpenHelper(CKSDK.getInstance().getContext().getApplicationContext(),
                    "ck_event.db", null, 1) {

                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when the database file is first created. AUTOINCREMENT keeps each
                    // new id above every earlier one, which lets the uploader delete rows up to an
                    // id bound.
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        save("init");
    }

    public static void setExit(int exitType) {
        save("exit", "exitType", exitType);
    }

    public static void setStatrLevel(String levelId) {
        save("startLevel", "level_id", levelId);
    }

    public static void exitLevel(String levelId, boolean isSuccess, long time) {
        save("exitLevel", "level_id", levelId, "isSuccess", isSuccess, "time", time);
    }

    public static void getEquipment(String equipmentId, int getType, int viewState) {
        save("getEquipment", "equipment_id", equipmentId, "get_type", getType, "viewState", viewState);
    }

    public static void consumeEquipment(String equipmentId, int remainQty, int viewState, String levelId) {
        save("consumeEquipment", "equipment_id", equipmentId, "remain_qty", remainQty, "viewState", viewState,
                "level_id", levelId);
    }

    public static void popupSale(String popupId, int viewState, String levelId) {
        save("popupSale", "popup_id", popupId, "viewState", viewState, "level_id", levelId);
    }

    public static void setPayStart(String paySdkType, long productId, int count) {
        save("payStart", "paySdkType", paySdkType, "productId", productId, "count", count);
    }

    public static void setPaySuccess(String paySdkType, long productId, int count) {
        save("paySuccess", "paySdkType", paySdkType, "productId", productId, "count", count);
    }

    /**
     * @param args 参数名和参数值交替
     */
    private static void save(String name, Object... args) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", name);
            event.put("eventTime", System.currentTimeMillis());
            // Reads args in pairs and ignores a trailing unpaired value. exitLevel("3", true, 120)
            // stores level_id "3", isSuccess true and time 120.
            for (int i = 0; i + 1 < args.length; i += 2) {
                event.put((String) args[i], args[i + 1]);
            }
            ContentValues values = new ContentValues();
            values.put("event", event.toString());
            getDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            LogUtil.e(TAG, "save " + name + " fail:" + e);
        }
    }
}
