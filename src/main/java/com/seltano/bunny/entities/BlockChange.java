/*
 * Drives a block whose collision category rotates among red, green and blue on a call-count timer.
 * It draws the block as a grid of 32-pixel tiles using the block-texture region for the current
 * color. Each render call both changes the physics filter and draws, so the call rate sets the
 * switching speed.
 */
package com.seltano.bunny.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.seltano.bunny.Game;
import com.seltano.bunny.handlers.B2DVars;

public class BlockChange {
	
	private Body body;
	/**
	 * Counts render calls, not seconds, so the switch happens on the 51st call after a reset.
	 */
	private float time = 0;
	private TextureRegion tex;
	private TextureRegion tex1;
	private TextureRegion tex2;
	
	public BlockChange(Body body) {
		this.body = body;
		this.tex = new TextureRegion(Game.res.getTexture("block"), 0, 0, 32, 32);
		this.tex1 = new TextureRegion(Game.res.getTexture("block"), 32, 0, 32, 32);
		this.tex2 = new TextureRegion(Game.res.getTexture("block"), 64, 0, 32, 32);

	}

	public void render(SpriteBatch sb, int columns, int rows, float dt)
	{
		// Read fresh on each call so the cycle continues from whatever category the fixture has
		// now.
		Filter filter = body.getFixtureList().first().getFilterData();
		short bits = filter.categoryBits;
		time ++;
		
		// every 50 frames the category cycles 4 -> 8 -> 16 -> 4
		if(time > 50)
		{
			// Trace: bits 8 clears red, stays 8, clears green to 0, becomes 16; bits 16 clears all
			// three in turn, reaches 0 and becomes 4.
			bits &= ~B2DVars.BIT_RED;
			if(bits == 0){
				bits |= B2DVars.BIT_GREEN;
			}else{ 
				bits &= ~B2DVars.BIT_GREEN;
				
				if(bits == 0){
					bits |= B2DVars.BIT_BLUE;
				}else{
					bits &= ~B2DVars.BIT_BLUE;
					if(bits == 0)
						bits |= B2DVars.BIT_RED;
				}
			}
			
			time = 0;
		}
		
		// Written back on every call, even when no switch happened.
		filter.categoryBits = bits;
		body.getFixtureList().first().setFilterData(filter);
		
	
		sb.begin();
		// Tile (i, j) sits 32*i right and 32*j up from the body position in pixels; for example
		// i=2, j=1 is offset by (64, 32).
		for(int i = 0; i < columns; ++i)
		{
			for(int j = 0; j < rows; ++j)
			{
				// A tile is drawn only when bits equals exactly one color bit, using the regions
				// at x 0, 32 and 64 of the block texture.
				if(bits == B2DVars.BIT_RED)
				{
					sb.draw(tex,
							body.getPosition().x * B2DVars.PPM + 32 * i,
							body.getPosition().y * B2DVars.PPM + 32 * j);

				}else if(bits == B2DVars.BIT_GREEN)
				{
					sb.draw(tex1,
							body.getPosition().x * B2DVars.PPM + 32 * i,
							body.getPosition().y * B2DVars.PPM + 32 * j);
				}else if(bits == B2DVars.BIT_BLUE)
				{
					sb.draw(tex2,
							body.getPosition().x * B2DVars.PPM + 32 * i,
							body.getPosition().y * B2DVars.PPM + 32 * j);
				}

			}
		}
		sb.end();
	}
	
	public Body getBody() { return body; }
	public Vector2 getPosition() { return body.getPosition(); }
}
