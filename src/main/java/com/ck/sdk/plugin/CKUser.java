/*
 * Routes the game's user calls to a user plugin loaded by init. When no plugin loads, it simulates
 * one with toasts, an IMEI-based login and a test dialog. The page-transition methods record the
 * current page in viewState, and toLevel(String) also records a level ID and start time. The item,
 * sale and level-exit reporting methods later pass that state to CkEventTool, while the page
 * methods trigger CKAd loads or closes. sendUserDataToCkServer keeps its callback in a shared
 * field that the inner HTTP task and the test dialog listeners read once a result arrives. Calls
 * made before init's UI-thread runnable has run take the no-plugin branches.
 */
package com.ck.sdk.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.GameMsgListener;
import com.ck.sdk.interfaces.IUser;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.utils.DeviceUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;
import com.ck.sdk.utils.net.SubmitExtraDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CKUser {

    private static CKUser instance;

    public static int ASYNACTION_TYPE0 = 0;

    private static final String TAG = "CKUser";
    /**
     * Null until the runnable posted by init sets it, and it stays null when no plugin loads. Most
     * methods check it to choose between the plugin path, a simulated path, or doing nothing.
     */
    private IUser userPlugin;
    /**
     * Saved by setGameMsg, replaced on each call, and only read back through getGameMsgListener.
     */
    private GameMsgListener gameMsgListener;

    // 用户数据更新回调
    SendUserDataCallBack sendUserDataCallBack;

    //表示页面状态 -1普通状态 1表示关卡页面 2表示结算页面 3表示主界面 4表示商城
    private int viewState = -1;
    //绑定玩家进入关卡的时间
    private long toLevelTime;
    // 绑定玩家进入的关卡ID
    private String level_id;

    /**
     * Preference key under which init keeps the time of its first call, in epoch milliseconds.
     */
    public static final String USERFIRSTSTARTTIME = "userFirstStartTime";

    private CKUser() {
    }

    public void init() {
        // The -1 default marks the key as absent, so only the first init writes the timestamp and
        // later calls keep it.
        if (SPUtil.getLong(CKSDK.getInstance().getContext(), USERFIRSTSTARTTIME, -1) < 0) {
            SPUtil.setLong(CKSDK.getInstance().getContext(), USERFIRSTSTARTTIME, System.currentTimeMillis());
        }
        // Plugin loading is posted to the UI thread, so userPlugin is still null when init returns
        // and stays null until this runnable has run.
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
                if (userPlugin == null) {
                    // With no plugin, an empty InitResult is still reported so the SDK's init flow
                    // completes.
                    InitResult initResult = new InitResult();
                    CKSDK.getInstance().onInitResult(initResult);
                    //没有插件时模拟此插件的功能
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,初始化成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static CKUser getInstance() {
        if (instance == null) {
            instance = new CKUser();
        }
        return instance;
    }

    public void login() {
        LogUtil.iT(TAG, "login called; userPlugin==" + userPlugin);
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Simulated login: the device IMEI is stored under USER_ID and passed as the first
                // and third LoginResult values. Channel and app ID are turned into strings by
                // concatenating an empty string.
                if (userPlugin == null) {
                    SPUtil.setString(CKSDK.getInstance().getContext(), "USER_ID",
                            DeviceUtil.getIMEI(CKSDK.getInstance().getContext()));

                    LoginResult loginResult = new LoginResult(DeviceUtil.getIMEI(CKSDK.getInstance().getContext()),
                            CKSDK.getInstance().getCurrChannel() + "", DeviceUtil.getIMEI(CKSDK.getInstance()
                                    .getContext()), CKSDK.getInstance().getCKAppID() + "");

                    CKSDK.getInstance().onLoginResult(loginResult);
                    //没有插件时模拟此插件的功能
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,登陆成功", Toast.LENGTH_SHORT).show();
                } else {
                    userPlugin.login();
                }
            }
        });
    }

    public void login(final String customData) {
        LogUtil.iT(TAG, "login called ");
        // Unlike login(), there is no simulated path here; without a plugin the custom data is
        // dropped and nothing is reported.
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    userPlugin.login(customData);
                }
            });
        }
    }

    public boolean isSupportLogout() {
        // Reports false when no plugin is loaded.
        if (userPlugin == null) {
            return false;
        }

        return userPlugin.isSupportLogout();
    }

    public void logout() {
        LogUtil.iT(TAG, "logout called ");
        // Called directly on the caller's thread, unlike login and submitExtraData, which post to
        // the UI thread.
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    /**
     * 方法描述：提交角色信息<BR>
     */
    public void submitExtraData(final UserExtraData extraData) {
        LogUtil.iT(TAG, "submitExtraData called");
        // Without a plugin nothing happens, not even the SubmitExtraDataUtil upload. The util call
        // runs on the caller thread at once, so it may start before the plugin's submitExtraData
        // runs on the UI thread.
        if (userPlugin != null) {
            CKSDK.getInstance().getContext()
                    .runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            userPlugin.submitExtraData(extraData);
                        }
                    });

            // A null extraData is still handed to the plugin but skips the SubmitExtraDataUtil
            // upload.
            if (extraData != null) {
                SubmitExtraDataUtil.submitExtraData(extraData);
            }
        }
    }

    public void exit(final ExitIAPListener exitIAPListener) {
        LogUtil.iT(TAG, "exit called ");
        // The exit ad close after this post runs on the caller thread right away, with or without
        // a plugin, so it does not wait for the exit flow.
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Without a plugin, a toast is shown and the game's own exit is used through
                // showExit, so exitIAPListener must be non-null on this path.
                if (userPlugin == null) {
                    showTip();

                    exitIAPListener.showExit();
                } else {
                    userPlugin.exit(exitIAPListener);
                }
            }
        });
        //关闭退出广告
        CKAd.getInstance().closeAA(1, 11);
    }

    private void showTip() {
        //没有插件时模拟此插件的功能
        Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,默认使用cp退出", Toast.LENGTH_SHORT).show();
    }

    public void moreGame() {
        LogUtil.iT(TAG, "moreGame called userPlugin" + userPlugin);
        // Does nothing when no plugin is loaded.
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iT(TAG, "userPlugin.moreGame() call");
                    userPlugin.moreGame();
                }
            });
        }
    }

    public boolean isMusicEnabled() {
        // Defaults to false without a plugin.
        if (userPlugin == null) {
            return false;
        }

        return userPlugin.isMusicEnabled();
    }

    public void setGameType(int gameType) {
        LogUtil.iT("CKUser gameType", gameType);
        // Stored as given under the game_type key, with no range check.
        SPUtil.setInt(CKSDK.getInstance().getContext(), "game_type", gameType);
    }

    /**
     * 方法描述：获取是否需要渠道透传数据到cp<BR>
     */
    public boolean isLoinToCp() {
        // A null Boolean from the SDK params maps to false; otherwise the same key is read a
        // second time and unboxed.
        return CKSDK.getInstance().getSDKParams().getBoolean("LoginToCp") == null ? false : CKSDK
                .getInstance().getSDKParams().getBoolean("LoginToCp");
    }


    /**
     * Unlike toLevel(String), this neither stores the level ID nor sends a CkEventTool start
     * event, so later item and sale events keep whatever level_id was set before.
     */
    @Deprecated
    public void toLevel(int level_type, String level_name) {
        LogUtil.iT(TAG, "toLevel called ");
        viewState = 1;
        toLevelTime = System.currentTimeMillis();
        if (userPlugin == null) {
            toastMsg("进入关卡");
        } else {
            CKAd.getInstance().loadAd(1, 7);
        }
    }

    /**
     * Unlike exitLevel(String, boolean), this records no CkEventTool exit event or duration; only
     * the page reset and the ad calls happen.
     */
    @Deprecated
    public void exitLevel(int level_id, String level_name, boolean isSuccess) {
        LogUtil.iT(TAG, "exitLevel called ");
        viewState = -1;
        if (userPlugin == null) {
            toastMsg("退出关卡");
        } else {
            // 结算加载，关卡关闭
            CKAd.getInstance().loadAd(2, 2);
            CKAd.getInstance().closeAA(1, 2);
        }
    }

    /**
     * 方法描述：用户开始游戏<BR>
     *
     * @param level_id 关卡或副本的唯一标识(例：001,002)
     */
    public void toLevel(String level_id) {
        LogUtil.iT(TAG, "toLevel called ");
        viewState = 1;
        // Start time that exitLevel(String, boolean) reads to compute how long the level lasted.
        toLevelTime = System.currentTimeMillis();
        // Kept after exitLevel as well, so consumeEquipment and popupSale report the last level
        // entered until toLevel is called again.
        this.level_id = level_id;
        if (userPlugin == null) {
            toastMsg("进入关卡");
        } else {
            //评估广告关卡开始
            CkEventTool.setStatrLevel(level_id);
            CKAd.getInstance().loadAd(1, 7);
        }
    }

    /**
     * 方法描述：用户结束游戏<BR>
     *
     * @param level_id  关卡或副本的唯一标识(例：001,002)
     * @param isSuccess 是否成功通过关卡或副本 成功通过为true
     */
    public void exitLevel(String level_id, boolean isSuccess) {
        LogUtil.iT(TAG, "exitLevel called ");
        // Every exit method resets viewState to -1, so events reported afterwards carry the
        // normal-state value until the next enter method runs.
        viewState = -1;
        if (userPlugin == null) {
            toastMsg("退出关卡");
        } else {
            // Elapsed milliseconds since the last toLevel: entry at 1,000 and exit at 46,000 gives
            // 45,000. Without a prior toLevel, toLevelTime is 0 and the value equals the current
            // epoch time.
            long time = System.currentTimeMillis() - toLevelTime;
            //评估广告关卡结束
            CkEventTool.exitLevel(level_id, isSuccess, time);
            // 结算加载，关卡关闭
            CKAd.getInstance().loadAd(2, 2);
            CKAd.getInstance().closeAA(1, 2);
        }
    }

    /**
     * 方法描述：用户进入商店<BR>
     */
    public void toStore() {
        LogUtil.iT(TAG, "toStore called ");
        // The store is state 4; item and sale events reported while in the store carry that value.
        viewState = 4;
        if (userPlugin == null) {
            toastMsg("进入商城");
        } else {
            CKAd.getInstance().loadAd(1, 6);
        }
    }

    /**
     * 方法描述：用户结束商店<BR>
     */
    public void exitStore() {
        LogUtil.iT(TAG, "exitStore called ");
        viewState = -1;
        if (userPlugin == null) {
            toastMsg("退出商城");
        } else {
            CKAd.getInstance().loadAd(2, 1);
            CKAd.getInstance().closeAA(1, 1);
        }
    }

    /**
     * 方法描述：进入主界面<BR>
     */
    public void toMainView() {
        LogUtil.iT(TAG, "toMainView called ");
        viewState = 3;
        if (userPlugin == null) {
            // The simulated toast is posted to the UI thread through a small Runnable class rather
            // than toastMsg; the visible effect is the same.
            CKSDK.getInstance().getContext().runOnUiThread(new MainViewEnterToast(this));
        } else {
            CKAd.getInstance().loadAd(1, 8);
        }
    }

    /**
     * 方法描述：退出主界面<BR>
     */
    public void exitMainView() {
        LogUtil.iT(TAG, "exitMainView called ");
        viewState = -1;
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new MainViewExitToast(this));
        } else {
            // Leaving the main view only closes an ad and loads none, unlike exitStore and
            // exitLevel.
            CKAd.getInstance().closeAA(1, 10);
        }
    }

    /**
     * 方法描述：进入结算页面<BR>
     */
    public void toSettlement() {
        LogUtil.iT(TAG, "toSettlement called ");
        // The settlement page is state 2.
        viewState = 2;
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new SettlementEnterToast(this));
        } else {
            CKAd.getInstance().loadAd(1, 9);
        }
    }

    /**
     * 方法描述：退出结算页面<BR>
     */
    public void exitSettlement() {
        LogUtil.iT(TAG, "exitSettlement called ");
        viewState = -1;
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new SettlementExitToast(this));
        } else {
            CKAd.getInstance().closeAA(1, 5);
        }
    }

    /**
     * 方法描述：设置监听接收到游戏发来的消息<BR>
     *
     * @param gameMsgListener 监听接口
     */
    public void setGameMsg(GameMsgListener gameMsgListener) {
        // Replaces any earlier listener; getGameMsgListener returns the one set last.
        this.gameMsgListener = gameMsgListener;
        LogUtil.iT(TAG, "setGameMsg");

    }

    /**
     * 方法描述：获得道具使用该方法<BR>
     * <p/>
     *
     * @param equipment_id 道具唯一标识(例：001,002)
     * @param get_type     获得方式
     */
    public void getEquipment(String equipment_id, int get_type) {
        LogUtil.iT(TAG, "getEquipment called ");
        if (userPlugin == null) {
            toastMsg("获得道具,id=" + equipment_id);
        } else {
            // viewState reflects the last page method called: after toStore it is 4, and after
            // exitStore it is -1.
            CkEventTool.getEquipment(equipment_id, get_type, viewState);
        }
    }

    /**
     * 方法描述：消耗道具使用该方法<BR>
     * <p/>
     *
     * @param equipment_id 道具唯一标识(例：001,002)
     * @param remain_qty   剩余道具数量
     */
    public void consumeEquipment(String equipment_id, int remain_qty) {
        LogUtil.iT(TAG, "consumeEquipment called ");
        if (userPlugin == null) {
            toastMsg("使用道具,id=" + equipment_id);
        } else {
            // level_id comes from the most recent toLevel(String), or is null if that was never
            // called.
            CkEventTool.consumeEquipment(equipment_id, remain_qty, viewState, level_id);
        }
    }

    /**
     * 方法描述：弹出营销礼包调用该方法<BR>
     * <p/>
     *
     * @param popup_id 礼包ID
     */
    public void popupSale(String popup_id) {
        LogUtil.iT(TAG, "popupSale called ");
        if (userPlugin == null) {
            toastMsg("弹出营销礼包,id=" + popup_id);
        } else {
            CkEventTool.popupSale(popup_id, viewState, level_id);
        }
    }

    /**
     * 方法描述：toast 用于测试<BR>
     */
    private void toastMsg(final String msg) {
        // Posted to the UI thread so the page and event methods can be called from any thread in
        // simulated mode.
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(CKSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * sdk用户数据回传
     */
    public void sendUserDataToCkServer(Context context, String userId, String userName, SendUserDataCallBack
            sendUserDataCallBack) {
        // The callback is saved before any check because the test dialog listeners and the HTTP
        // task read it from this field. A second call overwrites it, so a request still pending
        // from an earlier call then reports to the newer callback.
        this.sendUserDataCallBack = sendUserDataCallBack;
        LogUtil.iT(TAG, "sendUserDataToCkServer called userId = " + userId + ";userName=" + userName);

        if (userPlugin == null) {
            // Without a plugin no request is sent; a test dialog lets the tester pick success or
            // failure, and userId is not checked on this path.
            CKSDK.getInstance().getContext().runOnUiThread(new SendUserResultTestTask(this));
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so both fail at once without sending a
        // request.
        if (TextUtils.isEmpty(userId)) {
            sendUserDataCallBack.sendUserDataFail("处理失败,传入的数据为空!");
            return;
        }

        JSONObject verifyInfo = new JSONObject();
        try {
            verifyInfo.put("userId", userId);
            // A null userName falls back to the userId: userId "42" with userName null sends both
            // fields as "42".
            verifyInfo.put("userName", userName != null ? userName : userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 组装服务器请求参数类
        RequestBean requestBean = RequestParamUtil.getLoginRequestBean("10001", verifyInfo);
        // 添加登录类型参数
        requestBean.addParam("loginType", "2");

        // The outcome reaches the caller only through sendUserDataCallBack, from the task's
        // onPostExecute.
        new SendUserDataToCkServerHttpAsyncTask(context).execute(requestBean);
    }


    /**
     * A non-static inner class, so it reads the outer sendUserDataCallBack when the response
     * arrives, not when the task was created.
     */
    protected class SendUserDataToCkServerHttpAsyncTask extends HttpAsyncTask<JSONObject> {

        private Context context;

        public SendUserDataToCkServerHttpAsyncTask(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // A null result is treated as a network failure: a toast plus a fail callback carrying
            // the same text.
            if (result == null) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                sendUserDataCallBack.sendUserDataFail("网络异常");
            } else {
                // 解析服务器响应数据
                try {
                    int resultcode = result.getInt("resultCode");
                    //判断结果是否正常
                    if (resultcode < 0) {
                        String errormsg = result.getString("errMsg");
                        Toast.makeText(mContext, errormsg, Toast.LENGTH_SHORT).show();
                        sendUserDataCallBack.sendUserDataFail(errormsg);
                    } else {
                        //服务器返回的用户id
                        String uid = result.optJSONObject("result").optString("uid");
                        SPUtil.setString(context, "USER_ID", uid);
                        sendUserDataCallBack.sendUserDataSuccess();
                        LogUtil.iT(TAG, "cp send user data success");
                    }
                } catch (JSONException e) {
                    // A missing resultCode, or a missing errMsg with an error code, lands here and
                    // is reported as a parse failure.
                    e.printStackTrace();
                    sendUserDataCallBack.sendUserDataFail("数据解析异常");
                }
            }
        }

    }


    /**
     * 方法描述：用户数据回传结果回调测试用例<BR>
     */
    final void sendUserResultTest() {
        // The negative button is labelled as the success test and the positive one as the failure
        // test. Each listener calls the callback stored by sendUserDataToCkServer.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CKSDK.getInstance().getContext()).setMessage
                ("点击\"成功测试\"，会收到发送用户信息成功回调;点击\"失败测试\"，会收到发送用户信息回调").
                setNegativeButton("成功测试", new SuccessClickListener(this)).
                setPositiveButton("失败测试", new FailClickListener(this));
        dialogBuilder.create().show();

    }

    /**
     * 方法描述：异步流程触发<BR>
     */
    public void asyncAction(String extra, int type) {
        LogUtil.iT(TAG, "asyncAction called ");
        // Forwarded on the caller's thread, not the UI thread; nothing happens without a plugin.
        if (userPlugin != null) {
            userPlugin.asyncAction(extra, type);
        }
    }

    public GameMsgListener getGameMsgListener() {
        return gameMsgListener;
    }
}
