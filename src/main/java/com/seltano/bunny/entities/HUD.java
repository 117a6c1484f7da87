/*
 * Draws the heads-up display in screen coordinates. It shows colored squares for the collision
 * bits the player's fixture currently collides with, a 32x32 frame over them, and an animated
 * coin. The coin plays the first row of the coin texture at thirteen frames per second and is
 * drawn only when live equals 1.
 */
package com.seltano.bunny.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.seltano.bunny.Game;
import com.seltano.bunny.handlers.Animate;
import com.seltano.bunny.handlers.B2DVars;
import com.seltano.bunny.handlers.MyContactListener;

public class HUD extends Animate {
	
	static Body body;
	private Player player;
	private short bits;
	private TextureRegion[] blocks;
	private TextureRegion buttonReg;
	private TextureRegion[] font;

	public HUD(Player player) {
		super(body);
		this.player = player;
		Texture tex1 =  Game.res.getTexture("coin");
		tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		Texture tex = Game.res.getTexture("hud");
		
		buttonReg = new TextureRegion(tex, 0, 0, 32, 32);
		
		blocks = new TextureRegion[3]; 
		// Regions are 16x16 at x 32, 48 and 64 of the hud texture, to the right of the 32-pixel
		// button.
		for(int i = 0; i < blocks.length; ++i)
			blocks[i] = new TextureRegion(tex, i * 16 + 32, 0, 16, 16);
		
		TextureRegion[] crystal = TextureRegion.split(tex1, 20, 18)[0];
		setAnimate(1/13f, crystal);
	}
	
	public void render(SpriteBatch sb, int live) {
		// While the player is dead the previous mask is kept, so the squares stay at their last
		// colors.
		if(!MyContactListener.isPlayerDead())
			this.bits = player.getBody().getFixtureList().first().getFilterData().maskBits;

		sb.begin();
		// All three squares share one spot, so when several bits are set the later draw covers the
		// earlier one: blue over green over red.
		if((bits & B2DVars.BIT_RED) != 0)
			sb.draw(blocks[0], 52, 268);
		
		if((bits & B2DVars.BIT_GREEN) != 0)
			sb.draw(blocks[1], 52, 268);
		
		if((bits & B2DVars.BIT_BLUE) != 0)
			sb.draw(blocks[2], 52, 268);

		
		// Drawn after the squares, so the frame sits on top of them.
		sb.draw(buttonReg, 44, 260);
		sb.end();

		// The inherited animation is drawn at (100, 268) only when live equals 1, after this batch
		// pass has ended.
		if(live == 1){
			render(sb, 100f, 268f);
		}
	}
}
