/*
 * A modal Scene2D dialog that cannot be moved or resized, styled from the "uiskin" skin. Text and
 * buttons are added through methods that return the dialog so calls can be chained, and its
 * preferred size is fixed rather than measured from its content.
 */
package com.seltano.bunny.handlers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.seltano.bunny.Game;

public class CustomDialog extends Dialog {

	public CustomDialog(String title) {
		super(title, Game.res.getSkin("uiskin"));
		initialize();
	}
	private void initialize() {
		padTop(40f);
		getButtonTable().defaults().height(35f);
		getButtonTable().defaults().padBottom(10f);
		setModal(true);
		setMovable(false);
		setResizable(false);
		// Sets nearest-neighbour minification and linear magnification on the texture behind the
		// skin's default font, so the change reaches every label drawn from that texture, not only
		// this dialog.
		Game.res.getSkin("uiskin").get("default-font", BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
	}
	
	public CustomDialog text(String text) {
		super.text(new Label(text, Game.res.getSkin("uiskin"), "default"));
		return this;
	}
	
	/**
	 * The listener is attached to the button itself, so it receives the button's input events
	 * directly.
	 */
	public CustomDialog button(String button, InputListener listener) {
		TextButton btn = new TextButton(button, Game.res.getSkin("uiskin"), "default");
		btn.addListener(listener);
		this.button(btn);
		return this;
	}
	
	/**
	 * Fixed preferred size whatever the content: the screen's width, 480, by 106 pixels.
	 */
	public float getPrefWidth() {
		return Game.V_WIDTH;
	}
	
	public float getPrefHeight() {
		return 106;
	}
	
}
