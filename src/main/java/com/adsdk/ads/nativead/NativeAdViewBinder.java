/*
 * Records the view IDs of a native ad layout (title, description, icon, call-to-action, logo,
 * advertiser, source, warning, domain, package, version) plus a media container View. It is built
 * through the nested NativeAdViewBinderBuilder. The builder holds mutable public fields, and the
 * binder's constructor copies each one through the builder's static getters. Every ID ends up in a
 * final field, so the binder is a snapshot of the builder's IDs at construction time. Each of the
 * two classes runs EcMQTs.classes2Init0 in its own static block when it is initialized.
 */
package com.adsdk.ads.nativead;

import android.support.util.EcMQTs;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * <p>视图控件映射</p>
 */

public class NativeAdViewBinder {
    public final int titleId;
    public final int descId;
    public final int iconId;
    public final int ctaId;
    public final int logoId;
    public final int advertiserId;
    public final int sourceId;
    public final int warningId;


    public final int domainId;      // 广告域名
    public final int packageId;     // 包名
    public final int versionId;     // 版本号
    /**
     * Not final, so it can be replaced after construction. It holds the same View reference as the
     * builder, not a copy.
     */
    public View mediaContainer;

    static {
        EcMQTs.classes2Init0(680);
    }

    public native View getView();
    public NativeAdViewBinder(@NonNull NativeAdViewBinderBuilder mBuilder) {
        titleId = NativeAdViewBinderBuilder.getTitleId(mBuilder);
        descId = NativeAdViewBinderBuilder.getDescId(mBuilder);
        iconId = NativeAdViewBinderBuilder.getIconId(mBuilder);
        ctaId = NativeAdViewBinderBuilder.getCtaId(mBuilder);
        logoId = NativeAdViewBinderBuilder.getLogoId(mBuilder);
        advertiserId = NativeAdViewBinderBuilder.getAdvertiserId(mBuilder);
        sourceId = NativeAdViewBinderBuilder.getSourceId(mBuilder);
        warningId = NativeAdViewBinderBuilder.getWarningId(mBuilder);
        mediaContainer = NativeAdViewBinderBuilder.getMediaContainer(mBuilder);

        domainId        = NativeAdViewBinderBuilder.getDomainId(mBuilder);
        packageId       = NativeAdViewBinderBuilder.getPackageId(mBuilder);
        versionId       = NativeAdViewBinderBuilder.getVersionId(mBuilder);
    }

    /**
     * 广告视图辅助类
     */
    public static final class NativeAdViewBinderBuilder {

        public View mediaContainer;        // 视频容器View
        /**
         * Set to 0 in the constructor; assign the title view ID before building the binder.
         */
        public int titleId;
        /**
         * descId, advertiserId, domainId, packageId and titleId have no setter in this builder, so
         * they are set by assigning the public field. The native setters cover icon, CTA, logo,
         * source, warning and version. Any ID never assigned reaches the binder as 0.
         */
        public int descId;
        public int iconId;
        public int ctaId;
        public int logoId;
        public int advertiserId;
        public int sourceId;
        public int warningId;


        public int domainId;      // 广告域名
        public int packageId;     // 包名
        public int versionId;     // 版本号

        static {
            EcMQTs.classes2Init0(176);
        }

        /**
         * The media View passed here is stored by reference and later handed to the binder by the
         * same reference.
         */
        public NativeAdViewBinderBuilder(View mMedia) {
            this.titleId = 0;
            this.mediaContainer = mMedia;
        }

        /**
         * 设置图标控件ID
         */
        @NonNull
        public final native NativeAdViewBinderBuilder setIconId(int iconId);


        /**
         * 设置行动按钮ID
         */
        @NonNull
        public final native NativeAdViewBinderBuilder setCtaId(int ctaId);

        /**
         * 设置Logo的ID
         */
        @NonNull
        public final native NativeAdViewBinderBuilder setLogoId(int logoId);

        /**
         * 设置广告来源的控件ID
         */
        @NonNull
        public final native NativeAdViewBinderBuilder setSourceId(int sourceId);

        /**
         * 设置广告警告控件ID
         */
        @NonNull
        public final native NativeAdViewBinderBuilder setWarningId(int warningId);


        /**
         * 设置版本号控件ID
         */
        @NonNull
        public final native NativeAdViewBinderBuilder setVersionId(int versionId);


        /**
         * 生成NativeAdViewBinder
         */
        @NonNull
        public final native NativeAdViewBinder build();

        /**
         * Static getters that the NativeAdViewBinder constructor calls. Each one just reads the
         * matching public field, so reading the field directly gives the same value.
         */
        public static int getIconId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.iconId;
        }

        public static int getVersionId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.versionId;
        }

        public static int getTitleId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.titleId;
        }

        public static int getAdvertiserId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.advertiserId;
        }

        public static int getLogoId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.logoId;
        }

        public static int getDomainId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.domainId;
        }

        public static int getWarningId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.warningId;
        }

        public static int getCtaId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.ctaId;
        }

        public static int getDescId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.descId;
        }

        public static int getPackageId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.packageId;
        }

        public static View getMediaContainer(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.mediaContainer;
        }

        public static int getSourceId(NativeAdViewBinderBuilder mBuilder) {
            return mBuilder.sourceId;
        }
    }
}
