/*
 * Shared Box2D constants: the pixels-per-metre scale and the collision category bits. Each bit is
 * a distinct power of two, so they can be OR-ed together into filter masks.
 */
package com.seltano.bunny.handlers;

public class B2DVars {
	public static final float PPM = 100;
	public static final short BIT_PLAYER = 2;
	public static final short BIT_RED = 4;
	public static final short BIT_GREEN = 8;
	public static final short BIT_BLUE = 16;
	public static final short BIT_CRYSTAL = 32;
	public static final short BIT_SPIKE = 64;
	public static final short BIT_HOLE = 128;
	public static final short BIT_BIRD = 256;
	public static final short BIT_WALL = 512;
}
