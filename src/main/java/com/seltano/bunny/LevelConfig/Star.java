package com.seltano.bunny.LevelConfig;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A level's star strip, drawn with its corner at (x, y).
 */
public class Star {
	
	private TextureRegion reg;
	private float x;
	private float y;
	
	public Star(TextureRegion reg, float x, float y) {
		this.reg = reg;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Opens and closes the batch itself.
	 */
	public void render(SpriteBatch sb) {
		sb.begin();
		sb.draw(reg, x, y);
		sb.end();
	}
}
