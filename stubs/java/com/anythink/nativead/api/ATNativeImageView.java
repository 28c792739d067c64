// Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): shows an image from a local URI (it fetches nothing from the network).
package com.anythink.nativead.api;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        setImageURI(url == null ? null : Uri.parse(url));
    }
}
