// Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the views an app binds to a self-rendered native ad.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    View titleView, descView, ctaView, iconView, mainImageView, adFromView, adLogoView;
    FrameLayout.LayoutParams choiceViewLayoutParams;
    List<View> clickViewList = new ArrayList<>();

    public void setTitleView(View v) { titleView = v; }
    public void setDescView(View v) { descView = v; }
    public void setCtaView(View v) { ctaView = v; }
    public void setIconView(View v) { iconView = v; }
    public void setMainImageView(View v) { mainImageView = v; }
    public void setAdFromView(View v) { adFromView = v; }
    public void setAdLogoView(View v) { adLogoView = v; }
    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) { choiceViewLayoutParams = params; }
    public void setClickViewList(List<View> views) { clickViewList = views; }
}
