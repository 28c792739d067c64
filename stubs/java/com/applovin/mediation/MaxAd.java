// Stand-in for the AppLovin MAX SDK (not the real SDK): a MAX ad, which the screens' callbacks receive.
package com.applovin.mediation;

public interface MaxAd {
}
