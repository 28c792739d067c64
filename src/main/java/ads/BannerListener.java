/*
 * Reacts to banner ad events from the ad SDK. Load failures and automatic refresh failures are
 * logged with their full error info under the "banner" tag. A close removes the banner view from
 * whatever parent holds it, and the other events do nothing.
 */
package ads;

import android.util.Log;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public final class BannerListener implements ATBannerListener {
    /**
     * This is the banner that a close event removes. It may be null, and onBannerClose checks for
     * that before using it.
     */
    public final ATBannerView bannerView;

    public BannerListener(ATBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onBannerLoaded() {
        // 广告加载成功
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // 广告加载失败
        Log.e("banner", "onBannerFailed:" + adError.getFullErrorInfo());
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
        // 广告点击
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        // 广告展示
    }

    /**
     * The parent is cast to ViewGroup because only a ViewGroup can remove a child. The null checks
     * make a repeat close, after the view is already detached, do nothing.
     */
    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        // 广告关闭
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView); // 移除 BannerView
        }
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        // 广告自动刷新
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        // 广告自动刷新失败
        Log.e("banner", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
    }
}
