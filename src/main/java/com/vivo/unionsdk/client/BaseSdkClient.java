/*
 * Implements the shared client entry points: initialisation, game-center jumps, authentication,
 * crash reporting and call dispatch. initSdk parses the caller's parameters into configInfo and
 * checks the thread, open id and process. Only in the configured process does it then initialise
 * the global singletons, refresh a cached device flag and load hooks; the hook task loads
 * components and reports readiness. ActivityMonitor's state goes to 1 and then 2 during init, and
 * to 3 and then 4 on login registration. Every empty method here is overridden by VivoSdkClient.
 */
package com.vivo.unionsdk.client;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.component.ComponentLoader;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config2.ConfigCache;
import com.vivo.unionsdk.dynamic.client.hook.HookLoader;
import com.vivo.unionsdk.dynamic.client.internal.InternalClient;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.session.AuthenticFlow;
import com.vivo.unionsdk.session.SdkStarter;
import com.vivo.unionsdk.activitymonitor.ActivityMonitor;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {

	/**
	 * Filled from the init parameters in initSdk and read later by subclasses. isProcessValid may
	 * rewrite its app type.
	 */
	protected VivoConfigInfo configInfo = new VivoConfigInfo();
	/**
	 * Set to true by isProcessValid outside the configured process. Nothing here clears it, and
	 * initSdk and some subclass methods return early while it is set.
	 */
	protected boolean isNotMainProcess;

	/**
	 * Throws IllegalArgumentException when not called on the main looper's thread or when openId
	 * is empty. The expected process is the configured process name, falling back to the package
	 * name, so an app that sets none is initialised only in its default process. An app type of -1
	 * is changed to 1 as a side effect.
	 */
	private boolean isProcessValid(Context context, String openId, VivoConfigInfo configInfo) {
		if (Looper.myLooper() != context.getMainLooper()) {
			throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 207));
		}

		if (TextUtils.isEmpty(openId)) {
			throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 169));
		}

		String mainProcess = configInfo.getProcessName();
		if (TextUtils.isEmpty(mainProcess)) {
			mainProcess = context.getPackageName();
		}
		if (configInfo.getAppType() == -1) {
			configInfo.setAppType(1);
		}

		String currentProcess = Helpers.getCurrentProcessNameNew(context);
		String msg = StringDecryptor.decryptString(new byte[]{}, 1) + mainProcess + XorDecoder.decode(new byte[]{}, 161) + currentProcess;

		LOG.d(XorDecoder.decode(new byte[]{}, 140), msg);
		// Outside the configured process the client stays uninitialised
		if (!mainProcess.equals(currentProcess)) {
			isNotMainProcess = true;
			return false;
		}
		return true;
	}

	@Override
	public void initSdk(Context context, String openId, final Map<String, String> params, final SdkInitCallback initFinished, InitCallback
			initCallback) {
		// Parsing and the SdkStarter switch happen before the process check, so they run in every
		// process. SdkStarter therefore sees the app type as parsed, before a -1 is replaced by 1.
		configInfo.fromMap(params);
		configInfo.setInitCallback(initCallback);
		SdkStarter.getInstance().setEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());

		// The boolean result is ignored; the outcome is read from isNotMainProcess instead, and
		// exceptions from the checks reach the caller.
		isProcessValid(context, openId, configInfo);
		// In a secondary process none of the singletons below are initialised, and initFinished is
		// never called.
		if (isNotMainProcess) {
			return;
		}
		Wave.init();
		SdkEnvironment.init(context);
		ChannelInfoManager.getInstance().init(context);
		// ConfigCache must be initialised before initVivoMobileFlag, which refreshes and reads it.
		ConfigCache.getInstance().init(context);
		initVivoMobileFlag(context);

		AuthenticFlow.getInstance().setOpenId(openId);

		ActivityMonitor.getInstance().setState(1);

		String clientFrom = params.get(XorDecoder.decode(new byte[]{}, 51));
		// Readiness is signalled only from this task: components are loaded with the raw params,
		// the monitor moves to state 2, and then initFinished fires. Callers should wait for that
		// callback rather than treat the return of initSdk as done.
		HookLoader.load(context, clientFrom, new SafetyTask() {
			@Override
			public void doTask() {
				LOG.d(StringDecryptor.decryptString(new byte[]{}, 174), StringDecryptor.decryptString(new byte[]{}, 198));
				ComponentLoader.loadComponents(InternalClient.getInstance(), params);
				ActivityMonitor.getInstance().setState(2);

				initFinished.onInitFinished();
			}
		});
	}

	@Override
	public void jumpGameCenter(Activity activity) {
		// The package name is stored under two keys and also passed as a separate argument to
		// JumpUtils.
		HashMap<String, String> keyValues = new HashMap<String, String>();
		keyValues.put(StringDecryptor.decryptString(new byte[]{}, 0), StringDecryptor.decryptString(new byte[]{}, 180));
		String name = activity.getPackageName();
		keyValues.put(XorDecoder.decode(new byte[]{}, 60), name);
		String packageName = activity.getPackageName();
		keyValues.put(XorDecoder.decode(new byte[]{}, 76), packageName);
		keyValues.put(XorDecoder.decode(new byte[]{}, 95), StringDecryptor.decryptString(new byte[]{}, 38));
		keyValues.put(XorDecoder.decode(new byte[]{}, 155), XorDecoder.decode(new byte[]{}, 159));
		String packageName2 = activity.getPackageName();
		JumpUtils.jumpToGameCenter(activity, StringDecryptor.decryptString(new byte[]{}, 28), packageName2, keyValues);
	}

	@Override
	public void registerLoginInfo(Activity activity, String type, String account, String token, String ssoid) {
		// Steps the monitor through states 3 and 4 only when it is at 2 or lower, so once it
		// reaches 4 further calls do nothing. The login arguments are not used here.
		int state = ActivityMonitor.getInstance().getState();
		if (state <= 2) {
			ActivityMonitor.getInstance().setState(3);
			ActivityMonitor.getInstance().setState(4);
		}
	}

	/**
	 * The config key depends on whether Helpers reports a vivo device. When the listener fires,
	 * the flag is true only if the cached value is non-empty and contains a fixed marker or the
	 * device product name. An empty or missing value stores false, under the same key in
	 * ChannelStorage.
	 */
	private void initVivoMobileFlag(final Context context) {
		final String key = Helpers.isVivoMobile() ? StringDecryptor.decryptString(new byte[]{}, 33) : XorDecoder.decode(new byte[]{}, 208);
		ConfigCache.getInstance().refresh(context.getPackageName(), new ConfigCache.RefreshListener() {
			@Override
			public void onUpdated() {
				String vivoChannel = ConfigCache.getInstance().getString(key, "");
				boolean isVivoMobile = false;
				if (!TextUtils.isEmpty(vivoChannel)) {
					isVivoMobile = vivoChannel.contains(StringDecryptor.decryptString(new byte[]{}, 82)) || vivoChannel.contains(Device.getProductName());
				}

				ChannelStorage.getInstance(context).putBoolean(key, isVivoMobile);
			}
		});
	}

	@Override
	public void reset() {
	}

	@Override
	public void showCoolLight(int direction) {
	}

	@Override
	public void gameVibrate(int type) {
	}

	@Override
	public void cancelVibrate() {
	}

	@Override
	public void doAuthentication(AuthenticCallback callback, Activity activity, String openId) {
		AuthenticFlow.getInstance().start(callback, activity, openId);
	}

	@Override
	public String getVersion() {
		return XorDecoder.decode(new byte[]{}, 141);
	}

	@Override
	public void onCrash(Throwable t) {
		CrashReporter.getInstance().report(t, true);
	}

	@Override
	public void doCall(SdkCall call) {
		// The factory picks a handler for each call, and the handler receives this client so it
		// can call back into it.
		CallHandlerFactory.create(call).handle(this, call);
	}

	@Override
	public void onPrivacyAgreed(Context context) {
		SdkStarter.getInstance().init(context);
	}

	@Override
	public void sendCommand(Context context, String orderId, String version, VivoCallback result) {
	}

	@Override
	public void getChannelInfo(ChannelInfoCallback callback) {
		ChannelInfoManager.getInstance().registerCallback(callback);
	}

	@Override
	public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
	}

	@Override
	public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
	}

	@Override
	public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
	}

	@Override
	public void reportRoleInfo(VivoRoleInfo roleInfo) {
	}
}
