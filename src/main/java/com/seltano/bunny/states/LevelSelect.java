/*
 * Shows a scrollable grid of fifty level buttons, five per row over ten rows, built once in the
 * constructor from the saved unlock count and star ratings. Cell (i, j) stands for level j + i * 5
 * + 1. update turns a click on an unlocked cell into that level number, saves it and switches to
 * state 2. render moves the camera from MyInput.scroll and draws the grid with numbers and stars.
 * Locked cells get another texture, no number and no stars, and ignore clicks.
 */
package com.seltano.bunny.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.seltano.bunny.Game;
import com.seltano.bunny.LevelConfig.ConfigLevel;
import com.seltano.bunny.LevelConfig.Level;
import com.seltano.bunny.LevelConfig.Star;
import com.seltano.bunny.handlers.GameButton;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.handlers.MyInput;
import com.seltano.bunny.handlers.MyInputProcessor;

public class LevelSelect extends GameState
{
	private TextureRegion background;

	TextureRegion star1Reg, star2Reg, star3Reg;
	private Star star[][];
	private GameButton buttons[][];
	private ConfigLevel prefs;
	/**
	 * Vertical shift of the camera from its resting center; render snaps it back to 0 at the top
	 * and to -118 at the bottom.
	 */
	int scrollOffset;

	MyInputProcessor inputProcessor;
	boolean flag = true;

	
	public LevelSelect(GameStateManager gsm)
	{
		super(gsm);
		Gdx.input.setInputProcessor(new MyInputProcessor(gsm, this.game));

		prefs = new ConfigLevel();
		background = new TextureRegion(Game.res.getTexture("levelselect"));
		// The one- and two-star images are 15- and 28-pixel-wide crops from the left edge of the
		// star texture, and three stars use the full texture.
		star1Reg = new TextureRegion(Game.res.getTexture("star"), 0, 0, 15, 13);
		star2Reg = new TextureRegion(Game.res.getTexture("star"), 0, 0, 28, 13);
		star3Reg = new TextureRegion(Game.res.getTexture("star"));
		TextureRegion buttonReg = new TextureRegion(Game.res.getTexture("level"), 44, 54);
		TextureRegion lockedButtonReg = new TextureRegion(Game.res.getTexture("levelunlock"), 44, 54);

		star = new Star[10][5];
		buttons = new GameButton[10][5];

		//tạo các button đã mở khoá và các button khoá trên levelselect screen
		for (int i = 0; i < buttons.length; i++)
		{
			for (int j = 0; j < buttons[0].length; j++)
			{
				
				// Example: with 12 levels unlocked, cell (2, 1) is level 1 + 2 * 5 + 1 = 12 and
				// gets the unlocked texture at (170, 154), while (2, 2), level 13, gets the locked
				// one.
				if (prefs.getlevelunlock() >= (j + i * buttons[0].length) + 1)
				{
					//vị trí của button
					buttons[i][j] = new GameButton(buttonReg, 100 + j * 70, 274 - i * 60, cam);
					GetStar(i, j);
				}
				else
				buttons[i][j] = new GameButton(lockedButtonReg, 100 + j * 70, 274 - i * 60, cam);

			}
		}
		cam.setToOrtho(false, Game.V_WIDTH, Game.V_HEIGHT);
		scrollOffset = 0;
		
	}

	@Override
	public void handleInput()
	{

	}

	@Override
	public void update(float dt)
	{
		handleInput();

		for (int i = 0; i < buttons.length; i++)
		{
			for (int j = 0; j < buttons[0].length; j++)
			{
				buttons[i][j].update(dt);
				// A click on a locked cell fails the unlock check below and does nothing.
				if (buttons[i][j].isClicked() == true)
				{
					if (prefs.getlevelunlock() >= (j + i * buttons[0].length) + 1)
					{
						// The same level number goes to Play.level and Level.levelCurrent and is
						// saved through prefs before the state changes.
						Play.level = (j + i * buttons[0].length) + 1;
						Game.res.getSound("levelselect").play(Menu.Vol);
						Level.levelCurrent = (j + i * buttons[0].length) + 1;
						myRequestHandler.showAds(false);
						prefs.updateLevelCurrent(Level.levelCurrent);
						gsm.setState(2);

					}
				}
			}
		}

	}

	@Override
	public void render()
	{
		// Scroll 1 moves the camera down and -1 moves it up, three units per frame; the camera
		// only follows while the new center stays inside the limits.
		if (MyInput.scroll == 0)
			cam.position.set(Game.V_WIDTH / 2, Game.V_HEIGHT / 2, 0);
		if (MyInput.scroll == 1)
		{
			scrollOffset = scrollOffset - 3;

			if (scrollOffset + Game.V_HEIGHT / 2 > 42)
			{
				cam.position.set(Game.V_WIDTH / 2, scrollOffset + Game.V_HEIGHT / 2, 0);
				cam.update();
			}

		}
		else if (MyInput.scroll == -1)
		{
			scrollOffset = scrollOffset + 3;

			if (scrollOffset + Game.V_HEIGHT / 2 < Game.V_HEIGHT / 2)
			{
				cam.position.set(Game.V_WIDTH / 2, scrollOffset + Game.V_HEIGHT / 2, 0);
				cam.update();
			}
		}
		// An offset of 0 or more means the top has been passed, so it snaps back to 0; a center
		// below 42 snaps the offset to -118, the bottom limit.
		if (scrollOffset + Game.V_HEIGHT / 2 >= Game.V_HEIGHT / 2)
			scrollOffset = 0;
		if (scrollOffset + Game.V_HEIGHT / 2 < 42)
			scrollOffset = -118;

		sb.setProjectionMatrix(cam.combined);
		sb.begin();

		// Drawn 150 units below the origin so the lower rows still have background when the camera
		// scrolls down.
		sb.draw(background, 0, -150);

		sb.end();

		// The batch stays closed while each button and star renders and is opened only around the
		// number.
		for (int i = 0; i < buttons.length; i++)
		{
			for (int j = 0; j < buttons[0].length; j++)
			{

				buttons[i][j].render(sb);

				sb.begin();
				if (prefs.getlevelunlock() >= (j + i * buttons[0].length) + 1)
					font.draw(sb, (j + i * buttons[0].length + 1) + "", j * 70 + 100 - font.getBounds((j + i * buttons[0].length + 1) + "").width / 2, 288 - i * 60);
				sb.end();

				if ((j + i * buttons[0].length) + 1 <= prefs.getlevelunlock())
				{
					// star[i][j] is built in the constructor only for ratings 1 to 3, and a rating
					// of zero skips drawing.
					if (prefs.getStar((j + i * buttons[0].length) + 1) > 0)
					star[i][j].render(sb);
				}

			}
		}
	}
	
	private void GetStar(int i, int j)
	{
		// Picks the crop that matches the saved rating and places it 22 units left of and 26 units
		// below the button's coordinates; any other rating leaves the entry unset.
		if(prefs.getStar((j + i * buttons[0].length) + 1) == 3)
			star[i][j] = new Star(star3Reg, 78 + j * 70, 248 - i * 60);
		else if(prefs.getStar((j + i * buttons[0].length) + 1) == 2)
			star[i][j] = new Star(star2Reg, 78 + j * 70, 248 - i * 60);
		else if(prefs.getStar((j + i * buttons[0].length) + 1) == 1)
			star[i][j] = new Star(star1Reg, 78 + j * 70, 248 - i * 60);
	}

	@Override
	public void dispose()
	{
		super.dispose();
	}
}
