/*
 * A Scene2D Stage on a StretchViewport that also writes touch positions into MyInput and handles
 * the back key the same way MyInputProcessor does. Touches are recorded in raw screen coordinates
 * and then handed to Stage, so its actors still get hit events.
 */
package com.seltano.bunny.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.seltano.bunny.Game;
import com.seltano.bunny.IActivityRequestHandler;

public class MyStage extends Stage {

	protected GameStateManager gsm;
	protected Game game;
	protected IActivityRequestHandler myRequestHandler;
	
	public MyStage(float width, float height, boolean keepAspectRatio, GameStateManager gsm, Game game) {
	// Stretches the given virtual size to fill the window, so the aspect ratio is not kept.
	super(new StretchViewport(width, height));
	this.gsm = gsm;
	this.game = game;
	this.myRequestHandler = this.game.getRequestHandler();
	}

	public boolean keyDown(int k) {		
		// The method returns true without calling super, so key events never reach the stage's
		// actors.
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		MyInput.x = x;
		MyInput.y = y;
		MyInput.down = true;
		
		return super.touchDown(x, y, pointer, button);
	}
	public boolean touchUp(int x, int y, int pointer, int button) {
		MyInput.x = x;
		MyInput.y = y;
		MyInput.pdown = false;
		MyInput.down = false;
		
		return super.touchUp(x, y, pointer, button);
	}
	
}
