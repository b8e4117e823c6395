/* Stand-in for AndEngine's SimpleBaseGameActivity: a game activity that creates its scene at once. */
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
