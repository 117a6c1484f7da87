/*
 * Base for each screen of the game. The constructor takes the shared batch, cameras, stage and
 * platform handler from Game through the GameStateManager. It also loads a button atlas, a skin
 * and three bitmap fonts from files for each state. Subclasses fill in handleInput, update and
 * render. The loaded assets belong to the state, unlike the objects taken from Game.
 */
package com.seltano.bunny.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.seltano.bunny.Game;
import com.seltano.bunny.IActivityRequestHandler;
import com.seltano.bunny.handlers.BoundedCamera;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.handlers.MyStage;

public abstract class GameState {
	
	protected GameStateManager gsm;
	protected SpriteBatch sb;
	protected BoundedCamera cam;
	protected OrthographicCamera hudCam;
	protected Game game;
	protected IActivityRequestHandler myRequestHandler;
	protected MyStage stage;
	protected TextureAtlas buttonsAtlas;
	protected Skin buttonSkin;
	protected BitmapFont font, font1, font2;
	protected TextButton button, button1, button2;
		
	protected GameState(GameStateManager gsm) {
		this.gsm = gsm;
		game = gsm.game();
		myRequestHandler = game.getRequestHandler();
		sb = game.getSpriteBatch();
		cam = game.getCamera();
		hudCam = game.getHUDCamera();	
		stage = game.getStage();
		buttonsAtlas = new TextureAtlas("res/images/menuSkin.pack");
		buttonSkin = new Skin();		
		// Each atlas region becomes a named drawable in the skin, looked up by its region name,
		// such as "blue_sliderLeft" in Help.
		buttonSkin.addRegions(buttonsAtlas);
		
		//create BitmapFonts for using in State
		font = new BitmapFont(Gdx.files.internal("res/images/font.fnt"), false);
		font1 = new BitmapFont(Gdx.files.internal("res/images/font1.fnt"), false);
		font2 = new BitmapFont(Gdx.files.internal("res/images/font1.fnt"), false);
		// BitmapFont.scale adds to the current scale, so font goes from 1 to 0.5 and draws at half
		// size; font1 and font2 keep full size.
		font.scale(-0.5f);
	}
	public abstract void handleInput();
	public abstract void update(float dt);
	public abstract void render();
	/**
	 * Frees the atlas, skin and fonts that this state loaded. Each state frees its own resources,
	 * then calls this.
	 */
	public void dispose() {
		buttonsAtlas.dispose();
		buttonSkin.dispose();
		font.dispose();
		font1.dispose();
		font2.dispose();
	}
	
}
