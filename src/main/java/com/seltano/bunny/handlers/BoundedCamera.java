package com.seltano.bunny.handlers;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A camera whose view stays inside the bounds.
 */
public class BoundedCamera extends OrthographicCamera {
	
	private float xmin;
	private float xmax;
	private float ymin;
	private float ymax;
	
	public void setBounds(float xmin, float xmax, float ymin, float ymax) {
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
	}
	
	/**
	 * Centres the view on (x, y), moved back where the view would cross a bound.
	 */
	public void setPosition(float x, float y) {
		position.x = Math.min(Math.max(x, xmin + viewportWidth / 2), xmax - viewportWidth / 2);
		position.y = Math.min(Math.max(y, ymin + viewportHeight / 2), ymax - viewportHeight / 2);
	}
}
