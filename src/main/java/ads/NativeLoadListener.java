/*
 * Handles the result of a native ad request made by NativeAdLoader. On success it puts the SDK
 * host view into the container, destroys the previous ad, and attaches event and dislike
 * listeners. It then either lets the SDK draw an express ad or fills an inflated layout with the
 * ad's title, text, button, icon, media and logo. Both paths end by binding the ad to the host
 * view with the collected view info. All state it reads and replaces lives on the shared
 * NativeAdLoader, so loadAd must set the loader, host view and size before this callback arrives.
 */
package ads;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.core.api.AdError;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.mivetra.livecall.R;

import java.util.ArrayList;
import java.util.List;

public final class NativeLoadListener implements ATNativeNetworkListener {
    /**
     * The holder supplies the loader, host view, size and activity, and it is where the newly
     * loaded ad is stored.
     */
    public final NativeAdLoader holder;
    public final LinearLayout container;

    public NativeLoadListener(NativeAdLoader holder, LinearLayout container) {
        this.holder = holder;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded() {
        // 拉取广告成功
        Log.i("toponad", "onNativeAdLoaded");
        // Returning early leaves the previous ad and its views untouched when the loader or its ad
        // is missing.
        if (holder.nativeLoader == null) return;
        NativeAd nativeAd = holder.nativeLoader.getNativeAd();
        if (nativeAd == null) return;
        if (holder.adView != null) {
            holder.adView.removeAllViews(); // 确保任何曾经添加过的子View去掉
            // The host view is added only while it has no parent, so later loads reuse the view
            // already in the container. Adding a view that already has a parent would throw.
            if (holder.adView.getParent() == null) {
                container.addView(holder.adView, new LinearLayout.LayoutParams(holder.adWidth, holder.adHeight)); // 添加到容器中
            }
        }

        // The old ad is destroyed before the field is overwritten, so only the newest ad stays
        // live.
        if (holder.nativeAd != null) {
            holder.nativeAd.destory();
        }

        holder.nativeAd = nativeAd;
        holder.nativeAd.setNativeEventListener(new NativeEventListener(holder));
        holder.nativeAd.setDislikeCallbackListener(new NativeDislikeListener(holder)); // 不喜欢，关闭监听回调
        // The media height keeps a 1024:600 ratio to the ad width. For example, adWidth 1020 gives
        // 612000 / 1024 = 597 after integer division. A width of zero or less falls back to
        // WRAP_CONTENT.
        int height = (holder.adWidth * 600) / 1024;
        if (height <= 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Both paths pass this info to prepare at the end. The express path leaves it empty.
        ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
        if (holder.nativeAd.isNativeExpress()) {
            // Express ads are drawn by the SDK itself, so no custom layout is passed.
            holder.nativeAd.renderAdContainer(holder.adView, null);
        } else { // 自渲染广告, 需要开发者自己进行渲染, 展示到页面中.
            Activity activity = holder.activity;
            // The layout is inflated without a parent and is attached only when it is handed to
            // renderAdContainer at the end of this branch.
            View customView = LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null);

            TextView CTAView; // Call to action button.
            TextView titleView; // Title text view.
            TextView descView; // Description text view.
            TextView sourceView; // Source text view.
            FrameLayout imageLayout; // Icon view.
            FrameLayout videoFrameLayout; // Video or Main image view.
            ATNativeImageView iconImageLogoView; // adChoice view.

            titleView = customView.findViewById(R.id.native_ad_title);
            descView = customView.findViewById(R.id.native_ad_desc);
            CTAView = customView.findViewById(R.id.native_ad_install_btn);
            sourceView = customView.findViewById(R.id.native_ad_from);
            imageLayout = customView.findViewById(R.id.native_ad_image);
            videoFrameLayout = customView.findViewById(R.id.native_ad_content_image_area);
            iconImageLogoView = customView.findViewById(R.id.native_ad_logo);

            // The checks below decide what to show and register based on which of these material
            // values are present.
            IATThirdPartyMaterial nativeAdMaterial = holder.nativeAd.getAdMaterial();
            // This list collects the views that respond to clicks. The title, description, button,
            // icon and whichever media view is chosen all go in; the source label and logo do not.
            List<View> clickViewList = new ArrayList<>();

            String title = nativeAdMaterial.getTitle();
            String desc = nativeAdMaterial.getDescriptionText();

            View iconView = nativeAdMaterial.getAdIconView();
            String iconImageUrl = nativeAdMaterial.getIconImageUrl();

            String ctaText = nativeAdMaterial.getCallToActionText();

            // The media view is requested with the media frame as its target. If one is returned,
            // it is still detached from any other parent before being added.
            View videoView = nativeAdMaterial.getAdMediaView(videoFrameLayout);

            String adChoiceIconUrl = nativeAdMaterial.getAdChoiceIconUrl();
            String adSource = nativeAdMaterial.getAdFrom();
            View adLogoView = nativeAdMaterial.getAdLogoView();

            // 处理标题
            titleView.setText(title);
            nativePrepareInfo.setTitleView(titleView);
            clickViewList.add(titleView);

            // 处理文本
            descView.setText(desc);
            nativePrepareInfo.setDescView(descView);
            clickViewList.add(descView);

            // 处理按钮
            if (!TextUtils.isEmpty(ctaText)) {
                CTAView.setText(ctaText);
            } else {
                CTAView.setVisibility(View.GONE);
            }
            // The button is registered as the call-to-action view even when it is hidden because
            // its text is empty.
            nativePrepareInfo.setCtaView(CTAView);
            clickViewList.add(CTAView);

            // 处理 Icon图标
            ATNativeImageView imageView = new ATNativeImageView(activity);
            // When the network supplies no icon view, an SDK image view loads the icon from its
            // URL. Otherwise the supplied view goes into the icon frame.
            if (iconView == null) { // 使用图标地址
                imageLayout.addView(imageView);
                imageView.setImage(iconImageUrl);
                nativePrepareInfo.setIconView(imageView);
                clickViewList.add(imageView);
            } else { // 使用返回的图标视图
                imageLayout.addView(iconView);
                nativePrepareInfo.setIconView(iconView);
                clickViewList.add(iconView);
            }

            // 处理主视图
            if (videoView != null) { // 广告源返回的媒体视图
                // A view can have only one parent, so it is removed from any earlier one before
                // being added to the frame.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.CENTER;
                videoView.setLayoutParams(layoutParams);
                videoFrameLayout.addView(videoView, layoutParams);
                clickViewList.add(videoView);
            } else if (!TextUtils.isEmpty(nativeAdMaterial.getVideoUrl())) { // 视频地址
                String videoUrl = nativeAdMaterial.getVideoUrl();
                VideoView mVideoView = new VideoView(activity);
                mVideoView.setVideoURI(Uri.parse(videoUrl));
                mVideoView.setOnPreparedListener(new VideoPreparedListener());
                mVideoView.start();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.CENTER;
                mVideoView.setLayoutParams(layoutParams);
                videoFrameLayout.addView(mVideoView, layoutParams);
                clickViewList.add(mVideoView);
            } else { // 主图
                ATNativeImageView mMainImageView = new ATNativeImageView(activity);
                mMainImageView.setImage(nativeAdMaterial.getMainImageUrl());
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                mMainImageView.setLayoutParams(videoLayoutParams);
                videoFrameLayout.addView(mMainImageView, videoLayoutParams);
                nativePrepareInfo.setMainImageView(mMainImageView);
                clickViewList.add(mMainImageView);
            }

            // from
            if (!TextUtils.isEmpty(adSource)) {
                sourceView.setText(adSource);
            } else {
                sourceView.setVisibility(View.GONE);
            }
            // The source view is registered whether it is shown or hidden.
            nativePrepareInfo.setAdFromView(sourceView);

            // adlogo or adchoice
            if (!TextUtils.isEmpty(adChoiceIconUrl)) { // Adchoice 返回图片地址
                iconImageLogoView.setImage(adChoiceIconUrl);
                nativePrepareInfo.setAdLogoView(iconImageLogoView);
            } else {
                if (adLogoView != null) { // 返回视图
                    // The network's logo view goes into the frame around native_ad_logo, and is
                    // added only if the lookup returns a view.
                    FrameLayout frameLayout = customView.findViewById(R.id.native_ad_logo_container);
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.addView(adLogoView);
                        nativePrepareInfo.setAdLogoView(adLogoView);
                    }

                }
            }
            // The choice icon slot is 40×10 dp, anchored to the bottom right. At density 3 that is
            // 120×30 px.
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                    holder.dpToPx(activity, 40), holder.dpToPx(activity, 10));
            logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            nativePrepareInfo.setChoiceViewLayoutParams(logoParams);

            // 设置可交互View
            nativePrepareInfo.setClickViewList(clickViewList);

            // 将自渲染的view放入交给sdk的容器
            holder.nativeAd.renderAdContainer(holder.adView, customView);
        }

        // 进行广告视图绑定
        holder.nativeAd.prepare(holder.adView, nativePrepareInfo);
    }

    /**
     * A failure is only logged; the container and any ad already shown are left unchanged.
     */
    @Override
    public void onNativeAdLoadFail(AdError adError) {
        // 拉取广告失败
        Log.i("toponad", "onNativeAdLoadFail:" + adError.getFullErrorInfo());
    }
}
