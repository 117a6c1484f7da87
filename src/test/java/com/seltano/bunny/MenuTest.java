/*
 * Drives the menu as a player does. It checks the first-run preferences and music, the sound
 * toggle, the round trip to help, and the play button's banner call and locked level.
 */
package com.seltano.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.states.Menu;

public class MenuTest extends GameRun {

	@BeforeClass
	public static void startFresh() throws Exception {
		start();
	}

	/** Each test begins on the menu, reached as a player does: Back from the other screens. */
	@Before
	public void backToMenu() throws Exception {
		while (GameStateManager.STATES != 1) key(Input.Keys.BACK);
		// The loop stops as soon as STATES reads 1, and waitState then confirms it on the game's
		// thread.
		waitState(1);
	}

	@Test
	public void startSeedsTheFirstRunAndPlaysTheMusic() throws Exception {
		Preferences p = onGame(new Callable<Preferences>() {
			public Preferences call() { return prefs(); }
		});
		assertEquals(1, p.getInteger("levelcurrent"));
		assertEquals(1, p.getInteger("levelunlock"));
		assertTrue(p.getBoolean("sound"));
		for (int level = 1; level <= 35; level++) {
			// The default of -1 tells a missing key from a stored 0, so every level from 1 to 35
			// must have its star entry.
			assertEquals(0, p.getInteger("star" + level, -1));
			// Birds appear on levels 19 to 25 and on 29 to 35; && binds tighter than ||.
			boolean birds = level >= 19 && level <= 25 || level >= 29;
			assertEquals("bird" + level, birds, p.contains("bird" + level));
			if (birds) assertEquals(110, p.getInteger("bird" + level));
		}
		Music music = Game.res.getMusic("bbsong");
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		// The music plays at 0.5 while Menu.Vol holds 0.6, so these are two separate values.
		assertEquals(0.5f, music.getVolume(), 0.001f);
		assertEquals(0.6f, Menu.Vol, 0.001f);
	}

	@Test
	public void soundIconTogglesMusicVolumeAndTheSavedFlag() throws Exception {
		// The same icon toggles: the first tap stops the music and saves false, and the second
		// restores 0.6 and saves true.
		tap(430, 290);
		assertFalse(Game.res.getMusic("bbsong").isPlaying());
		assertEquals(0f, Menu.Vol, 0.001f);
		assertFalse(prefs().getBoolean("sound"));

		tap(430, 290);
		assertTrue(Game.res.getMusic("bbsong").isPlaying());
		assertEquals(0.6f, Menu.Vol, 0.001f);
		assertTrue(prefs().getBoolean("sound"));
	}

	/** Help and the menu that opened it free what they loaded when they are left. */
	@Test
	public void helpOpensAndItsArrowGoesBack() throws Exception {
		// held reports the managed textures and meshes, so any asset that help or the new menu
		// leaves undisposed changes the string.
		String held = held();
		tap(330, 141);
		waitState(4);
		tap(26, 16);
		waitState(1);
		assertEquals(held, held());
		tap(330, 141);
		waitState(4);
		key(Input.Keys.BACK);
		waitState(1);
	}

	@Test
	public void playHidesTheBannerAndOpensTheLevelSelect() throws Exception {
		ads.clear();
		tap(150, 140);
		waitState(3);
		assertEquals("[banner false]", ads.toString());

		// level 2 is locked: its button does nothing
		tap(170, 274);
		// Waits past the six-step tap, so a late reaction to the locked button would still show.
		frames(18);
		assertEquals(3, GameStateManager.STATES);
		assertEquals("[banner false]", ads.toString());

		// level 1 is open
		tap(100, 274);
		waitState(2);
		key(Input.Keys.BACK);
		waitState(3);
	}
}
