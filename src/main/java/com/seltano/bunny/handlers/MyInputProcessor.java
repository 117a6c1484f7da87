/*
 * Turns raw libGDX key and touch events into the static MyInput flags that game states poll, and
 * maps the Android back key to state changes. Every handler returns true, so each event is treated
 * as handled.
 */
package com.seltano.bunny.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.seltano.bunny.Game;
import com.seltano.bunny.IActivityRequestHandler;

public class MyInputProcessor extends InputAdapter {

	protected GameStateManager gsm;
	protected Game game;
	protected IActivityRequestHandler myRequestHandler;
	
	public MyInputProcessor(GameStateManager gsm, Game game) {
		this.gsm = gsm;
		this.game = game;
		this.myRequestHandler = this.game.getRequestHandler();
	}

	/**
	 * Z and X map to MyInput key slots 0 and 1; keyUp clears the same slots.
	 */
	public boolean keyDown(int k) {
		if (k == Input.Keys.Z) MyInput.setKey(0, true);
		if (k == Input.Keys.X) MyInput.setKey(1, true);
		
		// The state-1 check runs first, so a press that moves state 4 or 3 to state 1 does not
		// also exit in the same call, even if setState updates STATES at once. At most one branch
		// acts per press.
		if (k == Input.Keys.BACK) {
			if (GameStateManager.STATES == 1) {
				
				//hide game advertisement
				myRequestHandler.showAds(false);	
				//show startapp ads on back button
				myRequestHandler.showStartAppAds(true);
				Gdx.app.exit();
			}
			if (GameStateManager.STATES == 4) {
				gsm.setState(1);
			}
			if (GameStateManager.STATES == 3) {
				gsm.setState(1);
			}
			if (GameStateManager.STATES == 2) {
				gsm.setState(3);
			}
		}
		
		return true;
	}
	
	public boolean keyUp(int k) {
		if (k == Input.Keys.Z) MyInput.setKey(0, false);
		if (k == Input.Keys.X) MyInput.setKey(1, false);
		
		return true;
	}
	
	public boolean touchDragged(int x, int y, int pointer) {
		MyInput.dragy = y;
		// Touch y grows downward, so a y larger than the last drag sample (120 after 100, say)
		// means the finger moved down, and scroll becomes -1.
		if (MyInput.dragy > MyInput.dragy1) {
			MyInput.scroll = -1;
		}
		else if (MyInput.dragy < MyInput.dragy1) {
			MyInput.scroll = 1;
		}
		else {
			MyInput.scroll = 0;
		}
		
		MyInput.dragy1 = MyInput.dragy;
		
		return true;
	}
	
	public boolean touchDown(int x, int y, int pointer, int button) {
		MyInput.x = x;
		MyInput.y = y;
		MyInput.down = true;
		return true;
	}
	
	public boolean touchUp(int x, int y, int pointer, int button) {
		MyInput.x = x;
		MyInput.y = y;
		MyInput.pdown = false;
		MyInput.down = false;
		MyInput.scroll = 0;
		return true;
	}
	
}
