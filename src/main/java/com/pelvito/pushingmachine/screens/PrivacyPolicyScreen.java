/*
 * Shows a dimmed panel with one line of text and a single button that opens an external
 * privacy-policy page through an Android view intent. onScreenCreated builds the info bar, panel,
 * text and button on the shared scene and asks the controller to show an ad. onSceneTouchEvent
 * then follows one pointer at a time: it lights the button while that pointer is over it, and
 * sends the view intent when the pointer is released over the button. The back button closes the
 * screen, and the screen asks for the moving background.
 */
package com.pelvito.pushingmachine.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pelvito.pushingmachine.interfaces.GameScreenController;
import com.pelvito.pushingmachine.screenobjects.InfoBar;
import com.pelvito.pushingmachine.screenobjects.MenuButton;
import com.pelvito.pushingmachine.screenobjects.ShadowText;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class PrivacyPolicyScreen extends AbstractGameScreen {
    private InfoBar mInfoBar;
    private Rectangle mBlackRectangle;
    /**
     * Pointer that owns the current gesture. It is set on each press and reset to -1 on release,
     * so events from other fingers are ignored while it is held.
     */
    private int mCurrentPointerID;
    private MenuButton mPrivacyLinkButton;
    private ShadowText mLine1;

    @Override
    public void onScreenCreated(GameScreenController gameScreenController) {
        super.onScreenCreated(gameScreenController);
        mInfoBar = new InfoBar(this, mCommonResources, mScene, GameScreenController.SCREEN_PRIVACY_POLICY);
        mInfoBar.attachToScene();
        // The panel spans y 130 to 950 and x 20 to 700. Alpha 0.6 lets the moving background show
        // through.
        mBlackRectangle = new Rectangle(20, 130, 680, 820, mCommonResources.mVertexBufferObjectManager);
        mBlackRectangle.setColor(0, 0, 0, 0.6f);
        mScene.attachChild(mBlackRectangle);

        mLine1 = new ShadowText(360, 150, "Click on the button below to view privacy policy", mCommonResources, ShadowText.FONT_SIZE_SMALL, ShadowText.FONT_ALIGNMENT_CENTER);
        mLine1.attachToScene(mScene);

        mPrivacyLinkButton = new MenuButton(mCommonResources, mScene, MenuButton.TYPE_PRIVACY_POLICY_INNER, -1);
        // x 171 and y 280 put the button 130 pixels below the text line at y 150.
        mPrivacyLinkButton.setPosition(171, 150 + 130);
        mPrivacyLinkButton.attachToScene();
        gameScreenController.showAd();
    }

    private void makeAllButtonsDark() {
        mPrivacyLinkButton.makeDark();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();

        if (pSceneTouchEvent.isActionDown()) {
            mCurrentPointerID = pSceneTouchEvent.getPointerID();
        }

        if (pSceneTouchEvent.getPointerID() == mCurrentPointerID) {
            if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
                // Darkening first and brightening only on a hit keeps the button lit exactly while
                // the finger is over it. It goes dark as soon as the finger slides off.
                makeAllButtonsDark();
                if (mPrivacyLinkButton.isClicked(x, y))
                    mPrivacyLinkButton.makeBright();
            } else if (pSceneTouchEvent.isActionUp()) {
                mCurrentPointerID = -1;
                makeAllButtonsDark();
                // The action fires on release, not on press, so a press that slides off the button
                // does nothing.
                if (mPrivacyLinkButton.isClicked(x, y)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy"));
                        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on
                        // a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mApplication.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no app on the device can handle the view intent, the exception is
                        // only logged and the screen stays as it is.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Every touch is reported as handled.
        return true;
    }

    @Override
    public void onBackButtonPressed() {
        mGameScreenController.closeCurrentScreen();
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {

    }

    @Override
    public boolean needsMovingBackground() {
        return true;
    }
}
