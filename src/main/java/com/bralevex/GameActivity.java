/*
 * Acts as the app's Android Activity by extending UnityPlayerActivity, and every method it
 * declares is native, so Java holds only signatures, fields and static setup. The static block
 * calls EcMQTs.classes2Init0 first, then builds a LifecycleOwner and hands it to a
 * LifecycleBridge; both are static and shared by all instances. Framework callbacks for lifecycle,
 * input, permissions and activity results arrive through the overrides, EventBus delivers events
 * through the @Subscribe methods, and the remaining public methods are the surface other code
 * calls. The public lists payList, tradeList and tradeInfoList are per-instance state open to any
 * holder of the activity.
 */
package com.bralevex;

import app.crypto.StringDecryptor;

import app.events.Token;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.EcMQTs;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.gamesdk.runtime.GameManager;
import com.aacqXbTTPE.runtime.LifecycleBridge;
import com.aacqXbTTPE.runtime.NativeEvent;
import com.aacqXbTTPE.runtime.SettingsRecord;
import com.gamebridge.FinalMarker;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Android instantiates activities itself, so the field initializers below, including the TAG
 * computation, run during that construction and before onCreate.
 */
public class GameActivity extends UnityPlayerActivity implements FinalMarker {

    /**
     * Static and final, so one owner exists per class load and every GameActivity instance shares
     * it.
     */
    private static final LifecycleOwner LIFECYCLE_OWNER;
    /**
     * Also shared by all instances and built from LIFECYCLE_OWNER; Java's definite-assignment rule
     * rejects any static block that reads the owner before assigning it, so the order in the block
     * below cannot be reversed.
     */
    private static final LifecycleBridge GAME_LIFECYCLE;
    /**
     * Private long that defaults to 0 until assigned; no other class can reach it from Java.
     */
    private long clickStartTime;
    /**
     * Private int that defaults to 0; like clickStartTime, only this class's own code can reach it
     * from Java.
     */
    private int clickTime;
    /**
     * Package-private and null until something assigns it, so other classes in com.bralevex can
     * read or replace it directly.
     */
    GameManager gameManager;
    /**
     * Computed anew for each instance by StringDecryptor.decrypt over this fixed byte array and
     * the int 77; an exception thrown there propagates out of the constructor and the activity is
     * not created.
     */
    private String TAG = StringDecryptor.decrypt(new byte[]{71, 72, 89, 102, 83, 67, 112, 114, 67, 72, 119, 86, 89, 119, 112,
            43, 66, 119, 61, 61, 10}, 77);
    /**
     * Starts empty and non-null for each instance; being public and mutable, any holder of the
     * activity, such as the task classes through their activity field, can change it, and since
     * ArrayList has no locking, use from several threads needs outside synchronization.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Same rules as payList, holding Strings instead of Integers.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * A third public list, also empty at construction and unsynchronized.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    // The native methods of this class are registered by the protector before first use.
    static {
        // First in the block, so it completes before LIFECYCLE_OWNER and GAME_LIFECYCLE are
        // assigned and before any GameActivity can be constructed.
        EcMQTs.classes2Init0(673);
        // Instantiating the anonymous class initializes it, so its own static block runs at this
        // point, after the outer call above.
        LIFECYCLE_OWNER = new LifecycleOwner() {
            static {
                EcMQTs.classes2Init0(82);
            }

            // @NonNull tells callers to expect a non-null Lifecycle, but Java does not check it at
            // runtime, so only the native body upholds it.
            @Override
            @NonNull
            public native Lifecycle getLifecycle();
        };
        // Receives the owner built just above; both fields are final, so neither can be replaced
        // after class initialization.
        GAME_LIFECYCLE = new LifecycleBridge(LIFECYCLE_OWNER);
    }

    /**
     * Static, so it is called on the class itself and needs no activity instance.
     */
    public static native void contentLayoutMoveUp();

    /**
     * Private, and takes one int more than the framework's onRequestPermissionsResult, so from
     * Java only code inside this class can call it.
     */
    private native void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int type);

    public native void AdClickedCall(String adType);

    /**
     * Takes the same SettingsRecord type that adevent receives from EventBus.
     */
    public native void AdResultCall(boolean result, SettingsRecord record);

    public native boolean CDKeyIsSupport();

    public native void ClearPayList(int code);

    public native void ClearTradeIdList(String appId);

    public native void ClearTradeInfoList(String appId);

    /**
     * Array results from native code may be null or empty, so callers should check both before
     * indexing.
     */
    public native String[] GetLostTradeIdList();

    public native String[] GetLostTradeInfoList();

    public native int[] GetPayList();

    public native void OpenWebGLGame(String url);

    public native void PayResultCallUnity(String code, String msg, String orderId, String extra);

    /**
     * The two TJBonus overloads differ in arity, two versus four arguments, so the argument count
     * alone picks one.
     */
    public native void TJBonus(double virtualCurrency, int happyBean);

    public native void TJBonus(String buyUserId, int payAmount, double virtualCurrency, int happyBean);

    public native void TJBuy(String item, int count, double price);

    public native void TJChargeResult(String gameRole);

    /**
     * Among the three TJCustomEvent overloads, the two-argument forms differ only by String versus
     * HashMap in the second slot, so TJCustomEvent("id", null) is ambiguous and will not compile
     * without a cast.
     */
    public native void TJCustomEvent(String eventId);

    public native void TJCustomEvent(String eventId, String gameRole);

    public native void TJCustomEvent(String eventId, HashMap<String, String> paramMap);

    /**
     * The TJEventValue overloads differ only in the second parameter, String or HashMap; a null
     * there needs a cast to pick one.
     */
    public native void TJEventValue(String eventId, String value, int gameRole);

    public native void TJEventValue(String eventId, HashMap<String, String> paramMap, int gameRole);

    /**
     * A call with numeric literals such as TJPay(1, 2, 0) widens to this double overload; the
     * String overload below is chosen only when Strings are passed.
     */
    public native void TJPay(double payAmount, double virtualCurrency, int payChannel);

    public native void TJPay(String payAmount, String virtualCurrency, int payChannel);

    /**
     * TJPayAndBuy splits the same way: doubles in the first and fourth slots pick this form, and
     * Strings there pick the next.
     */
    public native void TJPayAndBuy(double payAmount, String item, int count, double price, int payChannel);

    public native void TJPayAndBuy(String payAmount, String item, int count, String price, int payChannel);

    public native void TJPayCharge(String orderId, int amount, int payChannel);

    public native void TJProfileSignIn(String userId, String userName);

    public native void TJProfileSignOff();

    public native void TJUse(String place, int buyChannel, double happyBean);

    public native void abConfigCallUnity(String key);

    public native void accountLevelUnity(String state);

    /**
     * EventBus invokes this on the main thread for each posted SettingsRecord, but only while this
     * activity is registered as a subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(SettingsRecord record);

    public native void applicationExit();

    public native void authCertifyCallUnity(String result);

    public native int authState();

    public native void boxCallUnity(int resCode, String resMsg);

    public native void cashMoney(int payWay, String pkName, String accId, float amount, int isAliOpen);

    public native void certification(String started, String result);

    public native void checkAndShowDialogIfBlacklist();

    public native boolean checkHasCutout();

    public native void checkOrderId(String orderId);

    public native void closeAccount();

    public native void closeAd(String adName);

    public native void closeAutoPos(String adName);

    public native void closeMSGAD(String adName);

    public native String consumePayOrder(String orderId);

    public native void coolSplashCallUnity(String action, String data);

    public native void d(String tag, String msg);

    /**
     * Activity routes every touch here before the window's views; unless the native body calls
     * super.dispatchTouchEvent the views never see the event, and the boolean reports whether it
     * was consumed.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent ev);

    public native void downloadApp(String url);

    /**
     * EventBus picks between the two event methods by the posted object's class: a NativeEvent
     * reaches this one and a String the next, both on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(NativeEvent nativeEvent);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(String message);

    public native void exposure(String key, String value);

    public native void failLevel(String level, String extend);

    public native void finishLevel(String level, String extend);

    public native void gameHolidays();

    public native void gameSystemBind(String nid, String ticket, String TAG, String gg, String tt, int result_code);

    /**
     * The first two gameSystemLogin overloads match in every parameter except the eighth, String
     * versus HashMap, so a null literal there is ambiguous and must be cast; the third takes
     * twelve arguments and is chosen by count.
     */
    public native void gameSystemLogin(String user, String pass, String devId, int accountCid, int birthday, int userEki,
            int registerType, String record, String accountId, String applicationId, String viewId);

    public native void gameSystemLogin(String user, String pass, String devId, int accountCid, int birthday, int userEki,
            int registerType, HashMap<String, String> record, String accountId, String applicationId, String viewId);

    public native void gameSystemLogin(String user, String pass, String devId, String nonceStr, int account, int type,
            int userEki, int registerType, HashMap<String, String> record, String accountId, String applicationId,
            String viewId);

    public native void gameSystemQuery(String ticket);

    /**
     * This twelve-argument gameSystemQuery and the next differ only in the ninth parameter, String
     * versus HashMap, so a null in that slot needs a cast; the one-argument form is chosen by
     * count.
     */
    public native void gameSystemQuery(String label_id, String TAG, String gg, String tt, int result_code,
            int showapi_time_seconds, int bo, int account_cid, String r, String open_id, String account_type,
            String record);

    public native void gameSystemQuery(String log_code, String account_cid, String event_object_uid,
            String age_classification, int eid, int current_step, int appid, int is_compliant,
            HashMap<String, String> create_time, String card_id, String region_tag, String card_open_id);

    public native void gameSystemRegister(String uid, String exid, String app_log_code, int account_cid, int birthday,
            int user_eki, int register_type, HashMap<String, String> user_id, String accountId, String applicationId,
            String viewId);

    /**
     * The two gameSystemReport overloads both take seven arguments and differ only in the fifth,
     * String versus HashMap, so passing null there needs a cast.
     */
    public native void gameSystemReport(String uid, int reportType, int result, int gg, String tt, String errorType,
            String url);

    public native void gameSystemReport(String eid, int appid, int invitelevel, int clickScore,
            HashMap<String, String> accountType, String accountId, String ratingType);

    public native void getAccountInfo();

    public native void getAccountLevel();

    public native String getAdPositionParam(String adPosition, String key);

    public native String getAndroidId();

    public native String getAppKey();

    public native String getAppName();

    public native String getAppid();

    public native String getAssetsFileData(String fileName);

    public native boolean getAuditSwitch();

    public native String getAutoNodeInfo();

    public native int getBannerHeight(String type);

    public native void getBlackConfig(String appid);

    public native int getButtonType(int type);

    public native String getBuyChannel();

    public native String getBuyUserId();

    public native String getCLsn();

    public native void getCashConfig();

    public native String getChannel();

    public native int getChargeStatus();

    public native void getChatList();

    public native String getCity();

    public native String getConfigValue(String key);

    public native String getConfigVigameValue(String key);

    public native boolean getConsumeOrderSwitch();

    public native String getCountry();

    public native int getCurBatteryLev();

    public native String getCustomSwitch(String key);

    public native String getDefaultFeeInfo();

    /**
     * getDefaultFeeItem is chosen by argument type: an int index picks this form and a String code
     * the next, while a char or short argument widens to the int form.
     */
    public native String getDefaultFeeItem(int arrIndex);

    public native String getDefaultFeeItem(String payCode);

    public native int getDefaultPayType();

    public native void getDhmInfo(String appId);

    public native String getDnid();

    public native long getElapsedRealtime();

    public native String getFeeInfoByType(int type);

    public native String getFeeItemByTypeAndId(int type, int id);

    public native String getFeeItemByTypeAndId(int type, String payCode);

    public native void getGameNoticeConfig();

    public native int getGiftCtrlFlagUse(int guid);

    public native void getHbGroupMsg(int guid, String userinfo);

    public native int getHideAdFlag();

    public native String getHostUrl(String projectID, String subTime);

    public native String getImei();

    public native String getImsi();

    public native void getIntegralData();

    public native void getInviteDevoteList(int page, int pageSize);

    public native void getInviteDrawList(int page, int pageSize);

    public native void getInviteInfo();

    public native String getIp();

    public native int getIsHarmonyOs();

    public native boolean getKeyEnable();

    public native String getLanguage();

    public native String getLaunchOption();

    public native void getLoginNoticeConfig();

    public native void getLostOrderData();

    public native void getLostOrderDataV3();

    public native String getLsn();

    public native void getMailConfig(String appid);

    public native int getMarketType();

    public native int getMusicVolume();

    public native String getNativeData(String key);

    public native int getNetState();

    public native String getOaid();

    public native String getOpenGLVersion();

    public native void getOrderData(String orderId);

    public native void getOrderDataV3(String orderId);

    public native String getPkgName();

    public native String getPrjid();

    public native void getProdouctData();

    public native void getProdouctDataV3();

    public native int getQuestionResState();

    public native void getQuestionWinConfig();

    public native String getRedPacketSwitch();

    public native String getRemoteUrl(String prjid, String versionName);

    public native void getReportUserData();

    public native String getScreenSafeRect();

    public native String getSignature();

    public native String getSubChannel();

    public native int getSurveyResState();

    public native void getSurveyVerForNet();

    public native void getSurveyWinConfig();

    public native String getTasksActvitys();

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native String getUpdateInfo();

    public native void getUserInfo(int type);

    public native void getUserInfoResultCallUnity(boolean success, String result);

    public native void getUserSysInfo(String nid);

    public native String getUuid();

    public native void getVerForNet();

    public native String getVerName();

    public native int getVideoLimitOpenNum();

    public native void getWeChatInfo(int guid);

    public native String getWifiSSID();

    public native String getXyxConfigString();

    public native boolean grantedPermission(String permission);

    public native void hideUpdateWin();

    public native boolean identityCardVerification(String userName);

    public native void init();

    public native void initGameConfig(int flag);

    public native void inviteADReport(int type);

    public native void inviteBindWX(String code, String url, String appId, String extra);

    public native void inviteGetRankInfo();

    public native void inviteLogin();

    public native void invitePassReport(int level);

    public native void inviteShare();

    public native void inviteVisit();

    public native void inviteWithDraw(int type, float amount);

    public native boolean isAdBeOpenInLevel(String adName, int level);

    public native boolean isAdReady(String adtype);

    public native boolean isAdTypeExist(String adtype);

    public native boolean isBillingPointExist(String point);

    public native boolean isExistModule(String moduleName);

    public native boolean isMoreGameBtn();

    public native boolean isPatch();

    public native boolean isPayReady();

    public native boolean isSupportExit();

    public native boolean isSupportSocialAgent(int type);

    public native void kafkaReport(int type, String data);

    public native void login(int type);

    public native void loginAndGetUserInfo(int type);

    public native void loginResultCallUnity(boolean success);

    public native void msgAdResultCall(String result);

    public native String nativeGetConfigString();

    public native void netCashAliWithDraw(String aliAccount, String realName, String idCard, float amount, String orderId,
            String url, String extra);

    public native void netCashAwardCoins(int ticket);

    public native void netCashBindAL(String account);

    public native void netCashBindWX(String appid, String privateCode, String merchantCode, String payParams);

    public native void netCashCustomWithDraw(String id, float amount);

    public native void netCashEnterWallet();

    public native void netCashGetCoins();

    public native void netCashGetNewWithDraw(String uid, String sid, float amount);

    public native void netCashGetPiggly();

    public native void netCashGetPigglyInfo();

    public native void netCashGetRecordRequire(String featureBit);

    /**
     * Against the next overload the third argument decides: a float picks this form, an int picks
     * the next, and a long can widen only to float, so it lands here.
     */
    public native void netCashGetRequireWithDraw(String uid, String sId, float amount);

    public native void netCashGetRequireWithDraw(String featureBit, String itemId, int count);

    public native void netCashGetUserInfo(String url, String template);

    public native void netCashGetWithDrawConfig();

    /**
     * netCashLimitWithdraw is chosen by count: two arguments reach this form, three with a leading
     * String reach the next.
     */
    public native void netCashLimitWithdraw(int withdrawType, float value);

    public native void netCashLimitWithdraw(String withdrawData, int withdrawType, float value);

    public native void netCashLogin();

    public native void netCashQuickAward(int amount, String orderNo, int timeStamp);

    public native void netCashWXLogin(String userid, String sessionid, String privateCode, String devId);

    public native void netCashWithDrawCoins(String id, int coins, float amount);

    public native void netCashWithdraw(int type, float amount);

    public native void netCashWithdraw(String uid, int featureBit, float itemId);

    /**
     * triggerTime is a long, so an int value widens automatically, but int arithmetic that
     * overflows before widening, such as 3000 * 1000000 exceeding 2147483647, is already wrong by
     * the time it arrives.
     */
    public native void notifyNotification(int id, String title, long triggerTime, int requestCode,
            HashMap<String, String> contentMap);

    public native void ohayooGetAbConfig(String appid);

    public native void ohayooInitCallBack(String appname, String appkey, String baseurl, String devid, String subchannel);

    public native void ohayooSetInitCallback();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public native void onAdStart(boolean isAd, String adType);

    @Override
    public native void onBackPressed();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    /**
     * Android throws SuperNotCalledException if an override of onCreate, onStart, onResume,
     * onPause, onStop or onDestroy returns without calling the superclass version, so these native
     * bodies must make that call.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * Returning true marks the key as handled and stops it propagating further; returning false
     * lets it continue to other handlers.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Android calls this on an existing instance instead of creating a new one when the launch
     * mode or intent flags reuse it; getIntent() keeps returning the old intent unless setIntent
     * is called.
     */
    @Override
    public native void onNewIntent(Intent intent);

    public native void onPageEnd(String pageName);

    public native void onPageStart(String pageName);

    @Override
    public native void onPause();

    /**
     * grantResults lines up with permissions index by index; empty arrays mean the request was
     * interrupted and should be treated as cancelled.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void openActivityNotice();

    public native void openActivityPage();

    public native void openActivityWeb(String url, String title);

    public native void openAd(String adName);

    /**
     * openAd is chosen by count: a name alone, or a name plus x, y, width and height.
     */
    public native void openAd(String adName, int x, int y, int width, int height);

    public native void openAppraise();

    public native void openAuth();

    public native void openAutoPos(String adName);

    public native void openClientCenter(String UserId, String GameScore, boolean ShowSpeaker);

    public native void openDB();

    public native int openDeepLink(String uri);

    public native void openDialogWeb(String url, String eventCode);

    public native void openExitGame();

    /**
     * The openFeedback overloads differ only in how many Strings they take, zero, one or two.
     */
    public native void openFeedback();

    public native void openFeedback(String content);

    public native void openFeedback(String content, String contact);

    public native void openInnerUrl(String url);

    public native void openIntegralActivity();

    public native void openMarket(String packageName);

    public native void openMarketPlus(String packageName, String marketName);

    public native void openMiniProgram(String wxid, String action);

    public native void openMoreGame();

    public native void openNewIntegralActivity(String url);

    public native void openNewIntegralActivityV3(String url);

    public native boolean openNotificationSettings();

    public native void openPrivacyPolicy();

    public native void openQuestionH5(String url);

    public native void openQuestionnaire(String url);

    public native void openRank();

    public native void openSurveyH5(String url);

    public native void openUrl(String url);

    public native void openUserAgreement();

    public native void openUserAgreementByWeb();

    public native void openUserAgreementNoCompany();

    public native void openWxCustomer(String corpId, String url);

    public native void openWxCustomerResultCallUnity(String code, String msg);

    /**
     * The second openYsAd form adds a trailing int type after the same five arguments.
     */
    public native void openYsAd(String adName, int x, int y, int width, int height);

    public native void openYsAd(String adName, int x, int y, int width, int height, int type);

    public native int openZfbDp();

    /**
     * orderPay has sixteen overloads selected only by argument types and count: orderPay(3, "x")
     * takes the (int, String) form and orderPay("x", 3) the (String, int) form, while
     * orderPay(null) or orderPay(1, null) is ambiguous between the String and HashMap forms and
     * needs a cast.
     */
    public native void orderPay(int feeType);

    public native void orderPay(int feeType, int payWay);

    public native void orderPay(int feeType, int payWay, int payType, String code);

    public native void orderPay(int feeType, int payWay, String code);

    /**
     * The next overload is this one plus a trailing extra String, so the number of arguments picks
     * between them.
     */
    public native void orderPay(int feeType, int payWay, String code, String pkName, int appalipay, String aliAcc,
            String merName, String partner);

    public native void orderPay(int feeType, int payWay, String code, String pkName, int appalipay, String aliAcc,
            String merName, String partner, String extra);

    public native void orderPay(int feeType, String meta);

    public native void orderPay(int feeType, HashMap<String, String> payMap);

    public native void orderPay(String cpOrderId);

    public native void orderPay(String cpOrderId, int payWay);

    public native void orderPay(String payDesc, int payType, int payWay, String code);

    public native void orderPay(String payDesc, int payType, String code);

    public native void orderPay(String payDesc, int payWay, String code, String pkName, int appalipay, String aliAcc,
            String merName, String partner);

    public native void orderPay(String payDesc, int payWay, String code, String pkName, int appalipay, String aliAcc,
            String merName, String partner, String extra);

    public native void orderPay(String payDesc, String meta);

    public native void orderPay(HashMap<String, String> payMap);

    /**
     * The two orderPayWithType overloads differ only in the first parameter, int or String.
     */
    public native void orderPayWithType(int type, int appid, int payment, String product);

    public native void orderPayWithType(String payDesc, int type, int payment, String product);

    public native void pullLaunchAppList(String extData);

    public native void pvpAdReport(int type);

    public native void pvpBindWX(String code, String url, String template);

    public native void pvpGameStart(String name);

    public native void pvpLogin(String userid, String inviteCode, String url);

    public native void pvpReceiveAward(String url);

    public native void pvpTicketReport(int type, int count);

    public native void pvpWithDraw(String orderNo);

    public native void pvpWithDrawList(int page, int pageSize);

    public native void questionnaireUnity(boolean isCheck);

    public native boolean redeemEnable();

    public native void registerBoxCallback(Token token);

    public native void replenishmentPayOrder();

    public native void reportAbTestAction(String action);

    public native void reportBalance(int uAmount, int gAmount);

    public native void reportIntegral(String data);

    public native void reportUserData(String gameRole);

    public native void reportUserDataCallUnity(String state, int data, String message);

    public native void reportUserGameInfo(String type, String code, int level, String name, String uid, String sid,
            int balance, int launches, String launchOrder);

    public native void requestAliyunOSSCallUnity(String result, boolean success);

    public native void requestApkUpdateCallUnity(String res);

    public native void requestCDKeyCallUnity(String message, String key, String st);

    public native void requestCashInfoCallUnity(int reqType, String resCode, String resMsg);

    public native void requestGameParamCallUnity(String paramName, int adType);

    public native void requestGetNodeInfoCallUnity();

    public native void requestGetSceneNameCallUnity();

    public native void requestHbGroupInfoCallUnity(int state, String data, String message);

    public native void requestIntegralDataCallUnity(String state, String data);

    public native void requestInviteInfoCallUnity(int reqType, String resCode, String resMsg);

    public native void requestNetCashInfoCallUnity(int reqType, String resCode, String resMsg);

    public native void requestPermissions(String perms);

    public native void requestPushInfoCallUnity(boolean isAllowed);

    public native void requestPvpInfoCallUnity(int reqType, String resCode, String resMsg);

    public native void requestQuestionCallUnity(String state, String data);

    public native void requestSurveyCallUnity(String state, String data);

    public native void requestXyxConfig(String key);

    public native void setALiYunUpData(String data);

    public native void setAccountId(String key);

    public native void setAuthForceClose(boolean closed);

    public native void setCommonParameter(String json);

    public native void setConsumeOrderSwitch(boolean isOpen);

    public native void setDebug(boolean debug);

    public native void setDomainType(int type);

    public native void setGameName(String gameName);

    public native void setGameSystemUrl(String url);

    public native void setGameSystemUrl(String testUrl, String ghoUrl);

    public native void setHideAdFlag(int hideAdFlag);

    public native void setKeyEnable(boolean keyEnable);

    public native void setLogFlag(boolean flag);

    public native void setNodeInfo(String nodeInfo);

    public native void setPayWxFirst();

    public native void setPayZfbFirst();

    public native void setSceneName(String sceneName);

    public native void setTjParameter(String accountID);

    public native void setTrackArtifact(String trackArtifact);

    /**
     * share(null) is ambiguous between the String and HashMap forms and needs a cast to compile.
     */
    public native void share(String cid);

    public native void share(HashMap<String, String> info);

    public native void shockPhone();

    /**
     * time is a long, so int arguments widen to it automatically.
     */
    public native void shockPhoneTime(long time);

    public native void showCdKeyDialog(String url);

    public native void showMsgAD(String adName, String data);

    public native void showPayFailDialog();

    public native void showTipDialog(String msg, String context);

    public native void showToast(String message);

    public native void showYXDebugDialog();

    public native void startLevel(String level);

    public native void sumbitRankData(String jsonStr, int rankType, int score, int timeType, int extend);

    public native void test();

    public native void unshippedCallUnity(String returnCode, String orderJson);

    public native void upLoadFile(String imgBytes, String filePath);

    public native void updateADCfg();

    public native void updateOrderState(String orderId);

    public native void updateOrderStateV3(String orderId);

    public native void useCDKey(String cdKey);

    /**
     * The String comes back from native code, and Java places no non-null guarantee on it.
     */
    public native String wordFilter(String strNeedFiltering);

    public native void wordFilterUpdate();

    public native void xyxAdClickExposure(boolean isClick, String adType);
}
