// Stand-in for the AppLovin MAX SDK (not the real SDK): ad revenue callback.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
