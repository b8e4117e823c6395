/* Stand-in for AndEngine's FontManager: fonts need no managing without a GL context. */
package org.andengine.opengl.font;

public class FontManager {
}
