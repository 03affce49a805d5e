/*
 * Drives a cat animation on a GIF image view as a chain of listeners. Each step waits for one
 * callback index from its GIF, stops listening, loads the next GIF into the same view and
 * registers a new step on that GIF. The state picks the step. Each new step's owner is the step
 * that created it, so the casts need the chain's root to be a CatState. The meow (any state other
 * than 0 to 2) leads to 2, then 1, then 0, which walks the cat away. The nested casts in each case
 * rely on this fixed depth.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.utils.Utils;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public final class CatAnimationFrame implements AnimationListener {
    /**
     * Which step this is: any value other than 0 to 2 starts the meow, 2 switches to paw rubbing,
     * 1 switches to sitting, and 0 walks off.
     */
    public final int state;
    public final GifDrawable gifDrawable;
    /**
     * The listener that created this step; for the meow step, it is the CatState.
     */
    public final AnimationListener owner;

    public CatAnimationFrame(AnimationListener animationStepListener, GifDrawable gifDrawable, int stepState) {
        this.state = stepState;
        this.gifDrawable = gifDrawable;
        this.owner = animationStepListener;
    }

    @Override
    public final void onAnimationCompleted(int frameIndex) {
        int state = this.state;
        GifDrawable gifDrawable = this.gifDrawable;
        AnimationListener animationStepListener = this.owner;
        switch (state) {
            case 0:
                {
                /*
                 cat starts walking
                */
                    gifDrawable.removeAnimationListener(this);
                    // Two hops up reach the step-2 listener. Its owner is the meow step, whose
                    // owner in turn is the CatState.
                    CatAnimationFrame catAnimationFrame = (CatAnimationFrame) ((CatAnimationFrame) animationStepListener).owner;
                    // setImageResource replaces the view's drawable, so getDrawable on the next
                    // line returns the new walk GIF. That drawable must be a GifDrawable for the
                    // cast to hold.
                    rotator((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).smileView.setImageResource(DrawableResources.cat_walk);
                    GifDrawable mutatedWalkAnimationDrawable = (GifDrawable) rotator((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).smileView.getDrawable();
                    mutatedWalkAnimationDrawable.setSpeed(2.0f);
                    // The container fades out while the cat moves to x = screenSize.x, both over
                    // 700 ms so they finish together. Each end action receives this step and its
                    // own index.
                    rotator((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).container.animate().alpha(0.0f).setDuration(700L).withEndAction(new CatAnimationEndAction(this, 0));
                    rotator((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).smileView.animate().x(rotator((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).screenSize.x).setDuration(700L).withEndAction(new CatAnimationEndAction(this, 1)).start();
                    break;
                }
            case 1:
                {
                /*
                cat sits down
                 */
                    CatAnimationFrame catAnimationFrame = (CatAnimationFrame) ((CatAnimationFrame) animationStepListener).owner;
                    // Acts only at index 5 of the paw-rubbing GIF. Other callbacks leave the
                    // listener in place and do nothing.
                    if (frameIndex == 5) {
                        gifDrawable.removeAnimationListener(this);
                        rotator((CatState) catAnimationFrame.owner).smileView.setImageResource(DrawableResources.cat_sit_right);
                        GifDrawable mutatedCatRubsPaws = (GifDrawable) rotator((CatState) catAnimationFrame.owner).smileView.getDrawable();
                        // The sitting GIF plays one pass at 1.5x speed. Step 0 then acts on its
                        // first callback, whatever the index.
                        mutatedCatRubsPaws.setSpeed(1.5f);
                        mutatedCatRubsPaws.setLoopCount(1);
                        CatAnimationFrame catAnimationFrame2 = new CatAnimationFrame(this, mutatedCatRubsPaws, 0);
                        mutatedCatRubsPaws.addAnimationListener(catAnimationFrame2);
                    }
                }
                break;
            case 2:
                {
                    // One hop up is the meow step, whose owner is the CatState.
                    CatState catState = (CatState) ((CatAnimationFrame) animationStepListener).owner;
                    if (frameIndex == 2) {
                        gifDrawable.removeAnimationListener(this);
                        rotator(catState).smileView.setImageResource(DrawableResources.cat_rubs_with_paws_right);
                        GifDrawable mutatedCatRubsPaws = (GifDrawable) rotator(catState).smileView.getDrawable();
                        // Loop count 6 is set on the paw-rubbing GIF, and step 1 acts at index 5
                        // of it.
                        mutatedCatRubsPaws.setLoopCount(6);
                        CatAnimationFrame catAnimationFrame2 = new CatAnimationFrame(this, mutatedCatRubsPaws, 1);
                        mutatedCatRubsPaws.addAnimationListener(catAnimationFrame2);
                    }
                }
                break;
            default: {
            /*
            shows cloud with meows
             */
                CatState catState = (CatState) animationStepListener;
                if (frameIndex == 0) {
                    // Alpha is set to 0 before the container is made visible, so it fades up to
                    // 0.9 over 400 ms instead of appearing at full opacity.
                    rotator(catState).container.setAlpha(0.0f);
                    rotator(catState).container.setVisibility(View.VISIBLE);
                    rotator(catState).container.animate().alpha(0.9f).setDuration(400L).start();
                    gifDrawable.removeAnimationListener(this);
                    rotator(catState).smileView.setImageResource(DrawableResources.cat_meow_right);
                    GifDrawable mutatedCatMeow = (GifDrawable) rotator(catState).smileView.getDrawable();
                    mutatedCatMeow.setLoopCount(3);
                    // The sound starts together with the meow GIF, which loops three times; step 2
                    // acts at index 2 of it.
                    Utils.playSound(StringResourceIds.cat1);
                    CatAnimationFrame catAnimationFrame2 = new CatAnimationFrame(this, mutatedCatMeow, 2);
                    mutatedCatMeow.addAnimationListener(catAnimationFrame2);
                }
            }
        }
    }

    /**
     * The cat's views: CatState holds the kind 13 TaskRunnable2, whose target is the kind 14 one,
     * whose target is the ButtonClickHandler of the AdRotator.
     */
    private static AdRotator rotator(CatState state) {
        return ((ButtonClickHandler) ((TaskRunnable2) state.delayedRunnable.target).target).target;
    }

    /** The AdRotator of the CatState at the start of this step's owner chain. */
    public final AdRotator findRotator() {
        // Follows owner links until one is not a CatAnimationFrame, so this works from any depth,
        // unlike the fixed casts above. The end of the chain must be a CatState, or the cast
        // fails.
        AnimationListener listener = this.owner;
        while (listener instanceof CatAnimationFrame) {
            listener = ((CatAnimationFrame) listener).owner;
        }
        return rotator((CatState) listener);
    }
}
