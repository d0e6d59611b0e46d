/*
 * Resolves the launcher activity from the package manager and starts it through Robolectric's
 * ActivityController. It then walks the resulting decor view, and the latest dialog if it is still
 * showing, with a recursive printer. A failure during setup is reported, and the walk still runs
 * on whatever the activity built before it stopped.
 */
package com.ad.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start command (not a test; surefire runs it only when named):
 * mvn -q test -Dtest=StartScreenRunner
 * It starts the app under Robolectric through the manifest's launcher intent and prints what the
 * screen shows: its texts, buttons and images, and an open dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenRunner {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher query is limited to this app's package, so only its own entry activities
        // match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("The manifest names no launcher activity.");
            return;
        }
        // When several activities answer the launcher intent, only the first in the query result
        // is started.
        String name = found.get(0).activityInfo.name;
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Launcher activity: " + name);
        // The intent is aimed at that class and passed to buildActivity, so getIntent inside the
        // activity sees the launcher action and category.
        launcher.setClassName(context, name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launcher);
        // setup runs the full start sequence through resume. Any Throwable is caught so the screen
        // can still be printed.
        try {
            controller.setup();
        } catch (Throwable e) {
            System.out.println("The screen stopped while starting: " + e);
            // Only the first frame whose class name starts with the activity's name is printed,
            // which also matches its inner classes. That frame points at where in the screen's own
            // code the start failed.
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().startsWith(name)) {
                    System.out.println("  at " + frame);
                    break;
                }
            }
        }
        // controller.get returns the activity even when setup stopped partway.
        Activity activity = controller.get();
        System.out.println("The screen shows:");
        print(activity.getWindow().getDecorView(), "  ");
        // getLatestDialog can return a dialog that is already dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("An open dialog shows:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println(activity.isFinishing() ? "The screen is finishing." : "The screen stays open.");
    }

    /**
     * Prints a view and then, depth first, its descendants at the same indent. A view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is tested before TextView because Button extends TextView.
        if (view instanceof Button) {
            System.out.println(indent + "[button] " + ((Button) view).getText());
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out.
            if (text.length() > 0) {
                System.out.println(indent + "[text] " + text);
            }
        } else if (view instanceof ImageView) {
            // Images are printed by resource entry name, so a line needs both a drawable and an
            // id; getResourceEntryName throws for an id that is not a resource.
            if (((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID) {
                System.out.println(indent + "[image] " + view.getResources().getResourceEntryName(view.getId()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
