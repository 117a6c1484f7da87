/*
 * Plays level 1 through the level select. One run takes no input and must complete, unlock level
 * 2, save three stars and show the banner. The other uses timed jumps and colour switches.
 */
package com.seltano.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.seltano.bunny.states.Play;

public class LevelOneTest extends GameRun {

	@BeforeClass
	public static void startFresh() throws Exception {
		start();
	}

	@Before
	public void openLevelOne() throws Exception {
		// Runs before each test, so both start from whatever screen the previous test left.
		openLevel(1);
	}

	@Test
	public void completedWithNoInputThenContinueAndExit() throws Exception {
		waitLevelEnd();
		assertFalse(Play.fell);
		assertEquals(2, prefs().getInteger("levelunlock"));
		assertEquals(3, prefs().getInteger("star1"));
		assertEquals("banner true", lastAd());

		tapDialogButton(1);
		waitState(3);
		assertEquals("banner false", lastAd());

		// Called directly here to reopen level 1 from the level select for a second run.
		openLevelOne();
		waitLevelEnd();
		tapDialogButton(0);
		waitState(1);
		assertEquals("banner false", lastAd());
	}

	/** Three switches in the air go red, green, blue and back to red, so the red floor holds it. */
	@Test
	public void colourCyclesBackToRed() throws Exception {
		pressAt(270, Input.Keys.Z);
		pressAt(290, Input.Keys.X);
		pressAt(315, Input.Keys.X);
		pressAt(340, Input.Keys.X);
		waitLevelEnd();
		assertFalse("fell through the floor", Play.fell);
		tapDialogButton(1);
		waitState(3);
	}
}
