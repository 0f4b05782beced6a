/*
 * Tests of calls that reach the CK server. sendUserDataToCkServer reports success or a failure
 * message through SendUserDataCallBack, and without a plugin it shows a test dialog instead.
 * submitExtraData reaches the server only after chinaTelecomSim. The sent list records callback
 * outcomes in order.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.files.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServerCallTest extends SdkTestCase {

    private final List<String> sent = new ArrayList<String>();
    private final SendUserDataCallBack callBack = new SendUserDataCallBack() {
        public void sendUserDataSuccess() {
            sent.add("success");
        }

        public void sendUserDataFail(String msg) {
            sent.add(msg);
        }
    };

    /**
     * idle() delivers the queued reply before the next send, so outcomes are recorded in call
     * order.
     */
    private void send(String userId) {
        CKUser.getInstance().sendUserDataToCkServer(activity, userId, null, callBack);
        idle();
    }

    @Test
    public void userDataGetsUidFromServerOrFails() {
        chinaTelecomSim();
        initGame();
        send("player1");
        send("player2");
        send("player1");
        // After three sends, including a repeated id, the stored USER_ID is ck1, the uid the
        // server gave.
        assertEquals("ck1", SPUtil.getString(activity, "USER_ID", null));
        // An empty id and a blank id fail with different messages: empty data for "", and "userId
        // is empty" for spaces.
        send("");
        send("  ");
        server.stop();
        // Nulled so reset does not stop it again. The next send then fails with the network error
        // message.
        server = null;
        send("player1");
        assertEquals(Arrays.asList("success", "success", "success", "处理失败,传入的数据为空!", "userId is empty", "网络异常"), sent);
    }

    @Test
    public void withoutPluginUserDataOpensTestDialog() {
        initGame();
        // Negative first, then positive. The expected list pairs them with success and with the
        // simulated failure, so the negative button reports success.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            send("player1");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            idle();
        }
        assertEquals(Arrays.asList("success", "模拟发送失败"), sent);
    }

    @Test
    public void extraDataReachesServerOnlyWithPlugin() throws Exception {
        UserExtraData role = new UserExtraData();
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel("9");
        role.setServerID("s1");
        role.setServerName("east");
        initGame();
        CKUser.getInstance().submitExtraData(role);
        idle();
        // Without the plugin, no role reaches the server.
        assertTrue(server.roles.isEmpty());

        // A second initGame within the same test sets up again on the new carrier.
        chinaTelecomSim();
        initGame();
        CKUser.getInstance().submitExtraData(role);
        idle();
        // The fields are expected in the order SubmitExtraDataUtil puts them.
        assertEquals("{\"roleID\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"9\",\"serverID\":\"s1\",\"serverName\":\"east\"}",
                server.roles.get(0).toString());
    }
}
