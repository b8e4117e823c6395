/*
 * Byte codes for maze cell contents, shared by classes that implement this interface, such as
 * DeviceBlock, which switches on them.
 */
package com.pelvito.pushingmachine.interfaces;

public interface Blocks {
    public static final byte C_UNMOV = 3;
	public static final byte C_OUT = -1;
	public static final byte C_EMPTY = 0;
	public static final byte C_TARGT = 1;
	public static final byte C_DESTN = 2;
	/**
	 * DeviceBlock maps these codes to push directions: L to x -1, U to y -1, R to x +1, D to y +1.
	 */
	public static final byte C_DEV_L = 10;
	public static final byte C_DEV_U = 11;
	public static final byte C_DEV_R = 12;
	public static final byte C_DEV_D = 13;
	public static final byte C_PIP_L = 20;
	public static final byte C_PIP_U = 21;
	public static final byte C_PIP_R = 22;
	public static final byte C_PIP_D = 23;
}
