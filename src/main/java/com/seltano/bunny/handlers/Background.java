package com.seltano.bunny.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Fills the view with copies of one image, shifted by its own motion and by the camera's travel,
 * both times scale.
 */
public class Background {
	
	private TextureRegion image;
	private OrthographicCamera cam;
	private float scale;
	private float x;
	private float y;
	private float dx;
	private float dy;
	
	public Background(TextureRegion image, OrthographicCamera cam, float scale) {
		this.image = image;
		this.cam = cam;
		this.scale = scale;
	}
	
	public void setVector(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}
	
	public void update(float dt) {
		x += dx * dt * scale;
		y += dy * dt * scale;
	}
	
	/**
	 * Opens and closes the batch itself.
	 */
	public void render(SpriteBatch sb) {
		float w = image.getRegionWidth();
		float h = image.getRegionHeight();
		// The first copy starts at or left of (below) the view's edge, so no gap shows.
		float startX = (x - (cam.position.x - cam.viewportWidth / 2) * scale) % w;
		float startY = (y - (cam.position.y - cam.viewportHeight / 2) * scale) % h;
		if (startX > 0) startX -= w;
		if (startY > 0) startY -= h;
		sb.begin();
		for (float drawY = startY; drawY < cam.viewportHeight; drawY += h) {
			for (float drawX = startX; drawX < cam.viewportWidth; drawX += w) {
				sb.draw(image, drawX, drawY);
			}
		}
		sb.end();
	}
}
