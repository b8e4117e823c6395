/*
 * Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: places the regions, largest first, in a
 * binary tree of free rectangles, so that none overlap; throws when one does not fit.
 */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureAtlasBuilder<T extends TextureRegion> implements ITextureAtlasBuilder<T> {

	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pBorderSpacing, int pSourceSpacing, int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(int pTextureAtlasWidth, int pTextureAtlasHeight, List<T> pTextureRegions) throws TextureAtlasBuilderException {
		List<T> sorted = new ArrayList<T>(pTextureRegions);
		Collections.sort(sorted, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				return Float.compare(Math.max(b.getWidth(), b.getHeight()), Math.max(a.getWidth(), a.getHeight()));
			}
		});
		// the spacing after the last region in a row or column may reach past the atlas edge
		Node root = new Node(mBorderSpacing, mBorderSpacing,
				pTextureAtlasWidth - 2 * mBorderSpacing + mSourceSpacing,
				pTextureAtlasHeight - 2 * mBorderSpacing + mSourceSpacing);
		for (T textureRegion : sorted) {
			int width = (int) textureRegion.getWidth() + 2 * mSourcePadding + mSourceSpacing;
			int height = (int) textureRegion.getHeight() + 2 * mSourcePadding + mSourceSpacing;
			Node node = root.insert(width, height);
			if (node == null)
				throw new TextureAtlasBuilderException("Could not build: a " + (int) textureRegion.getWidth() + "x" + (int) textureRegion.getHeight() + " region does not fit the atlas.");
			textureRegion.setTexturePosition(node.mX + mSourcePadding, node.mY + mSourcePadding);
		}
	}

	private static class Node {

		private final int mX;
		private final int mY;
		private final int mWidth;
		private final int mHeight;
		private Node mChildA;
		private Node mChildB;
		private boolean mOccupied;

		Node(int pX, int pY, int pWidth, int pHeight) {
			mX = pX;
			mY = pY;
			mWidth = pWidth;
			mHeight = pHeight;
		}

		Node insert(int pWidth, int pHeight) {
			if (mChildA != null) {
				Node node = mChildA.insert(pWidth, pHeight);
				return node != null ? node : mChildB.insert(pWidth, pHeight);
			}
			if (mOccupied || pWidth > mWidth || pHeight > mHeight)
				return null;
			if (pWidth == mWidth && pHeight == mHeight) {
				mOccupied = true;
				return this;
			}
			// split so that the larger leftover becomes one whole free rectangle
			if (mWidth - pWidth > mHeight - pHeight) {
				mChildA = new Node(mX, mY, pWidth, mHeight);
				mChildB = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
			} else {
				mChildA = new Node(mX, mY, mWidth, pHeight);
				mChildB = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
			}
			return mChildA.insert(pWidth, pHeight);
		}
	}
}
