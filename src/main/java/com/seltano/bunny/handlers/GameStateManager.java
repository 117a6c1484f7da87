package com.seltano.bunny.handlers;

import com.seltano.bunny.Game;
import com.seltano.bunny.states.GameState;
import com.seltano.bunny.states.Help;
import com.seltano.bunny.states.LevelSelect;
import com.seltano.bunny.states.Menu;
import com.seltano.bunny.states.Play;

/**
 * Holds the current screen: 1 menu, 2 play, 3 level select, 4 help.
 */
public class GameStateManager {
	
	private Game game;
	private GameState gameState;
	
	/**
	 * Number of the current state, read by the back-key handlers.
	 */
	public static int STATES;
	
	public GameStateManager(Game game) {
		this.game = game;
		setState(1);
	}
	
	public Game game() { return game; }
	
	public void update(float dt) {
		gameState.update(dt);
	}
	
	public void render() {
		gameState.render();
	}
	
	/**
	 * Disposes the state left and puts a new state of the given number in its place.
	 */
	public void setState(int state) {
		if (gameState != null) gameState.dispose();
		STATES = state;
		if (state == 1) gameState = new Menu(this);
		if (state == 2) gameState = new Play(this);
		if (state == 3) gameState = new LevelSelect(this);
		if (state == 4) gameState = new Help(this);
	}
}
