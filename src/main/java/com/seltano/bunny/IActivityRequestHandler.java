/*
 * Host-side hooks that switch two kinds of ad display on or off.
 */
package com.seltano.bunny;

public interface IActivityRequestHandler {
    public void showAds(boolean show);
    public void showStartAppAds(boolean show);
}
