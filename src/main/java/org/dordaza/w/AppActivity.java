/*
 * The main game activity, built on GameActivity. It records whether the app was launched from the
 * vivo game center, tells Unity when a later intent reveals such a launch, and passes every touch
 * event to TouchPlugin before normal dispatch. It also offers methods such as ShowToast, ExitGame
 * and OpenVivoGameCenter. parseIntent sets fromVivoCenterSign from both onCreate and onNewIntent,
 * and once the sign is "1" it never changes.
 */
package org.dordaza.w;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bralevex.GameActivity;
import com.plugin.runtime.TouchPlugin;
import com.unity3d.player.UnityPlayer;

import app.nativebridge5.NativeLogger;

public class AppActivity extends GameActivity {
    /**
     * Set in onCreate so that ExitGame can finish the activity; until then it is null.
     */
    private static Activity activity;
    private String DeviceId;
    /**
     * "-1" means no intent has been read yet, "0" means some other source, and "1" means the vivo
     * game center. IsOpenFromVivoCenter returns the value as it is.
     */
    private String fromVivoCenterSign = "-1";
    Toast toast;

    public String IsOpenFromVivoCenter() {
        return this.fromVivoCenterSign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        parseIntent(getIntent());
        Log.d("unity", "fromPackage onCreate");
        Log.d("unity", "fromPackage " + getChannel());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Captured before parsing, this is true when the sign is "-1" or "0". As a result, Unity
        // gets the message below only on the switch to "1", for example "0" to "1", and never
        // again on later vivo launches.
        boolean isColdBoot = !this.fromVivoCenterSign.equals("1");
        Log.d("unity", "fromPackage new intent");
        parseIntent(intent);
        if (isColdBoot && this.fromVivoCenterSign.equals("1")) {
            UnityPlayer.UnitySendMessage("SDKManager", "FromPackageCallBack", "");
        }
    }

    public void parseIntent(Intent intent) {
        // The sign is sticky: once it is "1", later intents cannot reset it to "0".
        if (this.fromVivoCenterSign.equals("1")) {
            return;
        }
        if (intent != null) {
            String fromPackage = intent.getStringExtra("fromPackage");
            Log.d("unity", "fromPackage " + fromPackage);
            if (!TextUtils.isEmpty(fromPackage) && fromPackage.equals("com.vivo.game")) {
                this.fromVivoCenterSign = "1";
                Log.d("unity", "fromPackage 1");
                return;
            }
            // Any other fromPackage, including a null or empty one, gives "0".
            this.fromVivoCenterSign = "0";
            Log.d("unity", "fromPackage 0");
            return;
        }
        // A null intent leaves the sign unchanged, so on the first launch it stays "-1".
        Log.d("unity", "fromPackage is null");
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The plugin sees each event before normal dispatch, and any Throwable it raises is logged
        // and swallowed, so touch handling carries on.
        genAndInvokeByPluginForDispatch(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void genAndInvokeByPluginForDispatch(MotionEvent ev) {
        try {
            TouchPlugin.getInstance().dispatchTouchEvent(ev);
        } catch (Throwable e) {
            NativeLogger.O0O0Oo("primer", "genAndInvokeByCheckPluginForDispatch error = " + e);
        }
    }

    public void ShowToast(String text) {
        Toast toast = this.toast;
        if (toast == null) {
            // 0 is Toast.LENGTH_SHORT.
            this.toast = Toast.makeText(this, text, 0);
        } else {
            // Cancelling the previous toast makes the new text replace it instead of queueing
            // behind it.
            toast.cancel();
            this.toast = Toast.makeText(this, text, 0);
        }
        Log.d("Unity", "@@@@Toast " + text);
        this.toast.show();
    }

    public void ExitGame() {
        activity.finish();
        // Ends the whole process with status 0 right after finish is requested.
        System.exit(0);
    }

    public void Policy() {
    }

    public void FaceBookLogin() {
    }

    public void OpenVivoGameCenter() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.dw.wxpk.vivo&t_from=Privilege_com.dw.wxpk.vivo"));
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 268435456 is FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        startActivity(intent);
    }
}
