/*
 * Shows app details in a landscape strip. The top row holds title, subtitle and info texts divided
 * by thin bars, and the row below holds three underlined action texts. bindData fills the texts
 * from the model's app info. Tapping any action text records its position in clickIndex, reports a
 * five-element click and opens a DislikeDialog for the bound model. The view's own onClick builds
 * click info from the touch coordinate fields inherited from AdBaseLinear and passes it to the
 * inherited widget listener.
 */
package com.vivo.ad.ending;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdBaseLinear;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdGenerator;

public class FiveElementView extends AdBaseLinear implements S15View {

    private LinearLayout topRow;
    private TextView titleText;
    private TextView subtitleText;
    private TextView infoText;
    private LinearLayout bottomRow;
    private TextView firstActionText;
    private TextView secondActionText;
    private TextView thirdActionText;

    private String firstLabel = XorDecoder.decrypt(new byte[]{}, 253);
    private String secondLabel = XorDecoder.decrypt(new byte[]{}, 198);
    private String thirdLabel = StringDecryptor.decrypt(new byte[]{}, 75);

    private AdModel adModel;
    private String adTag;

    private DislikeDialog adDialog;
    private int clickIndex;

    /**
     * One listener serves all three action texts and tells them apart by generated id. That is why
     * each id is set before the listener is attached.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is recorded from the tapped view: first gives 0, second 1, third 2. Any
            // other id leaves clickIndex unchanged.
            int viewId = v.getId();
            if (viewId == firstActionText.getId()) {
                clickIndex = 0;
            } else if (viewId == secondActionText.getId()) {
                clickIndex = 1;
            } else if (viewId == thirdActionText.getId()) {
                clickIndex = 2;
            }

            AdReportUtil.reportFiveElementClick(adModel, adTag);
            showAdDialog();
        }
    };

    public FiveElementView(Context context) {
        super(context);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        topRow = new LinearLayout(context);
        topRow.setOrientation(HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(topRow, layoutParams);

        titleText = new TextView(context);
        // The title and info are capped at 90dp and the subtitle at 180dp, and only the last
        // top-row text has no trailing separator. The action texts pass 0, so they have no width
        // cap.
        setupTextView(context, titleText, 90, topRow, true, false);
        subtitleText = new TextView(context);
        setupTextView(context, subtitleText, 180, topRow, true, false);
        infoText = new TextView(context);
        setupTextView(context, infoText, 90, topRow, false, false);

        bottomRow = new LinearLayout(context);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomRow.setOrientation(HORIZONTAL);
        addView(bottomRow, bottomParams);

        firstActionText = new TextView(context);
        firstActionText.setId(ViewIdGenerator.generateViewId());
        firstActionText.setOnClickListener(clickListener);
        setupTextView(context, firstActionText, 0, bottomRow, true, true);

        secondActionText = new TextView(context);
        secondActionText.setId(ViewIdGenerator.generateViewId());
        secondActionText.setOnClickListener(clickListener);
        setupTextView(context, secondActionText, 0, bottomRow, true, true);

        thirdActionText = new TextView(context);
        thirdActionText.setId(ViewIdGenerator.generateViewId());
        thirdActionText.setOnClickListener(clickListener);
        setupTextView(context, thirdActionText, 0, bottomRow, false, true);
    }

    /**
     * maxWidth is in dp, and 0 or less means no cap. hasSeparator appends a bar after the text in
     * the same row, and isAction adds an underline.
     */
    private void setupTextView(Context context, TextView textView, int maxWidth, LinearLayout container, boolean hasSeparator, boolean isAction) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, maxWidth));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
        textView.setTextColor(0xFF888888);
        if (isAction) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.addView(textView, textParams);

        if (hasSeparator) {
            // Despite its name, this 6dp value sets the bar's height and its margins on both
            // sides, giving a 1dp by 6dp bar with 6dp of space around it.
            int separatorWidth = DensityUtils.dp2px(context, 6.0f);
            View separator = new View(context);
            separator.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 66)));
            LayoutParams sepParams = new LayoutParams(DensityUtils.dip2px(context, 1.0f), separatorWidth);
            sepParams.gravity = Gravity.CENTER;
            sepParams.setMargins(separatorWidth, 0, separatorWidth, 0);
            container.addView(separator, sepParams);
        }
    }

    public void bindData(AdModel adModel, String adTag) {
        this.adModel = adModel;
        this.adTag = adTag;

        AdAppInfo appInfo = adModel.getAppInfo();
        // Without app info the top-row texts keep whatever they showed before, which is empty on
        // first bind. The action labels are set either way.
        if (appInfo != null) {
            titleText.setText(appInfo.getTitle());
            subtitleText.setText(appInfo.getSubtitle());
            infoText.setText(XorDecoder.decrypt(new byte[]{}, 84) + appInfo.getInfo());
        }

        firstActionText.setText(XorDecoder.decrypt(new byte[]{}, 110));
        secondActionText.setText(XorDecoder.decrypt(new byte[]{}, 121));
        thirdActionText.setText(XorDecoder.decrypt(new byte[]{}, 78));
    }

    private void showAdDialog() {
        // Taps before bindData stores a model do nothing.
        if (adModel == null) {
            return;
        }
        // A new dialog is created on each tap, so the isShowing check applies to this fresh
        // instance.
        adDialog = new DislikeDialog(getContext(), Gravity.CENTER, 0);
        adDialog.setData(adModel, adTag);
        if (!adDialog.isShowing()) {
            adDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Builds and reports the click info before notifying anyone. The listener is called only
        // when one has been set.
        AdClickInfo clickInfo = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ClickMode.NORMAL)
                .setArea(NativeManager.getInstance().getArea(v))
                .setHandlerJump(NativeManager.getInstance().handlerJump(v));
        ClickReporter.report(v, clickInfo);

        if (adWidgetClickListener != null) {
            adWidgetClickListener.onClick(v, clickInfo);
        }
    }
}
