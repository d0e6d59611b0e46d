/*
 * An analytics base class whose nine native methods are bound through EcMQTs.classes2Init0(91) in
 * its static block. The abstract methods cover init, events, Activity and Application lifecycle,
 * sign-in, payments, items, levels and debug mode. A subclass inherits the native methods and must
 * implement every abstract one to be instantiable.
 */
package analytics.service;

import app.events.Badge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.EcMQTs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsTracker {
    static {
        // 注册本类的本地方法
        EcMQTs.classes2Init0(91);
    }

    /**
     * Native, so its behaviour lies outside Java, and it can run only after the static block has
     * bound it.
     */
    public native void setFirstLaunchEvent(Context context, List<String> events);

    public native void realTimeUpload(String accountName, HashMap<String, Object> crashData);

    public native void crashUpload(String remoteAccountName, HashMap<String, Object> crashData);

    public native void setAccountId(String accountId);

    public native void trackCustomParameter(String pId);

    public native void trackCommonParameter(Map<String, Object> map);

    public native void setDNAnalyticsInitCallBack(Badge callback);

    public native void onPageStart(String pageName);

    public native void onPageEnd(String pageName);

    /**
     * init returns a boolean whose meaning is left to each subclass.
     */
    public abstract boolean init(Context context);

    public abstract void event(Context context, String eventId);

    /**
     * event comes in three overloads: an id only, an id with a label, and an id with string
     * params; eventValue adds an int value to the params form.
     */
    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    public abstract void onCreate(Activity context);

    public abstract void onDestroy(Activity context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onPause(Activity context);

    public abstract void onResume(Activity context);

    public abstract void setOpenGLContext(GL10 gl10);

    public abstract void profileSignIn(String accountId);

    public abstract void profileSignIn(String provider, String accountId);

    public abstract void profileSignOff();

    /**
     * pay has two overloads: this one with cash, coin and source, and a later one that adds item,
     * amount and price.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(double coin, int source);

    /**
     * bonus likewise comes as coin with a source, or as an item with amount, price and source.
     */
    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String level2);

    public abstract void failLevel(String level, String level2);

    public abstract void setDebugMode(boolean debug);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void setPlayerLevel(int level);

    /**
     * These two take the Application at the platform's attachBaseContext and onCreate stages,
     * which the platform runs in that order.
     */
    public abstract void applicationAttachBaseContext(Application app);

    public abstract void applicationOnCreate(Application app);
}
