/*
 * Acts as the single entry point that ties the host application, the game activity and the plugin
 * modules together. Startup runs in two phases. The application phase loads the SDK params,
 * selects a carrier suffix and builds IApplicationListener delegates from meta-data. Then
 * init(Activity) stores the activity, starts the user, pay and ad plugins, and schedules periodic
 * event upload. Plugins report back through onInitResult, onLoginResult, onPayResult and onResult,
 * which fan out to every registered ICKSDKListener. Activity lifecycle calls are relayed to every
 * IActivityCallback, and onStart/onStop also re-arm and cancel the upload runnable.
 */
package com.ck.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.database.UploadEventRunable;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKAd;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.CKCache;
import com.ck.sdk.utils.CarriersUtil;
import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.GetCfgParamUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.UpdateAppUtil;
import com.ck.sdk.utils.files.CacheDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * CKSDK 业务管理器。对外接口集。
 *
 */
public class CKSDK {

    /**
     * Meta-data key prefix; onAppAttachBaseContext appends "_" and the carrier suffix, so with the
     * default suffix the key read is "CK_APPLICATION_PROXY_NAME_CMCC_MM".
     */
    private static final String APP_PROXY_NAME              = "CK_APPLICATION_PROXY_NAME";                // 管理器的包名和类名
    private static final String APP_CHANNEL_NAME            = "CK_Channel_Application";            // 渠道定制的处理器包名和类名
    private static final String APP_GAME_NAME               = "CK_Game_Application";               // 游戏定制的处理器包名和类名
    /**
     * Passed to SDKTools.getLogicChannel so it can locate the channel string; getLogicChannel then
     * parses the result as an int.
     */
    private static final String LOGIC_CHANNEL_PREFIX        = "ckchannel_";                               // 复合渠道号前缀
    /**
     * Prepended to meta-data class names that begin with ".", turning relative names into fully
     * qualified ones.
     */
    private static final String DEFAULT_PKG_NAME            = "com.ck.sdk";                               // 插件机制默认包名

    /**
     * Lazily created by getInstance; the constructor is private, so this is the only instance the
     * SDK hands out.
     */
    private static CKSDK instance = null;

    private static String TAG = "CKSDK";
    private Activity context;
    private Application application;

    // 保存初始化参数
    private SDKParams developInfo;
    /**
     * Filled together with developInfo in onAppAttachBaseContext; stays null until then.
     */
    private Bundle metaData;

    // 保存渠道号
    private int channel;
    private String sdkUserID = null;
    /**
     * The same runnable is posted in initTask, re-posted on each onStart and removed on onStop, so
     * at most the handler's queue holds it between those calls.
     */
    UploadEventRunable uploadEventRunable;
    private Handler handler;
    private JSONArray result;
    private int count = 10;
    /**
     * When set before release(), release skips recording the exit event.
     */
    public boolean haveExit = false;
    /**
     * Seconds per minute; onStart multiplies the interval in minutes by it and by 1000 to get
     * milliseconds.
     */
    private int sec=60;

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Bound to the main looper at construction, so runnables posted through it run on the UI
     * thread whatever thread calls runOnMainThread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Chosen by CarriersUtil during onAppAttachBaseContext; it selects both the proxy meta-data
     * key and the CHANNEL_ param read into channelNo.
     */
    private String carriersSubfix;

    private List<ICKSDKListener> listeners;

    private List<IActivityCallback> activityCallbacks;

    private List<IApplicationListener> applicationListeners;

    private String channelNo;

    private CKSDK() {

        listeners = new ArrayList<ICKSDKListener>();
        activityCallbacks = new ArrayList<IActivityCallback>(1);
        applicationListeners = new ArrayList<IApplicationListener>(2);
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static CKSDK getInstance() {
        if (instance == null) {
            instance = new CKSDK();
        }
        return instance;
    }

    /**
     * Returns the cached channel once it is positive; otherwise reads it again on every call,
     * because 0 is also what an empty lookup stores.
     */
    public int getLogicChannel() {
        if (null != instance) {
            if (channel > 0) {
                return channel;
            }
        }

        String chStr = SDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);

        if (!TextUtils.isEmpty(chStr)) {
            // A non-numeric string makes Integer.valueOf throw NumberFormatException out of this
            // method.
            channel = Integer.valueOf(chStr);
        } else {
            channel = 0;
        }
        return channel;
    }

    /**
     * Manifest中第三方sdk适配配置的渠道号，如未适配则为0
     * @return
     */
    public int getCurrChannel(){
        //如果没有配置渠道号，返回0
        if (developInfo != null && developInfo.contains("CK_CHANNELID")){
            // Throws away nothing: the value is read only when the key exists, otherwise 0 marks
            // an unconfigured channel.
            return developInfo.getInt("CK_CHANNELID");
        }
        return 0;
    }

    public String getCKChannelName(){
        if (developInfo != null && developInfo.contains("CK_CHANNELNAME")){
            return developInfo.getString("CK_CHANNELNAME");
        }
        // With no channel name configured, the numeric channel is used as text, for example "0"
        // when no channel is configured either.
        return String.valueOf(getCurrChannel());
    }

    public int getCKAppID(){
        if(developInfo != null && developInfo.contains("CK_APPID")){
            return developInfo.getInt("CK_APPID");
        }
        return 0;
    }

    public long getMmAppID() {
        if (developInfo != null && developInfo.contains("AppID")) {
            return developInfo.getLong("AppID");
        }
        return 0;
    }

    public int getEventUploadInterval() {
        if (developInfo != null && developInfo.contains("EVENT_INTERVAL")) {
            return developInfo.getInt("EVENT_INTERVAL");
        }
        // The value is in minutes; the default of 10 gives a 600000 ms delay in onStart.
        return 10;
    }

    public String getCKAppKey(){
        if(developInfo != null && developInfo.contains("CK_APPKEY")){
            return developInfo.getString("CK_APPKEY");
        }
        return "";
    }

    /**
     * 游戏个性化配置数据。
     *
     * @return 游戏个性化配置数据
     */
    public JSONObject getGamePersonalCfg() {
        return CommonUtil.getGamePersonal(context);
    }

    /**
     * 添加监听器
     *
     * @param listener
     */
    public void setSDKListener(ICKSDKListener listener) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(IActivityCallback callback) {
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    public Application getApplication() {
        return application;
    }
    /**
     * 是否是EGAME渠道
     *
     * @return
     */
    public boolean isEgamePlatform() {
        boolean egame = false;
        // The channel id is compared as a string, so only an exact "104" counts.
        if (CKSDK.getInstance().getSDKParams() != null && "104".equals(CKSDK.getInstance().getSDKParams().getString("CK_CHANNELID"))) {
            egame = true;
        }
        LogUtil.iT("isEgamePlatform", egame);
        return egame;
    }
    /**
     * 游戏自己的用户id
     *
     * @return
     */
    public String getSDKUserID() {
        return sdkUserID;
    }
    public String getCarriersSubfix() {
        if (carriersSubfix != null) {
            return carriersSubfix;
        } else {
            // Fallback used when onAppAttachBaseContext has not run or CarriersUtil returned null.
            return "CMCC_MM";
        }
    }
    public void setCarriersSubfix(String carriersSubfix) {
        this.carriersSubfix = carriersSubfix;
    }

    public String getChannelNo() {
        return channelNo;
    }

    /**
     * 用于指定SDK与服务器进行交互的地方
     *
     * @return
     */
    public String getSdkSwichUrl() {
        // The META-INF config wins; the SDK param is consulted only when that lookup returns null,
        // and an empty string is returned when neither exists.
        String url = SDKTools.get_META_INF_Configs(context,"SdkSwichUrl");
        if(url==null) {
            if (developInfo != null && developInfo.contains("SdkSwichUrl")) {
                url = developInfo.getString("SdkSwichUrl");
            }else{
                url="";
            }
        }
        return url;
    }

    /**
     * AndroidManifest.xml application节点的onCreate调用
     *
     * @param application
     */
    public void onAppCreate(Application application) {
        // Relies on onAppAttachBaseContext having already filled applicationListeners; if it has
        // not, no delegate receives onProxyCreate.
        this.application = application;
        LogUtil.i(TAG, "onAppCreate applicationListeners.size=" + applicationListeners.size());
        for (IApplicationListener lis : applicationListeners) {
            LogUtil.i(TAG, "onAppCreate IApplicationListener=" + lis);
            lis.onProxyCreate();
        }
    }

    /**
     * AndroidManifest.xml application节点的attachBaseContext调用
     *
     * @param application
     * @param context
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        LogUtil.i(TAG, "CKSDK.onAppAttachBaseContext()");
        // Clearing first means a repeated attach rebuilds the delegate list instead of adding a
        // second copy of each delegate.
        applicationListeners.clear();

        // 读取程序中配置的SDK参数
        PluginFactory.getInstance().loadPluginInfo(context);
        developInfo = PluginFactory.getInstance().getSDKParams(context);
        metaData = PluginFactory.getInstance().getMetaData(context);

        String sdkTypeClass = developInfo.getString("SDKType");
        AbstractSDKType sdkType = null;
        if (sdkTypeClass != null) {
        	try {
        		// The SDKType param names an AbstractSDKType subclass created by reflection; any
        		// failure leaves sdkType null and the carrier lookup gets null.
        		sdkType = (AbstractSDKType) Class.forName(sdkTypeClass).newInstance();
			} catch (Exception e) {
				Log.e(TAG, "SDKTypeClass error,Use default.", e);
			}
        }
        carriersSubfix = CarriersUtil.getCarriersType(context, sdkType);
        // The channel number is looked up per carrier, for example "CHANNEL_CMCC_MM" for the
        // default suffix.
        channelNo = developInfo.getString("CHANNEL_" + carriersSubfix);
        // 根据运行商查询获取结果创建对应的SDK Application
        IApplicationListener delegate = newApplicationInstance(application, APP_PROXY_NAME + "_" + carriersSubfix);
        IApplicationListener appGame = newApplicationInstance(application, APP_GAME_NAME);
        IApplicationListener appChannel = newApplicationInstance(application, APP_CHANNEL_NAME);

        // The order fixes the call order for every later proxy callback: carrier delegate first,
        // then the game handler, then the channel handler; entries with no meta-data are skipped.
        if (delegate != null) {
            applicationListeners.add(delegate);
        }
        if (appGame != null) {
            applicationListeners.add(appGame);
        }
        if (appChannel != null) {
            applicationListeners.add(appChannel);
        }
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyAttachBaseContext(context);
        }
    }

    /**
     * AndroidManifest.xml application节点的onConfigurationChanged调用
     *
     * @param application
     * @param newConfig
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {

        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * 创建SDK对统一Application接口的实现类
     *
     * @param application the global Application.
     * @param metaName    the name configured in meta data, which indicates the class
     *                    implements IApplicationListener.
     * @return instance of class specified by metaName implements
     * IApplicationListener.
     */
    private IApplicationListener newApplicationInstance(Application application, String metaName) {
        IApplicationListener instance = null;
        String proxyAppName = SDKTools.getMetaData(application, metaName);
        LogUtil.i(TAG, "newApplicationInstance getMetaData" + proxyAppName);
        if (proxyAppName != null && !SDKTools.isNullOrEmpty(proxyAppName)) {
            // For example ".plugin.Foo" becomes "com.ck.sdk.plugin.Foo"; names without a leading
            // dot are used unchanged.
            if (proxyAppName.startsWith(".")) {
                proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
            }
            // Lookup and construction failures are printed and yield null, which the caller treats
            // as "no delegate".
            try {
                Class<?> clazz = Class.forName(proxyAppName);
                instance = (IApplicationListener) clazz.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Activity context) {
        // The activity must be stored before the plugins start, because getContext() is what they
        // and the upload task read.
        this.context = context;
        CKUser.getInstance().init();
        CKPay.getInstance().init();
        CKAd.getInstance().init();
        UpdateAppUtil.checkUpdateApp(context);
        //获取服务端参数
        GetCfgParamUtil.getInstance().getCfgparam();
        initEvent();
        initTask();
    }

    private void initCountly() {
    }

    private void initEvent(){
        CkEventTool.setInit();
    }

    /**
     * 启动定时上传Task
     */
    private void initTask(){
        //发送上传消息
        handler = new Handler();
        // new Handler() binds to the calling thread's looper, so init must run on a thread that
        // has one, normally the main thread.
        uploadEventRunable = new UploadEventRunable(handler,context);
        // The first upload runs 2 seconds after init; later runs are scheduled from onStart.
        handler.postDelayed(uploadEventRunable,2 * 1000);
    }



    /**
     * 退出
     */
    public void exitGame(ExitIAPListener exitIAPListener) {
        CKUser.getInstance().exit(exitIAPListener);
    }

    /**
     * 更多游戏
     */
    public void moreGame() {
        CKUser.getInstance().moreGame();
    }

    /**
     * 获取音乐
     *
     * @return
     */
    public boolean isMusicEnabled() {
        return CKUser.getInstance().isMusicEnabled();
    }

    /**
     * Posting defers the runnable to the main queue even when the caller is already on the main
     * thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    public Activity getContext() {
        return context;
    }

    public void onResult(int code, String msg) {
        if( code == 11){//错误信息时要去除内循环的对话框
            CKCache.getInstance().removeInternatDialog();
        }
        // A finished or failed request clears the pay start time and requests ads before listeners
        // are told, so listeners already see the reset state.
        CKPay.getInstance().setCallPayTime(0l);
        CKAd.getInstance().loadAd(2, 3);
        for (ICKSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onInitResult(InitResult result) {
        LogUtil.i(TAG, "listeners.size()=" + listeners.size());
        for (ICKSDKListener listener : listeners) {
            LogUtil.i(TAG, "listener=" + listener);
            listener.onInitResult(result);
        }
    }

    public void onLoginResult(LoginResult result) {
        for (ICKSDKListener listener : listeners) {
            listener.onLoginResult(result);
        }
    }

    /**
     * 切换帐号时调用，通知所有监听器。
     *
     */
    public void onSwitchAccount(){
        for (ICKSDKListener listener : listeners) {
            listener.onSwitchAccount();
        }
    }

    public void onSwitchAccount(LoginResult loginResult) {
    }

    public void onLogout() {
        for (ICKSDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    public void onPayResult(PayResult result) {
        CKCache.getInstance().removeInternatDialog();
        CKPay.getInstance().setCallPayTime(0l);
        CKPay.getInstance().setPaySuccessTime(System.currentTimeMillis());
        // Only pay types 101 through 106 add the price to CommonUtil's total; every payment,
        // whatever its type, adds to the CacheDataUtil total below.
        if (result.getPaySdkType() > 100 && result.getPaySdkType() <= 106) {
            CommonUtil.SetTotalMoney(context, result.getPrice());
        }
        CacheDataUtil.setUserTotalMoney(context, result.getPrice());
        for (ICKSDKListener listener : listeners) {
            listener.onPayResult(result);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        if (handler != null && uploadEventRunable != null){
            // The delay is the interval in minutes × 60 × 1000; with the default 10 that is 10 ×
            // 60 × 1000 = 600000 ms.
            handler.postDelayed(uploadEventRunable,getEventUploadInterval() * sec * 1000);
        }
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        if (handler != null && uploadEventRunable != null){
            // Stops pending uploads while the activity is not visible; onStart schedules the
            // runnable again.
            handler.removeCallbacks(uploadEventRunable);
        }
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
    }

    public void release() {
        LogUtil.iT(TAG,"release call");
        // The exit event is recorded here only when nothing set haveExit first, then callbacks
        // receive onDestroy.
        if(!haveExit) {
            CkEventTool.setExit(0);
        }
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }


}
