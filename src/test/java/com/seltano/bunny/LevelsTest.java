package com.seltano.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.seltano.bunny.LevelConfig.Level;
import com.seltano.bunny.states.Play;

public class LevelsTest extends GameRun {

	@BeforeClass
	public static void startAllOpen() throws Exception {
		start("levelunlock", "35");
		tap(150, 140);
		waitState(3);
	}

	/**
	 * Drags from the left margin, up (dy 1) or down (dy -1) the screen, holds 60 steps and
	 * returns the camera's centre y before letting go.
	 */
	static float drag(final int dy) throws Exception {
		onGame(new Callable<Boolean>() {
			public Boolean call() {
				input().touchDown(40, 320, 0, 0);
				input().touchDragged(40, 320 - 10 * dy, 0);
				return input().touchDragged(40, 320 - 20 * dy, 0);
			}
		});
		frames(60);
		float y = onGame(new Callable<Float>() {
			public Float call() { return game.getCamera().position.y; }
		});
		tap(0, 0);
		return y;
	}

	@Test
	public void dragScrollsWithinBounds() throws Exception {
		float down = drag(1);
		assertTrue("scrolled down to " + down, down >= 42 && down < 46);
		float up = drag(-1);
		assertTrue("scrolled back up to " + up, up > 156 && up <= 160);
	}

	/** Each level and each level select frees what it loaded when it is left. */
	@Test
	public void eachLevelOpensFromItsButtonAndBackReturns() throws Exception {
		String held = held();
		for (int n = 1; n <= Level.maxLevel; n++) {
			int row = (n - 1) / 5;
			float viewY = row < 5 ? 160 : drag(1);
			tap(100 + 70 * ((n - 1) % 5), 274 - 60 * row - (viewY - 160));
			waitState(2);
			final int level = n;
			assertTrue("level " + n, onGame(new Callable<Boolean>() {
				public Boolean call() {
					return Play.level == level && Level.levelCurrent == level
							&& prefs().getInteger("levelcurrent") == level;
				}
			}));
			key(Input.Keys.BACK);
			waitState(3);
		}
		assertEquals(held, held());
	}

	/** Level 3: a wall too high to jump, before it the hole that carries the player past it. */
	@Test
	public void holeCarriesThePlayerPastTheWall() throws Exception {
		openLevel(3);
		waitLevelEnd();
		// past the wall, still red, it falls into the green stretch: not stopped at the wall
		assertTrue(Play.fell);
		key(Input.Keys.BACK);
		waitState(3);
	}
}
