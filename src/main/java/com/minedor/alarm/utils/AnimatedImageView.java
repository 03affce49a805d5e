/*
 * Provides an ImageView that animates changes to its image and its visibility. A new resource
 * makes the current image shrink to zero, then it is swapped and grows back. Becoming VISIBLE
 * scales the view in while its margins grow from minus half its size to zero, so the surrounding
 * layout opens up; GONE runs the reverse and only then hides the view. Animated vector drawables
 * start when the view is attached and visible, and restart in a loop through a callback.
 * futureResId and futureVisibility hold the targets of animations still in progress, so repeated
 * requests are skipped and a finishing animation applies the newest resource.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public class AnimatedImageView extends ImageView {
	@Override
	public void onDetachedFromWindow() {
		// Stops the vector loop, the pending scale reset and both kinds of animation, so nothing
		// keeps driving a detached view.
		stopVectorAnimation();
		removeCallbacks(resetScaleRunnable);
		animate().cancel();
		clearAnimation();
		super.onDetachedFromWindow();
	}
	/**
	 * Target visibility, which can differ from getVisibility() while a GONE animation is still
	 * running. It starts as the visibility at construction.
	 */
	public int futureVisibility = getVisibility();
	/**
	 * -1 means no resource has been requested yet, and setResAndAnimate then does nothing.
	 */
	public int futureResId = -1; // Ресурс, к которому идёт анимация.

	/**
	 * Overrides the height used for the margin animation; 0 falls back to the measured height.
	 */
	public void setHeightM(int height) {
		this.height = height;
	}

	public void setWidthM(int width) {
		this.width = width;
	}

	private boolean animatedEnabled = true;
	private int height = 0;
	private int width = 0;

	public void setAnimatedEnabled(boolean enabled) {
		this.animatedEnabled = enabled;
	}

	@Override
	public void setImageResource(int resId) {
		if (!animatedEnabled) {
			stopVectorAnimation();
			super.setImageResource(resId);
			// Kept in step even without animation so a later animated call with the same id is
			// skipped.
			futureResId = resId;
			return;
		}
		// Compared with the target rather than the displayed image, so repeating a request during
		// the shrink does not restart it.
		if (futureResId == resId) // Повторно поставили тот же ресурс.
			return;

		if (getDrawable() != null) {
			// Shrinks over 150 ms, then grows over 150 ms while swapping to whatever futureResId
			// holds when the shrink ends, so only the newest of several quick requests is shown.
			animate().scaleY(0).scaleX(0).setDuration(150).withEndAction(new Runnable() {
						@Override
						public void run() {
							animate().scaleX(1).scaleY(1).setDuration(150).start();
							applyResAndAnimate(AnimatedImageView.this);
						}
					}).start();
		} else { // Если раньше небыло картинки, то не надо анимировать.
			stopVectorAnimation();
			super.setImageResource(resId);
			vectorAnimate();
		}

		// Set after the animation starts; the end action reads it later, so it sees this id.
		futureResId = resId;
	}

	/**
	 * Keeps the drawable whose callback is registered, so that callback can be unregistered and
	 * the drawable stopped when the image changes.
	 */
	private Drawable vectorAnimatedDrawable; // Хранить для регистрации анимации.
	// Регистрировать callback.
	private final Animatable2Compat.AnimationCallback vectorAnimationCallback = new Animatable2Compat.AnimationCallback() {
		@Override
		public void onAnimationEnd(Drawable drawable) {
			super.onAnimationEnd(drawable);
			if (canRunVectorAnimation(AnimatedImageView.this, drawable) && (drawable instanceof AnimatedVectorDrawable)) {
				((AnimatedVectorDrawable) drawable).start();
			}
		}
	};

	public static boolean canRunVectorAnimation(AnimatedImageView imageView, Drawable drawable) {
		return imageView.shouldRunVectorAnimation(drawable);
	}

	private boolean shouldRunVectorAnimation(Drawable drawable) {
		return (drawable != null) && (drawable == getDrawable()) && isAttachedToWindow() && futureVisibility == VISIBLE && getVisibility() == VISIBLE;
	}

	/**
	 * Stops the tracked drawable and also the currently shown one if it differs, so no vector
	 * animation is left running after a swap.
	 */
	private void stopVectorAnimation() {
		final Drawable vectorDrawable = vectorAnimatedDrawable;
		vectorAnimatedDrawable = null;
		if (vectorDrawable != null) {
			AnimatedVectorDrawableCompat.unregisterAnimationCallback(vectorDrawable, vectorAnimationCallback);
			if (vectorDrawable instanceof AnimatedVectorDrawable)
				((AnimatedVectorDrawable) vectorDrawable).stop();
		}

		final Drawable drawable = getDrawable();
		if ((drawable != null) && (drawable != vectorDrawable) && (drawable instanceof AnimatedVectorDrawable))
			((AnimatedVectorDrawable) drawable).stop();
	}

	public static Runnable getResetScaleRunnable(AnimatedImageView imageView) {
		return imageView.resetScaleRunnable;
	}
	private final int animationDuration = 300;

	/**
	 * Applies the pending resource without the shrink step; it is used when a show or hide
	 * animation has already hidden the change.
	 */
	private void setResAndAnimate() {
		if (futureResId != -1) {
			stopVectorAnimation();
			super.setImageResource(futureResId);
			vectorAnimate();
		}
	}

	public AnimatedImageView(Context context) {
		super(context);
	}

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void applyResAndAnimate(AnimatedImageView imageView) {
		imageView.setResAndAnimate();
	}

	/**
	 * The callback is registered only when the drawable changes, so each drawable gets one
	 * registration.
	 */
	private void vectorAnimate() {
		if (getDrawable() != vectorAnimatedDrawable) // Если сменился ресурс для рисования, то убрать старый.
			stopVectorAnimation();
		if (getDrawable() instanceof AnimatedVectorDrawable && shouldRunVectorAnimation(getDrawable())) {
			final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) getDrawable();
			if (vectorAnimatedDrawable != getDrawable()) {
				vectorAnimatedDrawable = getDrawable();
				AnimatedVectorDrawableCompat.registerAnimationCallback(vectorAnimatedDrawable, vectorAnimationCallback);
			}
			if (!drawable.isRunning())
				drawable.start();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		vectorAnimate();
	}

	private int getHeightM() {
		if (height == 0)
			return getMeasuredHeight();
		return height;
	}

	private int getWidthM() {
		if (width == 0)
			return getMeasuredWidth();
		return width;
	}

	@Override
	public void setVisibility(int visibility) {
		// A request equal to the target is applied directly, so a repeated call does not restart a
		// running animation.
		if (!animatedEnabled || visibility == futureVisibility) {
			super.setVisibility(visibility);
			return;
		}
		futureVisibility = visibility;
		
		// Without a known size the margins cannot be animated. A GONE view is measured against the
		// parent's exact width and an unbounded height to get one; any other view just changes
		// visibility without animation.
		if (getHeightM() == 0 || getWidthM() == 0) {
			if (getVisibility() == GONE && getParent() instanceof ViewGroup) { // Если GONE не мерит.
				ViewGroup parent = (ViewGroup) getParent();
				measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.UNSPECIFIED));
			} else {
				super.setVisibility(visibility);
				return;
			}
		}

		if (visibility == VISIBLE) {
			animate().cancel();
			setResAndAnimate();
			// Скейлиться в 0 и панельку удлиняем.
			animate().scaleX(0).scaleY(0).setDuration(0).start();
			animate().scaleX(1).scaleY(1).setDuration(animationDuration).start();

			if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				final int height = getHeightM();
				final int width = getWidthM();
				final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

				// Negative half-size margins make the view take no space at first. Example: height
				// 100 gives -50 on top and bottom, -25 at interpolatedTime 0.5, and 0 at the end.
				params.bottomMargin = params.topMargin = -height / 2;
				params.rightMargin = params.leftMargin = -width / 2;

				super.setVisibility(VISIBLE);

				Animation changeParamsAnimation = new Animation() {

					@Override
					public void applyTransformation(float interpolatedTime, Transformation t) {
						params.bottomMargin = params.topMargin = -height / 2 + (int) (height / 2 * interpolatedTime);
						params.rightMargin = params.leftMargin = -width / 2 + (int) (width / 2 * interpolatedTime);

						requestLayout();

						// On the last frame the margins are forced to 0, which removes any
						// leftover from integer rounding, for example with an odd height.
						if (interpolatedTime == 1.f) {
							params.leftMargin = params.rightMargin = 0;
							params.bottomMargin = params.topMargin = 0;
						}
					}

					@Override
					public boolean willChangeBounds() {
						return true;
					}
				};
				changeParamsAnimation.setDuration(animationDuration);

				startAnimation(changeParamsAnimation);
			} else super.setVisibility(visibility);
			vectorAnimate();
		} else {
			if (visibility == GONE) {
				// Скейлиться с 1 в 0 и панельку сужаем.
				animate().cancel();
				// GONE is applied only after the shrink finishes. Fifty milliseconds later
				// resetScaleRunnable restores scale 1, so a later show without animation is not
				// drawn at zero size.
				animate().scaleY(0).scaleX(0).setDuration(animationDuration).withEndAction(new Runnable() {
							@Override
							public void run() {
								AnimatedImageView.super.setVisibility(GONE);
								postDelayed(resetScaleRunnable, 50);
							}
						}).start();

				// Если не VISIBLE то анимировать
				if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					final int height = getHeightM();
					final int width = getWidthM();
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

					final int left = params.leftMargin;
					final int right = params.rightMargin;
					final int top = params.topMargin;
					final int bottom = params.bottomMargin;

					Animation changeParamsAnimation = new Animation() {
						@Override
						public void applyTransformation(float interpolatedTime, Transformation t) {
							// Уменьшить потом вернуть на изначальное значение.

							params.topMargin = -(int) (height / 2 * interpolatedTime);
							params.bottomMargin = -(int) (height / 2 * interpolatedTime);
							params.leftMargin = -(int) (width / 2 * interpolatedTime);
							params.rightMargin = -(int) (width / 2 * interpolatedTime);

							requestLayout();

							// At the end the pending resource is applied and the saved margins are
							// restored, so the hidden view keeps its original layout params.
							if (interpolatedTime == 1.f) {
								applyResAndAnimate(AnimatedImageView.this);
								params.leftMargin = left;
								params.rightMargin = right;
								params.bottomMargin = bottom;
								params.topMargin = top;
							}
						}

						@Override
						public boolean willChangeBounds() {
							return true;
						}
					};
					changeParamsAnimation.setDuration(animationDuration);

					// Cancels a show animation that may still be running before the hide animation
					// starts.
					clearAnimation();
					startAnimation(changeParamsAnimation);
				}
			} else super.setVisibility(visibility);
		}
	}
	private final Runnable resetScaleRunnable = new Runnable() {
		@Override
		public void run() {
			// Skipped when the view is detached, because the view's animator should not start on a
			// view that is no longer shown.
			if (isAttachedToWindow()) {
				animate().scaleY(1).scaleX(1).setDuration(0).start();
			}
		}
	};
}
