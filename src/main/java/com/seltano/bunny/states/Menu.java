/*
 * Runs the main menu: a scrolling background, a looping four-frame animation, a title that slides
 * down into place, a sound toggle and three scene2d buttons on the shared stage. The stage passes
 * touches to the button listeners, which switch to state 3 or state 4, or exit the application.
 * Menu.Vol is a static volume set to 0.6 or 0 from the saved sound preference, and other states
 * pass it when they play sounds. update advances the animations, handles the toggle and acts the
 * stage; render draws the stage first and then text and sprites over it.
 */
package com.seltano.bunny.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.seltano.bunny.Game;
import com.seltano.bunny.LevelConfig.ConfigLevel;
import com.seltano.bunny.handlers.Animation;
import com.seltano.bunny.handlers.Background;
import com.seltano.bunny.handlers.GameButton;
import com.seltano.bunny.handlers.GameStateManager;

public class Menu extends GameState
{

	private int titleY = 320;
	private ConfigLevel prefs;

	/**
	 * Static so that other states play their sounds at the menu's volume; 0 mutes them.
	 */
	public static float Vol;

	private GameButton soundOn, soundOff;

	private Texture titleTex;
	private Background bg;

	Vector3 vec;
	private static Skin skin;

	private Animation animation;

	//Khởi tạo và hàm draw png menu fill vào màn hình sau đó là TextButton
	public Menu(GameStateManager gsm)
	{
		super(gsm);
		prefs = new ConfigLevel();
		if(prefs.getSound())
			Vol = 0.6f;
		else
			Vol = 0;

		TextureRegion soundOnReg = new TextureRegion(Game.res.getTexture("sound"),0,0,48,48);
		TextureRegion soundOffReg = new TextureRegion(Game.res.getTexture("sound"),48,0,48,48);
		soundOn = new GameButton(soundOnReg, 450f, 270f, cam);
		// Both icons share one spot. Only soundOn is updated and checked for clicks; soundOff is
		// only drawn.
		soundOff = new GameButton(soundOffReg, 450f, 270f, cam);

		Texture bgTex = Game.res.getTexture("menu");
		titleTex = Game.res.getTexture("menu1");
		bg = new Background(new TextureRegion(bgTex), cam, 1f);
		bg.setVector(-20, 0);

		bgTex = Game.res.getTexture("rab");
		TextureRegion[] sprites = new TextureRegion[4];
		// Cuts four 48x42 frames laid side by side, frame i starting at x = i * 48; the animation
		// shows each frame for 0.1 seconds.
		for (int i = 0; i < sprites.length; i++)
		{
			sprites[i] = new TextureRegion(bgTex, i * 48, 0, 48, 42);
		}
		animation = new Animation(sprites, 0.1f);

		//Skin
		TextButtonStyle style = new TextButtonStyle();
		style.up = buttonSkin.getDrawable("blue_button4");
		style.down = buttonSkin.getDrawable("blue_button6");
		style.font = font;

		button = new TextButton("", style);
		button.setHeight(35);
		button.setWidth(90);
		// setPosition takes the lower-left corner, so subtracting half of the 90x35 size centers
		// the button on (150, 140), putting the corner at (105, 122.5).
		button.setPosition(150 - button.getWidth() / 2, 140 - button.getHeight() / 2);
		Gdx.input.setInputProcessor(stage);
		button.addListener(new InputListener()
		{
			// Returning true claims the touch, which scene2d requires before it will deliver
			// touchUp to this listener.
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				//press -> hiện levelselect

				myRequestHandler.showAds(false);
				Game.res.getSound("crystal").play(Menu.Vol);
				gsm.setState(3);
			}
		});

		button1 = new TextButton("", style);
		button1.setHeight(35);
		button1.setWidth(90);
		// The same centering puts this button on (330, 141).
		button1.setPosition(330 - button1.getWidth() / 2, 141 - button1.getHeight() / 2);
		Gdx.input.setInputProcessor(stage);
		button1.addListener(new InputListener()
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				//press -> hiện help
				Game.res.getSound("crystal").play(Menu.Vol);
				gsm.setState(4);
			}
		});

		TextButtonStyle style1 = new TextButtonStyle();
		style1.up = buttonSkin.getDrawable("exit");
		style1.down = buttonSkin.getDrawable("exit-down");
		style1.font = font;

		button2 = new TextButton("", style1);
		// Placed from button1's size: x is V_WIDTH - 45 - 8 and y is V_HEIGHT - 17.5 - 110.
		button2.setPosition(Game.V_WIDTH - button1.getWidth() / 2 - 8, Game.V_HEIGHT - button1.getHeight() / 2 - 110);
		button2.addListener(new InputListener()
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

					myRequestHandler.showAds(false);
					myRequestHandler.showStartAppAds(true);
					Gdx.app.exit();
				}
		});

		// The last call to setInputProcessor is the one that holds, replacing the processor that
		// an earlier state installed.
		Gdx.input.setInputProcessor(stage);
		stage.addActor(button);
		stage.addActor(button1);
		stage.addActor(button2);

		
		cam.setToOrtho(false, Game.V_WIDTH, Game.V_HEIGHT);
	}

	@Override
	public void dispose()
	{
		// The buttons sit on the game's shared stage and draw with this state's atlas, so they
		// leave with it.
		button.remove();
		button1.remove();
		button2.remove();
		super.dispose();
	}

	@Override
	public void update(float dt)
	{
		bg.update(dt);
		animation.update(dt);
		soundOn.update(dt);
		// The toggle follows whether the music is actually playing, not the saved flag. A click
		// while it plays pauses it, sets Vol to 0 and saves false; otherwise it starts the music,
		// restores 0.6 and saves true.
		if(soundOn.isClicked() == true && Game.res.getMusic("bbsong").isPlaying()){
			Game.res.getMusic("bbsong").pause();
			Menu.Vol = 0;
			prefs.updateSound(false);
		}
		else 	if(soundOn.isClicked() == true && !Game.res.getMusic("bbsong").isPlaying()){
			Game.res.getMusic("bbsong").play();
			Menu.Vol = 0.6f;
			prefs.updateSound(true);
		}

		// The viewport is resized to the current window every frame before the stage acts.
		stage.getViewport().update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		stage.act(dt);
	}

	@Override
	public void handleInput()
	{
	}

	@Override
	public void render()
	{
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		sb.setProjectionMatrix(cam.combined);

		bg.render(sb);

		// The buttons carry empty text, so their PLAY and HELP labels are drawn by the batch after
		// the stage.
		stage.draw();
		
		sb.begin();

		font.draw(sb, "PLAY", 139 - font.getXHeight(), 149);
		font.draw(sb, "HELP", 319 - font.getXHeight(), 149);
		sb.draw(animation.getFrame(), 213, 49);
		
		sb.end();
		
		// Only one icon is drawn, chosen by the saved preference that update writes.
		if(prefs.getSound())
			soundOn.render(sb);
		else
			soundOff.render(sb);
		
		sb.begin();
		
		// titleY is an int, so the compound assignment truncates the result. At 60 frames a
		// second, 320 - 1.67 = 318.33 becomes 318, so while titleY is positive it drops at least
		// one unit in any frame with a positive delta.
		titleY -= 100 * Gdx.graphics.getDeltaTime();

		// Once titleY falls below 160 the title stays pinned at 160, centered on x, even though
		// titleY keeps decreasing.
		if (titleY >= 160)
		{
			sb.draw(titleTex, (Game.V_WIDTH - titleTex.getWidth()) / 2, titleY, titleTex.getWidth(), titleTex.getHeight());
		}

		else
		{

			sb.draw(titleTex, (Game.V_WIDTH - titleTex.getWidth()) / 2, 160, titleTex.getWidth(), titleTex.getHeight());
		}
		
		sb.end();
	}
}
