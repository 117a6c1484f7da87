package com.seltano.bunny.handlers;

/**
 * Input state of the current and the previous step: keys 0 (Z) and 1 (X) and one touch.
 */
public class MyInput {
	
	public static int x;
	public static int y;
	public static boolean down;
	public static boolean pdown;
	
	public static int dragy;
	public static int dragy1;
	public static int scroll;
	
	private static boolean[] keys = new boolean[2];
	private static boolean[] pkeys = new boolean[2];
	
	/**
	 * Called once a step: this step's keys and touch become the previous ones.
	 */
	public static void update() {
		pdown = down;
		for (int i = 0; i < keys.length; i++) {
			pkeys[i] = keys[i];
		}
	}
	
	public static void setKey(int k, boolean b) { keys[k] = b; }
	
	/**
	 * True only at the step where key k went down.
	 */
	public static boolean isPressed(int k) { return keys[k] && !pkeys[k]; }
	
	/**
	 * True only at the step where a touch went down.
	 */
	public static boolean isPressed() { return down && !pdown; }
}
