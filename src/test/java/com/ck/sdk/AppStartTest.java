/*
 * Robolectric tests of what application start sets up in CKSDK. They check the carrier suffix and
 * channel number chosen from the SIM, and that delegates named in manifest meta-data get the
 * application's attach, create and configuration calls. They also check where settings come from:
 * META-INF entries of the APK, then the ck_developer_config.properties asset, then defaults when
 * neither exists. The static calls list is shared by every Delegate and is cleared before use.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.CarriersUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends SdkTestCase {

    /**
     * Static because Delegate holds no reference to the test, so all Delegate instances append
     * here. It survives between tests, which is why the delegate test clears it first.
     */
    static final List<String> calls = new ArrayList<String>();

    /**
     * Records each application callback by a short name. The tests expect it to be created from
     * class names found in meta-data.
     */
    public static class Delegate implements IApplicationListener {
        public void onProxyCreate() {
            calls.add("create");
        }

        public void onProxyAttachBaseContext(Context base) {
            calls.add("attach");
        }

        public void onProxyConfigurationChanged(Configuration newConfig) {
            calls.add("config");
        }
    }

    @Test
    public void startReadsSettingsAndPicksCarrier() {
        CKSDK sdk = CKSDK.getInstance();
        assertTrue(sdk.getApplication() instanceof CKApplication);
        // With the default SIM the test expects the CMCC_MM suffix and channel number 2001. After
        // chinaTelecomSim attaches again, it expects CTCC_EGAME and 3001.
        assertEquals("CMCC_MM", sdk.getCarriersSubfix());
        assertEquals("2001", sdk.getChannelNo());

        chinaTelecomSim();
        assertEquals("CTCC_EGAME", sdk.getCarriersSubfix());
        assertEquals("3001", sdk.getChannelNo());

        // An AbstractSDKType that names its own carrier. CarriersUtil is expected to return that
        // choice unchanged.
        AbstractSDKType gameChoice = new AbstractSDKType() {
            public String getCarriersType(Context context) {
                return "CMCC_MM";
            }
        };
        assertEquals("CMCC_MM", CarriersUtil.getCarriersType(RuntimeEnvironment.getApplication(), gameChoice));
    }

    @Test
    public void delegatesFromMetaDataGetTheApplicationsCalls() {
        Application host = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // The proxy key ends in CMCC_MM, the suffix on the default SIM, and its value starts with
        // a dot, so it is resolved against the package. The second key holds the full class name.
        // The expected list has every callback twice, once for each key.
        metaData.putString("CK_APPLICATION_PROXY_NAME_CMCC_MM", ".AppStartTest$Delegate");
        metaData.putString("CK_Game_Application", Delegate.class.getName());
        // The package manager shadow lets the test set meta-data on the installed application info
        // before CKApplication reads it.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData = metaData;
        // calls is static, so entries from earlier tests must be removed first.
        calls.clear();

        CKApplication app = new CKApplication();
        app.attachBaseContext(host);
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        // Both delegates get attach, then both get create, then both get config, in the order the
        // test drives the application.
        assertEquals(Arrays.asList("attach", "attach", "create", "create", "config", "config"), calls);
    }

    @Test
    public void settingsComeFromApkThenFileElseDefaults() throws Exception {
        CKSDK sdk = CKSDK.getInstance();
        // These values come from the properties asset. The last part of the test hides that asset
        // to check the defaults.
        assertEquals(104, sdk.getCurrChannel());
        assertEquals("egame", sdk.getCKChannelName());
        assertEquals(1001, sdk.getCKAppID());
        assertEquals(300008000001L, sdk.getMmAppID());
        assertEquals(5, sdk.getEventUploadInterval());
        assertEquals("ck_demo_key", sdk.getCKAppKey());
        assertTrue(sdk.isEgamePlatform());
        assertTrue(CKUser.getInstance().isLoinToCp());
        assertEquals("http://127.0.0.1:18765/ck", sdk.getSdkSwichUrl());

        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The channel is in the entry name itself: META-INF/ckchannel_7 gives logic channel 7.
            // The SdkSwichUrl entry's content has spaces and a newline, which the test expects to
            // be trimmed.
            zip.putNextEntry(new ZipEntry("META-INF/ckchannel_7"));
            zip.putNextEntry(new ZipEntry("META-INF/SdkSwichUrl"));
            zip.write(" http://127.0.0.1:1/apk \n".getBytes("UTF-8"));
        }
        // Pointing sourceDir at the temporary zip makes the SDK read it as the installed APK.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        assertEquals(7, sdk.getLogicChannel());
        initGame();
        // After initGame the URL from the APK entry replaces the one from the properties asset.
        assertEquals("http://127.0.0.1:1/apk", sdk.getSdkSwichUrl());

        // no ck_developer_config.properties: every setting has its default
        Context bare = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                // The system assets hold none of the app's files, so the settings asset cannot be
                // found through this context.
                return Resources.getSystem().getAssets();
            }
        };
        // Deleting the zip removes the META-INF source too, so only defaults remain.
        apk.delete();
        sdk.onAppAttachBaseContext(RuntimeEnvironment.getApplication(), bare);
        // Defaults: channel 0, channel name "0", app ids 0, upload interval 10, empty key and URL,
        // null channel number, and both egame and login-to-CP off.
        assertEquals(0, sdk.getCurrChannel());
        assertEquals("0", sdk.getCKChannelName());
        assertEquals(0, sdk.getCKAppID());
        assertEquals(0, sdk.getMmAppID());
        assertEquals(10, sdk.getEventUploadInterval());
        assertEquals("", sdk.getCKAppKey());
        assertFalse(sdk.isEgamePlatform());
        assertNull(sdk.getChannelNo());
        assertFalse(CKUser.getInstance().isLoinToCp());
        assertEquals("", sdk.getSdkSwichUrl());
    }
}
