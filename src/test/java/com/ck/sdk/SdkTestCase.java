/*
 * Before each test, a local CKServerStandIn starts from stubs/ck_server.properties. AsyncTask work
 * runs at once, but its results wait on the main looper, so a test calls idle() or initGame() to
 * deliver them. After each test, the server stops and the static instance field of each listed SDK
 * singleton is set to null by reflection, so no state carries into the next test. Subclasses check
 * the results list, the ck_event table read by storedEvents() and the server's records.
 */
package com.ck.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ck.sdk.plugin.CKAd;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.CKCache;
import com.ck.sdk.utils.GetCfgParamUtil;
import com.ck.server.CKServerStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A game as the host joins it: CKApplication started by Robolectric, an activity that inits CKSDK,
 * the CK server stand-in running, and what the SDK calls back recorded as text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    protected CKServerStandIn server;
    protected Activity activity;
    /**
     * Text of every listener callback in arrival order. All Recorder instances write here.
     */
    protected final List<String> results = new ArrayList<String>();

    /**
     * Set as the listener by initGame. Tests may add further Recorder objects, which write to the
     * same list.
     */
    protected final ICKSDKListener recorder = new Recorder();

    /**
     * An inner class so each instance writes to this test's results. These formats are the strings
     * the tests compare.
     */
    protected class Recorder implements ICKSDKListener {
        public void onResult(int code, String msg) {
            results.add("result " + code + " " + msg);
        }

        public void onInitResult(InitResult result) {
            results.add("init " + result.isSuccess());
        }

        public void onLoginResult(LoginResult r) {
            results.add("login " + r.getUserID() + " " + r.getChannelID() + " " + r.getToken() + " " + r.getAppID());
        }

        public void onSwitchAccount() {
            results.add("switch");
        }

        public void onLogout() {
            results.add("logout");
        }

        public void onPayResult(PayResult r) {
            results.add("pay " + r.getProductID() + " " + r.getProductName() + " " + r.getPrice());
        }
    }

    @Before
    public void startServer() throws Exception {
        // HTTP calls run at once; their results wait for the main looper like on a device
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started before each test so init can reach it. A test that stops it sets the field to
        // null so reset does not stop it twice.
        server = new CKServerStandIn("stubs/ck_server.properties");
        server.start();
    }

    @After
    public void reset() throws Exception {
        if (server != null) {
            server.stop();
        }
        // Each class here must have a static field named instance. Clearing it makes the next
        // getInstance build fresh state. A missing field makes getDeclaredField throw and fails
        // the test.
        Class<?>[] singletons = {CKSDK.class, CKUser.class, CKPay.class, CKAd.class, EGameSDK.class,
                PluginFactory.class, CKCache.class, GetCfgParamUtil.class};
        for (Class<?> singleton : singletons) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** A China Telecom SIM: the application is attached again, as on such a phone. */
    protected void chinaTelecomSim() {
        Context app = RuntimeEnvironment.getApplication();
        // The SIM operator is set before attaching again, so carrier detection on attach reads the
        // new value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
        CKSDK.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication(), app);
    }

    protected Activity initGame() {
        // setup() takes the activity through create, start and resume before the SDK sees it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CKSDK.getInstance().setSDKListener(recorder);
        CKSDK.getInstance().init(activity);
        // Delivers the init results queued on the main looper, so results already holds the init
        // entry when this returns.
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs only tasks that are already due. Delayed work needs idleFor, as UploadTest uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<JSONObject> storedEvents() throws Exception {
        List<JSONObject> events = new ArrayList<JSONObject>();
        // Opens the SDK's database file directly and read-only, so the rows it wrote are read
        // without going through SDK code.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("ck_event.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Sorted by _id, so rows come back in the order they were inserted.
        Cursor cursor = db.rawQuery("SELECT event FROM ck_event ORDER BY _id", null);
        while (cursor.moveToNext()) {
            events.add(new JSONObject(cursor.getString(0)));
        }
        cursor.close();
        db.close();
        return events;
    }
}
