// Stand-in for the AppLovin MAX SDK (not the real SDK): a MAX ad's details.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();
    String getNetworkName();
    String getAdUnitId();
    String getPlacement();
}
