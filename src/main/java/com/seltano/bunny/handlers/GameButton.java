/*
 * Draws an image centred on a point and, on each update, checks whether a touch began inside its
 * box. The camera turns the screen touch into the same coordinates as the position.
 */
package com.seltano.bunny.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 * An image centred on (x, y) that reports a touch going down inside it.
 */
public class GameButton {
	
	private TextureRegion reg;
	private float x;
	private float y;
	private float width;
	private float height;
	private OrthographicCamera cam;
	private Vector3 vec = new Vector3();
	private boolean clicked;
	
	public GameButton(TextureRegion reg, float x, float y, OrthographicCamera cam) {
		this.reg = reg;
		this.x = x;
		this.y = y;
		this.cam = cam;
		width = reg.getRegionWidth();
		height = reg.getRegionHeight();
	}
	
	public boolean isClicked() { return clicked; }
	
	public void update(float dt) {
		// This is reset every step, so isClicked is true only on the one step where the press
		// began.
		clicked = false;
		if (MyInput.isPressed()) {
			vec.set(MyInput.x, MyInput.y, 0);
			cam.unproject(vec);
			// The comparisons are strict, so a touch exactly on the edge misses: a button 100 wide
			// at x 200 takes only 150 < x < 250.
			clicked = Math.abs(vec.x - x) < width / 2 && Math.abs(vec.y - y) < height / 2;
		}
	}
	
	/**
	 * Opens and closes the batch itself.
	 */
	public void render(SpriteBatch sb) {
		sb.begin();
		sb.draw(reg, x - width / 2, y - height / 2);
		sb.end();
	}
}
