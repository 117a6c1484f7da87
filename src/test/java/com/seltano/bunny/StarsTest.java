package com.seltano.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.seltano.bunny.states.Menu;

/** Level 1 has crystals at x 300, 500 and 700; a jump from 55 px before one passes over it. */
public class StarsTest extends GameRun {

	@BeforeClass
	public static void startWithSoundOff() throws Exception {
		start("levelunlock", "5", "sound", "false");
	}

	@Test
	public void soundChoiceHoldsAtStart() throws Exception {
		assertFalse(Game.res.getMusic("bbsong").isPlaying());
		assertEquals(0f, Menu.Vol, 0.001f);
	}

	/** Plays level 1 jumping over the crystals at the given x and returns the saved stars. */
	static int playLevelOne(int... skipped) throws Exception {
		openLevel(1);
		for (int x : skipped) pressAt(x - 55 + 120, Input.Keys.Z);
		waitLevelEnd();
		tapDialogButton(1);
		waitState(3);
		return prefs().getInteger("star1");
	}

	@Test
	public void starsRateTheCrystalsAndOnlyGoUp() throws Exception {
		// one of three: fewer than half
		assertEquals(1, playLevelOne(300, 500));
		// two of three: at least half
		assertEquals(2, playLevelOne(300));
		// one of three again: the better stars stay
		assertEquals(2, playLevelOne(300, 500));
		assertEquals(5, prefs().getInteger("levelunlock"));
	}
}
