/*
 * Runs the example game activity through a full Robolectric lifecycle, logs in through the CKUser
 * singleton in between, then checks what the activity logged under its tag. The log lines are cut
 * at their first "=", so only their order and fixed wording are compared.
 */
package com.ck.sdk.example;

import static org.junit.Assert.assertEquals;

import com.ck.sdk.SdkTestCase;
import com.ck.sdk.plugin.CKUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: the example game under Robolectric, with the CK server stand-in running;
 * what the SDK logs is printed.
 */
public class ExampleGameActivityTest extends SdkTestCase {

    @Test
    public void exampleGameStartsTheSdk() {
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        CKUser.getInstance().login();
        game.pause().stop().destroy();

        List<String> shown = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExampleGame")) {
            // Everything from the first "=" onward is dropped, so a line such as "onLoginResult
            // userID=42" becomes "onLoginResult userID" and the test does not depend on the value
            // that was logged.
            shown.add(item.msg.replaceAll("=.*", ""));
        }
        // List equality checks both the order and the count, so the init result must come before
        // the login result, and any extra or repeated line under this tag fails the test.
        assertEquals(Arrays.asList("onInitResult success", "onLoginResult userID"), shown);
    }
}
