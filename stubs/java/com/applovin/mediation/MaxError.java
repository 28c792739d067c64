// Stand-in for the AppLovin MAX SDK (not the real SDK): a MAX ad error.
package com.applovin.mediation;

public interface MaxError {
}
