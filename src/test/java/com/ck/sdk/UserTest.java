/*
 * Tests of CKUser and exit calls with a fixed device id. Without a plugin, login is simulated from
 * the device id, login("custom") and logout report nothing, and exit shows a toast then calls the
 * game's showExit. After chinaTelecomSim, calls go to the egame user plugin, music is enabled, and
 * declining the exit dialog leaves the game running.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.files.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UserTest extends SdkTestCase {

    private final List<String> exits = new ArrayList<String>();
    private final ExitIAPListener exitListener = new ExitIAPListener() {
        public void showExit() {
            exits.add("showExit");
        }
    };

    @Before
    public void phone() {
        Context app = RuntimeEnvironment.getApplication();
        // Login results use this device id as both user id and token.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
    }

    @Test
    public void withoutPluginUserCallsAreSimulated() {
        initGame();
        CKUser user = CKUser.getInstance();
        user.login();
        // Recorder format: user id, channel 104, token, app id 1001. The channel and app id come
        // from the properties values that AppStartTest checks.
        assertEquals("login 860001 104 860001 1001", results.get(1));
        assertEquals("860001", SPUtil.getString(activity, "USER_ID", null));
        assertEquals("模拟功能实现,登陆成功", ShadowToast.getTextOfLatestToast());
        user.login("custom");
        user.logout();
        assertFalse(user.isSupportLogout());
        assertFalse(CKSDK.getInstance().isMusicEnabled());
        // Still two entries: without a plugin, login("custom") and logout add no callback.
        assertEquals(2, results.size());

        CKSDK.getInstance().exitGame(exitListener);
        assertEquals("模拟功能实现,默认使用cp退出", ShadowToast.getTextOfLatestToast());
        // showExit is called once, after the toast.
        assertEquals(Arrays.asList("showExit"), exits);

        user.setGameType(3);
        // The game type is saved in preferences under game_type.
        assertEquals(3, SPUtil.getInt(activity, "game_type", 0));
    }

    @Test
    public void onChinaTelecomSimUserCallsGoToEgame() {
        chinaTelecomSim();
        initGame();
        CKUser user = CKUser.getInstance();
        user.login();
        user.login("custom");
        user.logout();
        user.asyncAction("extra", CKUser.ASYNACTION_TYPE0);
        // login("custom") gives the same result as login(), and logout is reported.
        assertEquals(Arrays.asList("init true", "login 860001 104 860001 1001", "login 860001 104 860001 1001",
                "logout"), results);
        assertFalse(user.isSupportLogout());
        assertTrue(CKSDK.getInstance().isMusicEnabled());
        // asyncAction is only logged under EGameUser and produces no callback.
        assertEquals("EGAME has no asyncAction", ShadowLog.getLogsForTag("EGameUser").get(0).msg);

        CKSDK.getInstance().moreGame();
        idle();
        assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());

        CKSDK.getInstance().exitGame(exitListener);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without finishing the activity or calling
        // showExit.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(exits.isEmpty());
    }
}
