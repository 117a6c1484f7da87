package com.seltano.bunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.badlogic.gdx.Input;

/** Each test starts its own game, since each ends it. */
public class ExitTest extends GameRun {

	@Test
	public void exitButton() throws Exception {
		start();
		ads.clear();
		tap(447, 212);
		assertGameEnded();
	}

	@Test
	public void backKeyOnTheMenu() throws Exception {
		start();
		ads.clear();
		onGame(new Callable<Boolean>() {
			public Boolean call() { return input().keyDown(Input.Keys.BACK); }
		});
		assertGameEnded();
	}

	/** The banner goes, the start-app ad shows, the game ends and Game.dispose frees the assets. */
	void assertGameEnded() throws Exception {
		waitEnded();
		assertFalse(running());
		assertEquals("[banner false, start-app true]", ads.toString());
		assertNull(Game.res.getTexture("coin"));
		assertNull(Game.res.getMusic("bbsong"));
	}
}
