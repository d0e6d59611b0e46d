/*
 * Builds parameter maps for reports and hands them to FileDownloader.send, and keeps one
 * process-wide instance holding the application context, a persistent random id and a Handler on
 * its own background thread. sendReport fills the caller's map through fillReportParams, which
 * adds product, id, time, version, type, package and channel entries and then calls
 * fillDeviceIdentifiers. The send target depends on whether type is 0. The id comes from memory,
 * then from ChannelStorage, and is otherwise generated and saved. Which device identifiers get
 * added depends on a checked map entry, the Android SDK level and a default-preference flag.
 */
package com.vivo.unionsdk.report;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.identifier.DeviceIdInfo;
import com.vivo.unionsdk.config2.PrefStore;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.session.SdkStarter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReportHelper {
   private Context context;
   /**
    * Null until getOrCreateUuid first runs; after that it holds the same id that was saved through
    * ChannelStorage.
    */
   private String cachedUuid;
   /**
    * Bound to the looper of the HandlerThread started in the constructor, so work posted here runs
    * on that thread, not the caller's; nothing in this class quits the thread.
    */
   private Handler handler;
   /**
    * Filled once when the class loads; fillDeviceIdentifiers adds no identifiers when the map's
    * checked entry equals any of these values.
    */
   private static final List<String> blockedValues = new ArrayList<String>() {
      {
         this.add(StringDecryptor.decryptString(new byte[] {}, 249));
         this.add(XorDecoder.decode(new byte[] {}, 107));
         this.add(XorDecoder.decode(new byte[] {}, 211));
         this.add(XorDecoder.decode(new byte[] {}, 164));
         this.add(StringDecryptor.decryptString(new byte[] {}, 23));
         this.add(XorDecoder.decode(new byte[] {}, 73));
         this.add(XorDecoder.decode(new byte[] {}, 140));
         this.add(XorDecoder.decode(new byte[] {}, 99));
         this.add(StringDecryptor.decryptString(new byte[] {}, 62));
         this.add(XorDecoder.decode(new byte[] {}, 116));
         this.add(XorDecoder.decode(new byte[] {}, 102));
         this.add(XorDecoder.decode(new byte[] {}, 193));
      }
   };
   /**
    * Created lazily under the class lock in getInstance and kept for the life of the process.
    */
   private static ReportHelper instance;

   private ReportHelper(Context context) {
      this.context = context;
      // The thread is started before getLooper is called, because HandlerThread.getLooper returns
      // null for a thread that isn't alive.
      HandlerThread thread = new HandlerThread(StringDecryptor.decryptString(new byte[] {}, 159));
      thread.start();
      Handler threadHandler = new Handler(thread.getLooper());
      this.handler = threadHandler;
   }

   /**
    * Synchronized so concurrent first calls create one instance. Only the application context is
    * stored, so a passed Activity is not retained. Later calls ignore their argument, but the
    * first call needs a non-null context.
    */
   public static synchronized ReportHelper getInstance(Context context) {
      ReportHelper helper;
      if(instance == null) {
         Context appContext = context.getApplicationContext();
         helper = new ReportHelper(appContext);
         instance = helper;
      }

      helper = instance;
      return helper;
   }

   public Handler getHandler() {
      return this.handler;
   }

   /**
    * The map is filled in place, so the caller's map holds every added entry afterwards and
    * same-key entries the caller set are overwritten; type is also stored in it as a decimal
    * string.
    */
   public static void sendReport(HashMap<String, String> params, Context context, int type, String packageName, String effectiveName, String channel, boolean withChannelParams) {
      fillReportParams(params, context, type, packageName, effectiveName, channel, withChannelParams);
      String target;
      // Type 0 selects one target and any other value, negative included, selects the other.
      if(type == 0) {
         byte[] data = new byte[] {};
         target = XorDecoder.decode(data, 249);
      } else {
         target = StringDecryptor.decryptString(new byte[] {}, 19);
      }

      FileDownloader.send(target, params, null, null);
   }

   // Uses the in-memory id, then the stored one, and creates and stores a new one if both are empty.
   public String getOrCreateUuid() {
      if(TextUtils.isEmpty(this.cachedUuid) && TextUtils.isEmpty(this.cachedUuid = ChannelStorage.getInstance(this.context).getUuid())) {
         String uuid = UUID.randomUUID().toString();
         this.cachedUuid = uuid;
         ChannelStorage.getInstance(this.context).saveUuid(this.cachedUuid);
      }

      return this.cachedUuid;
   }

   /**
    * An empty effectiveName is resolved through PushRegistry. A notification found for packageName
    * supplies both the name and the channel, overriding the passed channel. Otherwise the
    * registry's current package becomes the name and the channel stays as passed.
    */
   private static void fillReportParams(HashMap<String, String> params, Context context, int type, String packageName, String effectiveName, String channel, boolean withChannelParams) {
      if(params == null) {
         params = new HashMap<>();
      }

      if(TextUtils.isEmpty(effectiveName)) {
         PushNotification notification = PushRegistry.getInstance().findByPackage(packageName);
         if(notification != null) {
            String notificationName = notification.getEffectiveName();
            String notificationChannel = notification.getChannel();
            channel = notificationChannel;
            effectiveName = notificationName;
         } else {
            effectiveName = PushRegistry.getInstance().getCurrentPackage();
         }
      }

      String productName = Device.getProductName();
      String key = StringDecryptor.decryptString(new byte[] {}, 224);
      params.put(key, productName);
      // Going through getInstance here means a report can create the singleton, so context must be
      // non-null when none exists yet.
      String uuid = getInstance(context).getOrCreateUuid();
      key = StringDecryptor.decryptString(new byte[] {}, 39);
      params.put(key, uuid);
      // The timestamp entry is the raw millisecond count, for example 1700000000000 becomes the
      // string "1700000000000".
      long now = System.currentTimeMillis();
      String value = String.valueOf(now);
      key = StringDecryptor.decryptString(new byte[] {}, 222);
      params.put(key, value);
      key = StringDecryptor.decryptString(new byte[] {}, 220);

      // The key is computed before the try; if building the date text throws, the failure is
      // logged and this entry is left out while the rest of the map is still filled.
      try {
         long currentTime = System.currentTimeMillis();
         Date date = new Date(currentTime);
         String dateText = String.valueOf(date);
         params.put(key, dateText);
      } catch (Throwable e) {
         value = e.toString();
         byte[] data = new byte[] {};
         String tag = XorDecoder.decode(data, 47);
         LOG.i(tag, value);
      }

      value = Helpers.formatPackageVersion(context);
      key = XorDecoder.decode(new byte[] {}, 237);
      params.put(key, value);
      value = String.valueOf(type);
      key = XorDecoder.decode(new byte[] {}, 112);
      params.put(key, value);
      key = StringDecryptor.decryptString(new byte[] {}, 223);
      params.put(key, packageName);
      key = StringDecryptor.decryptString(new byte[] {}, 178);
      value = XorDecoder.decode(new byte[] {}, 103);
      params.put(key, value);
      key = StringDecryptor.decryptString(new byte[] {}, 228);
      params.put(key, effectiveName);
      key = StringDecryptor.decryptString(new byte[] {}, 7);
      params.put(key, channel);
      // The version-code entry is only present when SdkStarter reports enabled; the empty-string
      // concatenation turns whatever getAppVersionCode returns into text.
      boolean enabled = SdkStarter.getInstance().isEnabled();
      if(enabled) {
         String versionCode = "" + Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[] {}, 86));
         key = StringDecryptor.decryptString(new byte[] {}, 38);
         params.put(key, versionCode);
      }

      // The SDK level is stored as a decimal string, for example 30 becomes "30".
      value = String.valueOf(Build.VERSION.SDK_INT);
      key = XorDecoder.decode(new byte[] {}, 60);
      params.put(key, value);
      String prefix = StringDecryptor.decryptString(new byte[] {}, 121);
      value = prefix + DynamicClientHelper.getInstance().getSdkVersion();
      key = StringDecryptor.decryptString(new byte[] {}, 20);
      params.put(key, value);
      // Channel parameters are only added when the caller asks for them.
      if(withChannelParams) {
         String channelParams = ChannelInfoManager.getInstance().getChannelParams();
         String channelKey = StringDecryptor.decryptString(new byte[] {}, 182);
         params.put(channelKey, channelParams);
      }

      // Runs last so its checks see the entries already placed in the map above, including any the
      // caller supplied.
      fillDeviceIdentifiers(params, context);
   }

   /**
    * Public and callable on any map. A blocked checked value stops all identifier entries;
    * otherwise the identifier steps run in order: ids on SDK 28 and above, then the IMEI on older
    * levels when allowed.
    */
   public static void fillDeviceIdentifiers(HashMap<String, String> params, Context context) {
      String checkedValue = params.get(StringDecryptor.decryptString(new byte[] {}, 44));
      if(!TextUtils.isEmpty(checkedValue) && blockedValues.contains(checkedValue)) {
         String tag = StringDecryptor.decryptString(new byte[] {}, 168);
         LOG.i(tag, XorDecoder.decode(new byte[] {}, 98));
      } else {
         String extraValue = params.get(XorDecoder.decode(new byte[] {}, 133));
         boolean firstMatch = TextUtils.equals(checkedValue, XorDecoder.decode(new byte[] {}, 9));
         boolean secondMatch = TextUtils.equals(checkedValue, StringDecryptor.decryptString(new byte[] {}, 125));
         // identifiers are left out for these two values unless the second entry is set
         if((firstMatch || secondMatch) && TextUtils.isEmpty(extraValue)) {
            String logTag = XorDecoder.decode(new byte[] {}, 109);
            String message = XorDecoder.decode(new byte[] {}, 141);
            LOG.i(logTag, message);
            return;
         }

         int sdkInt = Build.VERSION.SDK_INT;
         // On SDK 28 and above, the two id keys get empty strings when no IdInfo is available, so
         // the keys are still present.
         if(sdkInt >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            String key;
            if(idInfo != null) {
               String vaid = idInfo.getVaid();
               key = StringDecryptor.decryptString(new byte[] {}, 190);
               params.put(key, vaid);
               String oaid;
               // Only a DeviceIdInfo carries an oaid; any other IdInfo gets an empty one, which
               // then falls back to the value kept in PrefStore, with "" as its default.
               if(idInfo instanceof DeviceIdInfo) {
                  DeviceIdInfo deviceIdInfo = (DeviceIdInfo)idInfo;
                  oaid = deviceIdInfo.getOaid();
               } else {
                  oaid = "";
               }

               boolean missing = TextUtils.isEmpty(oaid);
               if(missing) {
                  PrefStore store = new PrefStore(context);
                  String storeKey = XorDecoder.decode(new byte[] {}, 191);
                  oaid = store.getString(storeKey, "");
               }

               key = StringDecryptor.decryptString(new byte[] {}, 85);
               params.put(key, oaid);
            } else {
               String firstKey = StringDecryptor.decryptString(new byte[] {}, 34);
               params.put(firstKey, "");
               key = XorDecoder.decode(new byte[] {}, 196);
               params.put(key, "");
            }
         }

         // The IMEI needs a non-null context, a default-preference flag that is true (false when
         // absent), and SDK below 29: for example 28 adds it and 29 does not.
         if(context != null) {
            boolean allowed = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(XorDecoder.decode(new byte[] {}, 15), false);
            if(allowed) {
               if(sdkInt < 29) {
                  String imei = Device.getImei(context);
                  String imeiKey = StringDecryptor.decryptString(new byte[] {}, 233);
                  params.put(imeiKey, imei);
               }
            }
         }
      }
   }
}
