/*
 * Stand-in for AndEngine's IEntity: anything that can be attached to the scene. The game only
 * moves entities between the scene and its own lists, so the type declares nothing itself.
 */
package org.andengine.entity;

public interface IEntity {
}
