/*
 * Tests of CKSDK.init. Without a plugin, init reports success with a toast, stores the first start
 * time once, shows an update dialog when the server's versionCode is newer, and loads the game
 * config. After chinaTelecomSim, it reports success without a toast. With versionCode 0 from the
 * server, no dialog appears.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.files.SPUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkTestCase {

    @Test
    public void initWithoutPluginSimulatesSuccessChecksUpdateAndFetchesParams() {
        initGame();
        assertEquals(Arrays.asList("init true"), results);
        assertEquals("模拟功能实现,初始化成功", ShadowToast.getTextOfLatestToast());
        long firstStart = SPUtil.getLong(activity, CKUser.USERFIRSTSTARTTIME, -1);
        assertTrue(firstStart > 0);
        // A second init must keep the first start time already stored.
        CKSDK.getInstance().init(activity);
        assertEquals(firstStart, SPUtil.getLong(activity, CKUser.USERFIRSTSTARTTIME, -1));

        // the stand-in's versionCode 2 is newer than the app's
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        // giftPopup comes from the game config fetched from the server during init.
        assertEquals(1, CKSDK.getInstance().getGamePersonalCfg().optInt("giftPopup"));
    }

    @Test
    public void initOnChinaTelecomSimStartsEgameAndSkipsUpdateThatIsNotNewer() {
        // Changed before initGame so the server answers version 0 during this init.
        server.settings.setProperty("versionCode", "0");
        chinaTelecomSim();
        initGame();
        assertEquals(Arrays.asList("init true"), results);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
