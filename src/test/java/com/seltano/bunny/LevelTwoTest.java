package com.seltano.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.handlers.MyContactListener;
import com.seltano.bunny.states.Play;

/** Level 2: a spike on the red floor, then a green stretch to the end. */
public class LevelTwoTest extends GameRun {

	@BeforeClass
	public static void startWithTwoOpen() throws Exception {
		start("levelunlock", "2");
	}

	@Before
	public void openLevelTwo() throws Exception {
		openLevel(2);
	}

	@Test
	public void failsOnTheSpikeThenReplayAndExit() throws Exception {
		int unlocked = prefs().getInteger("levelunlock");
		waitLevelEnd();
		assertFalse(Play.fell);
		assertTrue(MyContactListener.isPlayerDead());
		assertEquals(unlocked, prefs().getInteger("levelunlock"));
		assertEquals("banner true", lastAd());

		// REPLAY acts on the touch itself: the new level is already there
		tapDialogButton(1);
		assertEquals(2, GameStateManager.STATES);
		assertEquals(2, Play.level);
		assertFalse(Play.levelOver);
		assertFalse(MyContactListener.isPlayerDead());
		assertEquals("banner false", lastAd());

		// over the spike, but still red on the green stretch: it falls
		pressAt(365, Input.Keys.Z);
		waitLevelEnd();
		assertTrue(Play.fell);
		tapDialogButton(0);
		waitState(1);
		assertEquals("banner false", lastAd());
	}

	@Test
	public void jumpAndColourSwitchCrossTheGreenStretch() throws Exception {
		pressAt(365, Input.Keys.Z);
		pressAt(696, Input.Keys.X);
		waitLevelEnd();
		assertFalse(Play.fell);
		assertEquals(3, prefs().getInteger("levelunlock"));
		assertEquals(3, prefs().getInteger("star2"));
		tapDialogButton(1);
		waitState(3);
	}
}
