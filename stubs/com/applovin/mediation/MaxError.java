/* Stand-in for AppLovin MAX: an error of a load or a show. */
package com.applovin.mediation;

public interface MaxError {
}
