/*
 * Shows a privacy agreement screen whose text, permission rows, age badge and buttons are set up
 * from the MainController and AdController singletons, and reports the user's choice through the
 * AgreementManager singleton. onCreate builds the view once, and onClick dispatches on the integer
 * tag of each button. Tag 2 agrees, while tags 1 and 3 either reject at once or first open a
 * cancel dialog, depending on the agreement type from getAgreementFlag. Agreeing or rejecting
 * calls agree() or reject() on AgreementManager, then its listener when one is set, then finish().
 * While the cancel dialog is up, rootView is invisible, and it is shown again when the user
 * returns to the agreement.
 */
package com.valvatec.agreement;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.config.MainController;
import app.network.AdController;
import app.sdk.SdkManager;
import app.sdk.SettingsStore;
import app.jni2.MetricsBridge;
import app.nativebridge5.DeviceStatus;
import app.nativebridge5.MainThread;
import app.nativebridge5.NativeLogger;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.libExtention.AgreementManager;
import com.libExtention.R;

import dialog.SizedDialog;

/**
 * Implements View.OnClickListener itself, so the three buttons and the age badge share one onClick
 * handler.
 */
public class PrivacyAgreementActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = XorDecoder.decode(new byte[]{}, 8);

    /**
     * 内容显示延时
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;

    /**
     * Each button gets a tag in onCreate that onClick switches on: close is 1, positive is 2 and
     * negative is 3.
     */
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * The dialogs are kept in fields so that their own listeners, created before assignment
     * finishes, can cancel them later.
     */
    private Dialog mLimitDialog;
    private Dialog cancelDialog;

    /**
     * Hidden while the cancel dialog is showing, and made visible again when the user goes back to
     * the agreement.
     */
    private View rootView = null;

    /**
     * Holds MainController's priority from onCreate. It picks the age badge drawable and is passed
     * to getStringRes when the badge is clicked.
     */
    int flag = 0 ;

    /**
     * Read from the launching intent and passed to every AdController page opened from the
     * agreement links.
     */
    int companyIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //安卓8.x且targetSdk>=28时不设置横竖屏
        if(getApplicationInfo().targetSdkVersion >= 28
                && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28){
            NativeLogger.log(XorDecoder.decode(new byte[]{}, 227), StringDecryptor.decryptString(new byte[]{}, 170));
        }
        else {
            // Otherwise the requested orientation is the int returned by getRetryCount, passed
            // straight to setRequestedOrientation.
            setRequestedOrientation(MainController.getInstance().getRetryCount());
        }
        MainController.getInstance().showInterstitial(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        rootView = findViewById(R.id.root_view);

        // Width fills the window and height wraps the content, centred, so the window is only as
        // tall as the agreement layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView phoneStatusPermission = (TextView) findViewById(R.id.phone_status_permission);
        TextView userPeivacyPermission = (TextView) findViewById(R.id.user_privacy_permission);
        TextView storagePermission = (TextView) findViewById(R.id.storage_permission);

        // All three permission rows start hidden, and the keyword loop turns on only those whose
        // marker string appears in some keyword.
        phoneStatusPermission.setVisibility(View.GONE);
        userPeivacyPermission.setVisibility(View.GONE);
        storagePermission.setVisibility(View.GONE);

        String[] keywords = MainController.getInstance().getKeywords();
        // A null or empty keyword list shows only the user-privacy row. Each keyword is tested
        // against all three markers, so one keyword can reveal several rows, and repeated matches
        // just set the same text again.
        if(keywords != null && keywords.length > 0){
            for (int i = 0; i < MainController.getInstance().getKeywords().length; i++) {
                String keyword = MainController.getInstance().getKeywords()[i];
                if(keyword.contains(StringDecryptor.decryptString(new byte[]{}, 112))){
                    userPeivacyPermission.setVisibility(View.VISIBLE);
                    userPeivacyPermission.setText(getResources().getString(R.string.user_privacy_permission_title) + getResources().getString(R.string.user_privacy_permission_desc));
                }

                if(keyword.contains(StringDecryptor.decryptString(new byte[]{}, 229))){
                    phoneStatusPermission.setVisibility(View.VISIBLE);
                    phoneStatusPermission.setText(getResources().getString(R.string.phone_status_permission_title) + getResources().getString(R.string.phone_status_permission_desc));
                }

                if(keyword.contains(XorDecoder.decode(new byte[]{}, 122))){
                    storagePermission.setVisibility(View.VISIBLE);
                    storagePermission.setText(getResources().getString(R.string.storage_permission_title) + getResources().getString(R.string.storage_permission_desc));
                }
            }
        }
        else {
            userPeivacyPermission.setVisibility(View.VISIBLE);
            userPeivacyPermission.setText(getResources().getString(R.string.user_privacy_permission_title) + getResources().getString(R.string.user_privacy_permission_desc));
        }



        // A missing extra gives 0.
        companyIndex = getIntent().getIntExtra(XorDecoder.decode(new byte[]{}, 56), 0);

        TextView tv = (TextView) findViewById(R.id.agreement_text);
        tv.setMovementMethod(LinkMovementMethod.getInstance());//设置点击生效
        // Flag 0 selects the main agreement text and its link positions; the cancel dialog asks
        // for flag 1.
        tv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.close_btn);
        // Tags rather than view ids drive onClick's switch; any view without a tag falls to its
        // else branch.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.negative_btn);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.positive_btn);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.age_appropriate_tips);
        NativeLogger.log(StringDecryptor.decryptString(new byte[]{}, 12), XorDecoder.decode(new byte[]{}, 69) + MainController.getInstance().getPriority());
        // Priorities 1 to 3 show the matching badge drawable.
        flag = MainController.getInstance().getPriority();
        switch (flag){
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_tips_level1));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_tips_level2));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_tips_level3));
                break;
            // Any other priority, including 0, hides the badge; it still receives the click
            // listener below.
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        // The badge has no tag, so its clicks reach onClick's else branch.
        ageAppropriateTips.setOnClickListener(this);

        // The negative button appears only for agreement types 4, 5 and 6, so the unset default of
        // 6 shows it.
        int agreementcurrentFlag = getAgreementFlag();
        if(agreementcurrentFlag == 4 || agreementcurrentFlag == 5 || agreementcurrentFlag == 6){
            nagativeBtn.setVisibility(View.VISIBLE);
        }
        else {
            nagativeBtn.setVisibility(View.GONE);
        }


        DeviceStatus.update(this);

        // Records an event string through SettingsStore once the screen is built; each click
        // handler below records its own string the same way before acting.
        SettingsStore.record(StringDecryptor.decryptString(new byte[]{}, 54));


    }

    /**
     * Reads the agreement type from AdController on every call instead of caching it, and maps -1
     * (unset) to 6.
     */
    private int getAgreementFlag() {
        int currentFlag;
        currentFlag = AdController.getInstance().getAgreementType();
        if(currentFlag == -1){
            //如果什么都没设置，默认最后一种类型
            currentFlag = 6;
        }
        return currentFlag;
    }

    /**
     * Builds agreement text with up to three link ranges. The index*_end values are lengths, not
     * end offsets. For flag 0 the first link covers characters 7 to 12 (end 7 + 6 = 13,
     * exclusive), the second 14 to 19 and the third 21 to 28. Flag 1 selects the cancel text, with
     * ranges 2 to 5, 7 to 10 and 12 to 17. The ranges must fit inside the chosen string, or
     * setSpan throws.
     */
    private SpannableStringBuilder createSpannableString(final int flag){



        String message;
        int index1_start;
        int index1_end;
        int index2_start;
        int index2_end;
        int index3_start;
        int index3_end;
        String token = MainController.getInstance().getToken();
        // A null or empty token chooses the text variant without the third link.
        if(TextUtils.isEmpty(token)){
            message = getResources().getString(R.string.agreement_content);
        }
        else {
            message = getResources().getString(R.string.agreement_content_with_token);
        }

        // Flag 1 replaces the message chosen above with the cancel-dialog text, again split on
        // whether a token exists.
        if(flag == 1){
            if(TextUtils.isEmpty(token)){
                message = getResources().getString(R.string.cancel_content);
            }
            else {
                message = getResources().getString(R.string.cancel_content_with_token);
            }


            index2_start = 7;
            index2_end = 4;

            index1_start = 2;
            index1_end = 4;
            index3_start = 12;
            index3_end = 6;
        }
        else {
            index1_start = 7;
            index1_end = 6;
            index2_start = 14;
            index2_end = 6;
            index3_start = 21;
            index3_end = 8;
        }


        SpannableStringBuilder  spannableString = new SpannableStringBuilder();
        spannableString.append(message);
        // With a token all three ranges are coloured, and without one only the first two, which
        // matches the clickable spans added below. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at
        // a range's end take its colour.
        if(!TextUtils.isEmpty(token)){

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 194))), index1_start, index1_start + index1_end, spannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 158))),  index2_start, index2_start + index2_end, spannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 175))),  index3_start, index3_start + index3_end, spannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 19))), index1_start, index1_start + index1_end, spannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 86))),  index2_start, index2_start + index2_end, spannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        // The first link records an event and then opens AdController's privacy guide for
        // companyIndex. updateDrawState keeps the default link paint but replaces its colour and
        // drops the underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                SettingsStore.record(StringDecryptor.decryptString(new byte[]{}, 90));
                AdController.getInstance().openPrivacyGuide(PrivacyAgreementActivity.this, companyIndex);

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 224)));
                ds.setUnderlineText(false);
            }
        };

        // The second link opens the information-collection list and then records its event, the
        // reverse order of the first link.
        ClickableSpan clickableSpan_2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AdController.getInstance().openInfoCollectionList(PrivacyAgreementActivity.this, companyIndex);
                SettingsStore.record(XorDecoder.decode(new byte[]{}, 226));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 192)));
                ds.setUnderlineText(false);
            }
        };


        // Clickable spans cover the same ranges as the colour spans; LinkMovementMethod on the
        // TextView routes taps to them.
        spannableString.setSpan(clickableSpan, index1_start, index1_start + index1_end, 0);
        spannableString.setSpan(clickableSpan_2, index2_start, index2_start + index2_end, 0);
        if(!TextUtils.isEmpty(token)){

            // Added only with a token, and opens the third-party sharing list for companyIndex.
            ClickableSpan clickableSpan_3 = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    AdController.getInstance().openThirdPartySharingList(PrivacyAgreementActivity.this, companyIndex);
                    SettingsStore.record(XorDecoder.decode(new byte[]{}, 70));

                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 4)));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan_3, index3_start, index3_start + index3_end, 0);



        }

        return  spannableString;
    }


    /**
     * True only when the session value for the key is non-empty and, lowercased, equals the string
     * from StringDecryptor; an empty value means no age dialog follows agreement.
     */
    private boolean enableEighteenAgeLimit() {
        String eighteen_age_limit = MainController.getInstance()
                .getSessionKey(StringDecryptor.decryptString(new byte[]{}, 160));
        if (TextUtils.isEmpty(eighteen_age_limit)) {
            return false;
        }
        return eighteen_age_limit.toLowerCase().equals(StringDecryptor.decryptString(new byte[]{}, 175));
    }


    /**
     * Builds a 300 dp wide dialog that cannot be cancelled by back or an outside touch, so only
     * its confirm text closes it. A null context shows nothing.
     */
    private void showAgeDialog(Context context){
        if(context == null){
            return;
        }
        mLimitDialog = new Dialog(context, R.style.AgeDialogStyle);

        View dialogInflate = LayoutInflater.from(context).inflate(R.layout.dialog_age_limit, null);
        TextView confirmBtn = dialogInflate.findViewById(R.id.age_dialog_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(dialogInflate);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window window = mLimitDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = MetricsBridge.dpToPx(context, 300);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        mLimitDialog.show();
    }

    /**
     * Opens the confirm-cancel dialog for agreement type flag. Its positive button agrees just as
     * the main positive button does, and its close icon returns to the agreement. Its negative
     * button rejects for types 3 and 6, but for other types, such as 2 or 5, it only dismisses the
     * dialog and shows the agreement again.
     */
    private void showCancelDialog(int flag) {

        SettingsStore.record(XorDecoder.decode(new byte[]{}, 179));
        cancelDialog = createMyDialog(this, "",
                getString(R.string.cancel_dialog_positive_text),getString(R.string.cancel_dialog_negative_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsStore.record(StringDecryptor.decryptString(new byte[]{}, 55));
                cancelDialog.cancel();

                // The dialog is cancelled first, then the agree callbacks run, then finish(), in
                // the same order as the main positive path.
                AgreementManager.getInstance(PrivacyAgreementActivity.this).agree();
                if(AgreementManager.getInstance(PrivacyAgreementActivity.this).listener != null){
                    AgreementManager.getInstance(PrivacyAgreementActivity.this).listener.onAgreed();
                }
                if(enableEighteenAgeLimit()){
                    // The age dialog is posted to the main-thread handler after 1.5 s and built on
                    // SdkManager's current activity, because this activity is finishing.
                    MainThread.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAgeDialog(SdkManager.getInstance().getCurrentActivity());
                        }
                        }, DELAYED_SHOW_AGE_TIP);
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SettingsStore.record(XorDecoder.decode(new byte[]{}, 71));
                // flag is the agreement type captured when this dialog was opened; it is not read
                // again here.
                if(flag != 3 && flag != 6){
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
                else {
                    closeDialog();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsStore.record(XorDecoder.decode(new byte[]{}, 208));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        //点击其他地方，对话框不消失
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();

        // INVISIBLE rather than GONE keeps the root layout's space, so the wrap-content window
        // does not collapse behind the dialog.
        rootView.setVisibility(View.INVISIBLE);


    }

    /**
     * Rejects through AgreementManager, notifies its listener when one is set, and finishes. Every
     * reject path in this class ends here.
     */
    private void closeDialog(){
        AgreementManager.getInstance(this).reject();
        if(AgreementManager.getInstance(this).listener != null){
            AgreementManager.getInstance(this).listener.onRejected();
        }
        finish();
    }


    @Override
    public void onClick(View v) {
        if(v.getTag() != null){
            // This local flag shadows the field and holds the button tag only inside this branch.
            int flag = (int)v.getTag();
            switch (flag){
                case 1:
                    SettingsStore.record(StringDecryptor.decryptString(new byte[]{}, 30));
                    int agreementcurrentFlag = getAgreementFlag();
                    // For the close button, types 2, 3, 5 and 6, including the unset default, ask
                    // first through the cancel dialog. Other types, such as 1 or 4, reject
                    // immediately.
                    if(agreementcurrentFlag == 2 || agreementcurrentFlag == 3 || agreementcurrentFlag == 5 || agreementcurrentFlag == 6){
                        showCancelDialog(agreementcurrentFlag);
                    }
                    else {
                        closeDialog();
                    }
                    break;
                case 2: //授权
                    SettingsStore.record(StringDecryptor.decryptString(new byte[]{}, 10));
                    AgreementManager.getInstance(this).agree();
                    if(AgreementManager.getInstance(this).listener != null){
                        AgreementManager.getInstance(this).listener.onAgreed();
                    }
                    if(enableEighteenAgeLimit()){
                        MainThread.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkManager.getInstance().getCurrentActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    SettingsStore.record(XorDecoder.decode(new byte[]{}, 18));
                    int cancelFlag = getAgreementFlag();
                    // The negative button is visible only for types 4 to 6. Of those, types 5 and
                    // 6 ask first and type 4 rejects at once.
                    if(cancelFlag == 5 || cancelFlag == 6){
                        showCancelDialog(cancelFlag);
                    }
                    else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            if(v.getId() == R.id.age_appropriate_tips){
                // Here flag is the field, the priority from onCreate, used to look up the badge's
                // URL; an empty result opens nothing.
                String url = MainController.getInstance().getStringRes(this, flag);
                if(!TextUtils.isEmpty(url)){
                    MainController.getInstance().openUrl(this, url);
                }
            }
        }
    }

    /**
     * Builds the cancel dialog from dialog_cancel_agreement at 330 by wrap-content with
     * CancelDialogStyle. Its message is the flag 1 text from createSpannableString, so its links
     * open the same AdController pages. Each listener is attached only when it is non-null.
     */
    private Dialog createMyDialog(Context context, String phonenumber, String mPositiveText, String mNagativeText, View.OnClickListener mPositiveClock,
                                  View.OnClickListener mNagativeClock, View.OnClickListener mClose){

        Dialog cancelDialog = new SizedDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_cancel_agreement, R.style.CancelDialogStyle);
        cancelDialog.setContentView(R.layout.dialog_cancel_agreement);
        TextView confirmBtn = (TextView) cancelDialog.findViewById(R.id.cancel_dialog_message);
        Button positiveButton = cancelDialog.findViewById(R.id.cancel_dialog_positive);
        Button negativeButton = cancelDialog.findViewById(R.id.cancel_dialog_negative);
        AppCompatImageView close = cancelDialog.findViewById(R.id.cancel_dialog_close);

        SpannableStringBuilder spannableString = createSpannableString(1);
        confirmBtn.setMovementMethod(LinkMovementMethod.getInstance());//设置点击生效
        confirmBtn.setText(spannableString, TextView.BufferType.SPANNABLE);

        positiveButton.setText(mPositiveText);
        negativeButton.setText(mNagativeText);


        if(mPositiveClock != null)
            positiveButton.setOnClickListener(mPositiveClock);
        if(mNagativeClock != null)
            negativeButton.setOnClickListener(mNagativeClock);
        if(mClose != null)
            close.setOnClickListener(mClose);
        return cancelDialog;
    }

    /**
     * Returns false, so touches that reach the activity itself are not consumed and trigger
     * nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The back key is consumed and ignored, so it cannot dismiss the agreement; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
