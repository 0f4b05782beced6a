/*
 * Pay tests through CKPay. On the default carrier there is no pay plugin. After chinaTelecomSim,
 * payment goes to EgamePay, whose result depends on its private static paid field. The tests check
 * the reported results, the stored pay events and the money totals saved in preferences.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;

import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.files.CacheDataUtil;
import com.ck.sdk.utils.files.SPUtil;

import cn.egame.terminal.paysdk.EgamePay;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PayTest extends SdkTestCase {

    /**
     * Name and price 600 are the same in every test; only the id changes the outcome.
     */
    private static PayParams product(String id) {
        PayParams params = new PayParams();
        params.setProductId(id);
        params.setProductName("金币");
        params.setPrice(600);
        return params;
    }

    @Test
    public void egamePayAnswersUnpaidOrUnknownProduct() throws Exception {
        chinaTelecomSim();
        initGame();
        CKPay.getInstance().pay(product("1002"));
        // 9999 has no pay point configured, so the result is code 11 with that message.
        CKPay.getInstance().pay(product("9999"));
        assertEquals(Arrays.asList("init true", "result 11 pay failed.error:-1", "result 11 该商品没有计费点配置数据"), results);
        // Index 1 of the EgamePay log. The product is passed by its alias, TOOL2 for 1002.
        assertEquals("pay toolsAlias=TOOL2", ShadowLog.getLogsForTag("EgamePay").get(1).msg);
        assertEquals("payStart", storedEvents().get(1).getString("event"));
        // Row 1 follows the init row, and productId is stored as a number.
        assertEquals(1002, storedEvents().get(1).getLong("productId"));
    }

    @Test
    public void paidEgamePayReportsResultAndGrowsTotalsOnce() throws Exception {
        // EgamePay's private static paid switch decides success. The finally block resets it so
        // later tests start unpaid.
        Field paid = EgamePay.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            chinaTelecomSim();
            initGame();
            // A second Recorder is added after init. The pay result then appears twice, so both
            // listeners receive it.
            CKSDK.getInstance().setSDKListener(new Recorder());
            CKPay.getInstance().pay(product("1001"));
        } finally {
            paid.set(null, false);
        }
        assertEquals(Arrays.asList("init true", "pay 1001 金币 600", "pay 1001 金币 600"), results);
        assertEquals("paySuccess", storedEvents().get(2).getString("event"));
        // Both totals grow by the price 600 once, although two listeners were told.
        assertEquals(600, SPUtil.getInt(activity, CommonUtil.TOTAL_MONEY, 0));
        assertEquals(600, SPUtil.getInt(activity, CacheDataUtil.USER_TOTAL_MONEY, 0));
    }

    @Test
    public void noPayPluginOnDefaultCarrier() {
        initGame();
        CKPay.getInstance().pay(product("1001"));
        // Index 1 follows the init result.
        assertEquals("result 11 没有支付插件", results.get(1));
    }
}
