package unnamed;

import android.view.View;

import com.minedor.alarm.utils.Utils;

import pl.droidsonroids.gif.GifDrawable;

/**
 * One step of a chained cat animation. Each step waits for a given frame, swaps the cat drawable,
 * and registers the next step with itself as owner. The states run in this order: default, then 2,
 * then 1, then 0.
 */
public final class CatAnimationFrame implements AnimationStepListener {
    public final int state;
    public final GifDrawable gifDrawable;
    public final AnimationStepListener owner;

    public CatAnimationFrame(AnimationStepListener animationStepListener, GifDrawable gifDrawable, int stepState) {
        this.state = stepState;
        this.gifDrawable = gifDrawable;
        this.owner = animationStepListener;
    }

    @Override
    public final void onAnimationStep(int frameIndex) {
        int state = this.state;
        GifDrawable gifDrawable = this.gifDrawable;
        AnimationStepListener animationStepListener = this.owner;
        // The owner casts depend on that chain. A CatState owns the default step, the default step
        // owns state 2, state 2 owns state 1, and state 1 owns state 0. A step created with any
        // other owner fails with ClassCastException.
        switch (state) {
            case 0:
                {
                /*
                 cat starts walking
                */
                    gifDrawable.h.remove(this);
                    // Climbs three owners from here to reach the CatState that holds the views.
                    CatAnimationFrame catAnimationFrame = (CatAnimationFrame) ((CatAnimationFrame) animationStepListener).owner;
                    ((CatViewHolder) ((DelayedRunnable2) ((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).delayedRunnable.target).target).views.catImage.setImageResource(Drawables.cat_walk);
                    GifDrawable mutatedWalkAnimationDrawable = (GifDrawable) ((CatViewHolder) ((DelayedRunnable2) ((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).delayedRunnable.target).target).views.catImage.getDrawable();
                    mutatedWalkAnimationDrawable.b(2.0f);
                    ((CatViewHolder) ((DelayedRunnable2) ((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).delayedRunnable.target).target).views.cloud.animate().alpha(0.0f).setDuration(700L).withEndAction(new CatAnimationEndAction(this, 0));
                    ((CatViewHolder) ((DelayedRunnable2) ((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).delayedRunnable.target).target).views.catImage.animate().x(((CatViewHolder) ((DelayedRunnable2) ((CatState) ((CatAnimationFrame) catAnimationFrame.owner).owner).delayedRunnable.target).target).views.targetPoint.x).setDuration(700L).withEndAction(new CatAnimationEndAction(this, 1)).start();
                    break;
                }
            case 1:
                {
                /*
                cat sits down
                 */
                    CatAnimationFrame catAnimationFrame = (CatAnimationFrame) ((CatAnimationFrame) animationStepListener).owner;
                    // Acts only on frame 5. Earlier frames leave this step registered and change
                    // nothing.
                    if (frameIndex == 5) {
                        gifDrawable.h.remove(this);
                        ((CatViewHolder) ((DelayedRunnable2) ((CatState) catAnimationFrame.owner).delayedRunnable.target).target).views.catImage.setImageResource(Drawables.cat_sit_right);
                        GifDrawable mutatedCatRubsPaws = (GifDrawable) ((CatViewHolder) ((DelayedRunnable2) ((CatState) catAnimationFrame.owner).delayedRunnable.target).target).views.catImage.getDrawable();
                        mutatedCatRubsPaws.b(1.5f);
                        mutatedCatRubsPaws.a(1);
                        // The new step is owned by this one, which the state 0 casts depend on.
                        CatAnimationFrame catAnimationFrame2 = new CatAnimationFrame(this, mutatedCatRubsPaws, 0);
                        mutatedCatRubsPaws.h.add(catAnimationFrame2);
                    }
                }
                break;
            case 2:
                {
                    CatState catState = (CatState) ((CatAnimationFrame) animationStepListener).owner;
                    // Acts only on frame 2 of the current animation.
                    if (frameIndex == 2) {
                        gifDrawable.h.remove(this);
                        ((CatViewHolder) ((DelayedRunnable2) catState.delayedRunnable.target).target).views.catImage.setImageResource(Drawables.cat_rubs_with_paws_right);
                        GifDrawable mutatedCatRubsPaws = (GifDrawable) ((CatViewHolder) ((DelayedRunnable2) catState.delayedRunnable.target).target).views.catImage.getDrawable();
                        mutatedCatRubsPaws.a(6);
                        CatAnimationFrame catAnimationFrame2 = new CatAnimationFrame(this, mutatedCatRubsPaws, 1);
                        mutatedCatRubsPaws.h.add(catAnimationFrame2);
                    }
                }
                break;
            default: {
            /*
            shows cloud with meows
             */
                DelayedRunnable2 delayedRunnable2 = ((CatState) animationStepListener).delayedRunnable;
                // Acts only on frame 0. Alpha is zeroed before the cloud becomes visible, so it
                // fades in to 0.9 over 400 ms instead of flashing at full opacity.
                if (frameIndex == 0) {
                    ((CatViewHolder) ((DelayedRunnable2) delayedRunnable2.target).target).views.cloud.setAlpha(0.0f);
                    ((CatViewHolder) ((DelayedRunnable2) delayedRunnable2.target).target).views.cloud.setVisibility(View.VISIBLE);
                    ((CatViewHolder) ((DelayedRunnable2) delayedRunnable2.target).target).views.cloud.animate().alpha(0.9f).setDuration(400L).start();
                    gifDrawable.h.remove(this);
                    ((CatViewHolder) ((DelayedRunnable2) delayedRunnable2.target).target).views.catImage.setImageResource(Drawables.cat_meow_right);
                    GifDrawable mutatedCatMeow = (GifDrawable) ((CatViewHolder) ((DelayedRunnable2) delayedRunnable2.target).target).views.catImage.getDrawable();
                    mutatedCatMeow.a(3);
                    // The meow sound starts together with the meow drawable.
                    Utils.playSound(Sounds.cat1);
                    CatAnimationFrame catAnimationFrame2 = new CatAnimationFrame(this, mutatedCatMeow, 2);
                    mutatedCatMeow.h.add(catAnimationFrame2);
                }
            }
        }
    }
}
