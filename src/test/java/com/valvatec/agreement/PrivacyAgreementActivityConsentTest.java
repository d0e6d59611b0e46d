/*
 * Drives PrivacyAgreementActivity through an onCreate that ends in a
 * StringIndexOutOfBoundsException, then checks what was set up before that point and how onClick
 * answers. Options reach the screen through the consent_config preferences, and the answer is read
 * back from privacy_agreement. Each test therefore writes its config before startScreen and reads
 * storedAnswer after a click.
 */
package com.valvatec.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.libExtention.R;
import com.zenmeno.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The consent screen as the application starts it. Its link colours are hidden strings, which the
 * decoder stand-ins hand back empty, so onCreate stops at the agreement text (Color.parseColor of
 * ""); the permission lines come before that, and the buttons' answers are driven through
 * onClick with the tags that onCreate gives them (close 1, agree 2, negative 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityConsentTest {

    /**
     * Returns the preferences the screen reads its options from: keywords, agreement_type and the
     * age_tip_url_ entries.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("consent_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns the answer the screen stored under state, or null when nothing has been stored.
     */
    private static String storedAnswer() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE)
                .getString("state", null);
    }

    /**
     * create is expected to throw, and the test fails if it returns normally. The throw must also
     * come from Color.parseColor, so an unrelated crash is not taken for the expected one.
     */
    private static PrivacyAgreementActivity startScreen() {
        ActivityController<PrivacyAgreementActivity> controller = Robolectric.buildActivity(PrivacyAgreementActivity.class);
        try {
            controller.create();
            fail("the hidden link colours are empty and stop the screen at the agreement text");
        } catch (StringIndexOutOfBoundsException expected) {
            assertTrue(java.util.Arrays.toString(expected.getStackTrace()).contains("Color.parseColor"));
        }
        // The activity is still returned and holds whatever views onCreate set up before the
        // exception.
        return controller.get();
    }

    /**
     * Sets the tag that selects the answer, then calls onClick directly, as a real click would.
     */
    private static void click(PrivacyAgreementActivity activity, int viewId, int tag) {
        View button = activity.findViewById(viewId);
        button.setTag(tag);
        activity.onClick(button);
    }

    @Test
    public void keywordsShowEveryPermissionLineAndNoneShowsOnlyThePrivacyLine() {
        // Listing both permission keywords makes the phone-state and storage lines visible, each
        // showing its title followed by its description.
        config().edit().putString("keywords", "READ_PHONE_STATE,WRITE_EXTERNAL_STORAGE").commit();
        PrivacyAgreementActivity activity = startScreen();
        Context context = activity;
        TextView phone = activity.findViewById(R.id.phone_status_permission);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(context.getString(R.string.phone_status_permission_title) + context.getString(R.string.phone_status_permission_desc),
                phone.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.storage_permission).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_privacy_permission).getVisibility());

        // With no keywords, both permission lines are GONE and only the privacy line stays
        // visible.
        config().edit().remove("keywords").commit();
        activity = startScreen();
        assertEquals(View.GONE, activity.findViewById(R.id.phone_status_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.storage_permission).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_privacy_permission).getVisibility());
    }

    @Test
    public void agreeStoresTheAnswerOpensTheSplashAndFinishes() {
        PrivacyAgreementActivity activity = startScreen();
        click(activity, R.id.positive_btn, 2);

        // Agreeing with tag 2 stores "agreed", starts LaunchActivity and finishes this screen.
        assertEquals("agreed", storedAnswer());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void negativeAndCloseRejectWhenTheAgreementTypeHasNoCancelDialog() {
        // With agreement_type 4 the negative button, tag 3, rejects at once: "rejected" is stored,
        // no activity is started and the screen finishes.
        config().edit().putInt("agreement_type", 4).commit();
        PrivacyAgreementActivity activity = startScreen();
        click(activity, R.id.negative_btn, 3);
        assertEquals("rejected", storedAnswer());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // With agreement_type 1 the close button, tag 1, finishes the screen as well.
        config().edit().putInt("agreement_type", 1).commit();
        activity = startScreen();
        click(activity, R.id.close_btn, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAgeTipOpensThePageOfItsLevel() {
        // onCreate stops before it reads the level, so the tip keeps level 0.
        config().edit().putString("age_tip_url_0", "https://example.com/age-tips").commit();
        PrivacyAgreementActivity activity = startScreen();
        activity.onClick(activity.findViewById(R.id.age_appropriate_tips));

        // The tip opens its configured URL with an ACTION_VIEW intent started from the activity,
        // and the screen itself stays open.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/age-tips", opened.getDataString());
        assertFalse(activity.isFinishing());
    }
}
