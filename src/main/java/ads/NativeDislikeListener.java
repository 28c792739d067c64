package ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

/**
 * The native ad's close button takes the ad view out of the holder's container.
 */
public final class NativeDislikeListener extends ATNativeDislikeListener {
    public final NativeAdLoader holder;

    public NativeDislikeListener(NativeAdLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
        holder.container.removeView(view);
    }
}
