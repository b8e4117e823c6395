/* Stand-in for AndEngine's FontException: a letter that no longer fits the font's texture. */
package org.andengine.opengl.font.exception;

public class FontException extends RuntimeException {

	public FontException(String pMessage) {
		super(pMessage);
	}
}
