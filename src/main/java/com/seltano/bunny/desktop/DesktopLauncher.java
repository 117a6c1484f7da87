/*
 * Starts the game in a desktop window whose size is the virtual view times the scale, with a
 * console ad handler as the host.
 */
package com.seltano.bunny.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.seltano.bunny.Game;

public class DesktopLauncher {
	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = Game.TITLE;
		config.width = Game.V_WIDTH * Game.SCALE;
		config.height = Game.V_HEIGHT * Game.SCALE;
		new LwjglApplication(new Game(new ConsoleAds()), config);
	}
}
