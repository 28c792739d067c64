// Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): a native ad's material; what the network does not supply is null.
package com.anythink.core.api;

import android.view.View;

public interface IATThirdPartyMaterial {
    default String getTitle() { return null; }
    default String getDescriptionText() { return null; }
    default String getCallToActionText() { return null; }
    default String getAdFrom() { return null; }
    default String getIconImageUrl() { return null; }
    default String getMainImageUrl() { return null; }
    default String getVideoUrl() { return null; }
    default String getAdChoiceIconUrl() { return null; }
    default View getAdIconView() { return null; }
    default View getAdMediaView(Object... parents) { return null; }
    default View getAdLogoView() { return null; }
}
