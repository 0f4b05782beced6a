/*
 * Tests of CKUser's page and item calls. Without a plugin, each call only shows a toast. After
 * chinaTelecomSim, the calls store JSON rows in the ck_event table and also reach the ad plugin,
 * whose calls are read back from the log under the StandInAd tag.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ck.sdk.plugin.CKUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class EventTest extends SdkTestCase {

    /**
     * Visits every page once in a fixed order. Both tests compare against lists that depend on
     * this order.
     */
    private static void playEveryPage(CKUser user) {
        user.toLevel("L1");
        user.getEquipment("E1", 2);
        user.consumeEquipment("E1", 4);
        user.exitLevel("L1", true);
        user.toStore();
        user.popupSale("P1");
        user.exitStore();
        user.toMainView();
        user.exitMainView();
        user.toSettlement();
        user.exitSettlement();
    }

    @Test
    public void withoutPluginPagesOnlyToast() throws Exception {
        initGame();
        playEveryPage(CKUser.getInstance());
        for (String toast : Arrays.asList("进入关卡", "获得道具,id=E1", "使用道具,id=E1", "退出关卡", "进入商城",
                "弹出营销礼包,id=P1", "退出商城", "进入主界面", "退出主界面", "进入结算页", "退出结算页")) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
        // Twelve toasts: the eleven page toasts checked above plus the init toast that initGame
        // shows without a plugin.
        assertEquals(12, ShadowToast.shownToastCount());
        // The single row is the init event, so page calls store nothing without the plugin.
        assertEquals(1, storedEvents().size());
    }

    @Test
    public void onChinaTelecomSimPagesStoreEventsAndReachAds() throws Exception {
        chinaTelecomSim();
        initGame();
        // Called before any level, so the row gets viewState -1 and no level_id. The same call
        // inside level L1 later gets viewState 1 and level_id L1.
        CKUser.getInstance().consumeEquipment("E0", 1);
        playEveryPage(CKUser.getInstance());
        // The first release stores nothing. Only after haveExit is set does release store the exit
        // row with exitType 0.
        CKSDK.getInstance().release();
        CKSDK.getInstance().haveExit = true;
        CKSDK.getInstance().release();

        List<String> stored = new ArrayList<String>();
        for (JSONObject event : storedEvents()) {
            // Time fields differ on each run, so they are removed before comparing.
            event.remove("eventTime");
            event.remove("time");
            stored.add(event.toString());
        }
        // Store, main-view and settlement pages add no rows. The popup row still carries level_id
        // L1 after exitLevel.
        assertEquals(Arrays.asList("{\"event\":\"init\"}",
                "{\"event\":\"consumeEquipment\",\"equipment_id\":\"E0\",\"remain_qty\":1,\"viewState\":-1}",
                "{\"event\":\"startLevel\",\"level_id\":\"L1\"}",
                "{\"event\":\"getEquipment\",\"equipment_id\":\"E1\",\"get_type\":2,\"viewState\":1}",
                "{\"event\":\"consumeEquipment\",\"equipment_id\":\"E1\",\"remain_qty\":4,\"viewState\":1,\"level_id\":\"L1\"}",
                "{\"event\":\"exitLevel\",\"level_id\":\"L1\",\"isSuccess\":true}",
                "{\"event\":\"popupSale\",\"popup_id\":\"P1\",\"viewState\":4,\"level_id\":\"L1\"}",
                "{\"event\":\"exit\",\"exitType\":0}"), stored);

        List<String> ads = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StandInAd")) {
            ads.add(item.msg);
        }
        // The loadAd and closeAA pairs are compared exactly as the ad plugin logs them, in the
        // order playEveryPage drives the pages.
        assertEquals(Arrays.asList("loadAd 1,7", "loadAd 2,2", "closeAA 1,2", "loadAd 1,6", "loadAd 2,1",
                "closeAA 1,1", "loadAd 1,8", "closeAA 1,10", "loadAd 1,9", "closeAA 1,5"), ads);
    }
}
