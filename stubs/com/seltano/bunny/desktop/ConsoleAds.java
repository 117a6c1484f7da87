package com.seltano.bunny.desktop;

import com.seltano.bunny.IActivityRequestHandler;

/**
 * Stand-in for the ad service that the phone host hands the game: nothing is fetched or shown,
 * each call is printed on a line of its own.
 */
public class ConsoleAds implements IActivityRequestHandler {
	public void showAds(boolean show) {
		System.out.println(show ? "ads: banner shown" : "ads: banner hidden");
	}
	
	public void showStartAppAds(boolean show) {
		System.out.println(show ? "ads: start-app ad shown" : "ads: start-app ad hidden");
	}
}
