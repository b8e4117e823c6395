/* Stand-in for AndEngine's OutOfCharactersException: a text longer than its Text can hold. */
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {

	public OutOfCharactersException(String pMessage) {
		super(pMessage);
	}
}
