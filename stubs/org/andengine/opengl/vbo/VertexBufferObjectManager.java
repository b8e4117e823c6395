/* Stand-in for AndEngine's VertexBufferObjectManager: no vertex buffers without a GL context. */
package org.andengine.opengl.vbo;

/**
 * Holds nothing, unlike AndEngine's, which tracks buffers to release.
 */
public class VertexBufferObjectManager {
}
