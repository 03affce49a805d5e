/*
 * A view that animates bitmaps drifting across it, with the count, sizes, opacity and motion
 * chosen by FallingType. The constructor loads three bitmaps and tunes the per-type settings. The
 * first onDraw creates the Flake objects, after layout has given the view a size. Each onDraw
 * moves, fades and draws every flake, then posts ShowFrame, whose invalidate() triggers the next
 * onDraw, so the frames loop. Flake reads the outer fields bitmapArray, mType, alpha and the size
 * limits, so these must be final before the first draw.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

import unnamed.DrawableResources;

public class FallingSnow extends View {

    /**
     * Used as the postDelayed delay in milliseconds, not as frames per second: 24 ms between
     * frames is roughly 41 frames a second.
     */
    private final int FRAME_RATE = 24;
    private final Paint paint = new Paint();
    private final ArrayList<Flake> flakes = new ArrayList<>();
    private final Handler handler = new Handler();
    private final ShowFrame showFrame = new ShowFrame();
    private final ArrayList<Bitmap> bitmapArray = new ArrayList<>();
    /**
     * One angle is shared by all flakes and advances once per flake per frame, so each flake is
     * drawn at a different rotation. With 25 flakes at 0.05 each, it grows 1.25 degrees per frame.
     */
    private float angle;

    private int FLAKE_COUNT = 25;
    private int FLAKE_MIN_SIZE = 15;
    /**
     * Zero means no upper cap on flake size; only SUNSET sets a cap.
     */
    private int FLAKE_MAX_SIZE = 0;

    /**
     * Base of each flake's maxOpacity: the constructor adds 0 to 70 to it, so WINTER's 50 gives 50
     * to 119 out of Paint's 0 to 255 alpha range.
     */
    private int alpha = 20;
    private final FallingType mType;

    public enum FallingType {
        WINTER,
        AUTUMN,
        SPRING,
        SUMMER,
        FIRE,
        SUNSET,
        WAVE,
        BOMB,
        LEAF,

    }

    public FallingSnow(Context context, FallingType mType) {
        super(context);

        this.mType = mType;

        // Every case adds exactly three bitmaps, because Flake picks an index with
        // (int)(Math.random() * 3) and needs indices 0 to 2 to exist.
        switch (mType) {

            case AUTUMN:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_autumn_petal_1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_autumn_petal_2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_autumn_petal_3));
                alpha = 30;

                break;
            case WINTER:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_winter_petal_1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_winter_petal_2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_winter_petal_2));

                alpha = 50;
                FLAKE_COUNT = 45;
                FLAKE_MIN_SIZE = 5;

                break;
            case BOMB:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_bomb_pental1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_bomb_pental2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_bomb_pental3));

                FLAKE_COUNT = 4;
                FLAKE_MIN_SIZE = 20;

                alpha = 100;

                break;
            case FIRE:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_fire_pental1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_fire_pental2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_fire_pental3));
                FLAKE_COUNT = 13;
                FLAKE_MIN_SIZE = 5;
                alpha = 20;
                break;
            // LEAF shares SUMMER's bitmaps and counts. In reset(), though, only SUMMER is
            // special-cased, so a reset LEAF flake restarts at the top like the default types.
            case LEAF:
            case SUMMER:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_summer_petal_1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_summer_petal_2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_summer_petal_3));

                FLAKE_COUNT = 5;
                FLAKE_MIN_SIZE = 10;
                break;
            case SPRING:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_spring_petal_1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_spring_petal_2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_spring_petal_3));
                FLAKE_COUNT = 30;
                FLAKE_MIN_SIZE = 5;
                break;

            case SUNSET:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_sunset_pental1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_sunset_pental2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_sunset_pental3));

                FLAKE_COUNT = 10;

                alpha = 100;
                FLAKE_MIN_SIZE = 1;
                // Caps SUNSET flakes at 16 dp, converted to pixels by Utils.dpToPx, however large
                // the random size in Flake comes out.
                FLAKE_MAX_SIZE = Utils.dpToPx(16.0F);
                break;

            case WAVE:

                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_wave_pental1));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_wave_pental2));
                bitmapArray.add(BitmapFactory.decodeResource(context.getResources(), DrawableResources.ic_falling_wave_pental3));

                FLAKE_COUNT = 3;
                FLAKE_MIN_SIZE = 50;
                alpha = 100;
                break;
        }
    }


    /**
     * Called only while the list is empty, and flakes are never removed, so this runs once, on the
     * first frame. Flake's constructor reads getWidth() and getHeight(), which is why it waits for
     * onDraw rather than the constructor.
     */
    private void fillFlakes() {
        for (int i = 0; i < FLAKE_COUNT; i++) {
            Flake f = new Flake();
            flakes.add(f);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flakes.isEmpty())
            fillFlakes();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        for (Flake flake : flakes) {
            // Damps horizontal drift by 2% per frame and keeps vertical speed at least the flake's
            // own speed.
            flake.velX *= 0.98;
            if (flake.velY <= flake.speed)
                flake.velY = flake.speed;

            // step grows 0.05 per frame, so the cosine sway repeats about every 126 frames (2π /
            // 0.05). stepSize of at most 0.1 keeps each sway push small.
            flake.velX += Math.cos(flake.step += .05) * flake.stepSize;

            // Only the default types (WINTER, SPRING) and FIRE use the swaying velX. AUTUMN and
            // BOMB add a fixed push to velY and move right at a constant rate. The slow types
            // barely move at all.
            if (mType == FallingType.LEAF || mType == FallingType.SUMMER) {
                flake.y += 0.1;
                flake.x += 0.5;
            } else if (mType == FallingType.SUNSET) {
                flake.x += 0.2;
                flake.y += 0.001;
            } else if (mType == FallingType.WAVE) {
                flake.x += 0.03;
                flake.y += 0.01;
            } else if (mType == FallingType.FIRE) {
                flake.x += flake.velX;
                // FIRE rises 12 px per frame, so it leaves through the y <= 0 test and reset()
                // puts it back at the bottom.
                flake.y -= 12;
            } else if (mType == FallingType.AUTUMN) {
                flake.y += 11 + flake.velY;
                flake.x += 7;
            } else if (mType == FallingType.BOMB) {
                flake.y += 9 + flake.velY;
                flake.x += 3;
            } else {
                flake.y += flake.velY;
                flake.x += flake.velX;
            }


            // fade out and respawn off-screen flakes, fade in visible ones
            if (flake.size + flake.y > getHeight() || flake.size / 2F + flake.x > getWidth() || flake.y <= 0) {
                // At 3 per frame, a flake at opacity 100 takes about 33 frames to fade out before
                // it is respawned.
                flake.opacity -= 3;
                if (flake.opacity < 3)
                    flake.reset();
            } else if (flake.opacity < flake.maxOpacity) {
                // New and reset flakes start at opacity 0 and gain 2 per frame. This can overshoot
                // maxOpacity by 1, e.g. 68 becomes 70 when the maximum is 69.
                flake.opacity += 2;
            }


            paint.setAlpha(flake.opacity);
            canvas.save();
            canvas.translate(flake.x, flake.y);
            // LEAF and SUMMER are drawn unrotated; every other type spins by the shared angle.
            if (mType != FallingType.LEAF && mType != FallingType.SUMMER) {
                canvas.rotate(angle);
            }
            // Offsetting by half the size draws the bitmap centred on (x, y), which is also where
            // the rotation pivots.
            canvas.drawBitmap(flake.bitmap, -flake.size / 2F, -flake.size / 2F, paint);
            canvas.restore();


            // The compound assignment inside the conditional already updates angle; the outer
            // assignment stores that same new value. WAVE turns five times slower than the others.
            angle = mType == FallingType.WAVE ? (angle += .01) : (angle += .05);
            if (angle >= 360)
                angle -= 360;
        }
        // Each frame schedules exactly one further invalidate, which keeps the animation running
        // as long as the view keeps drawing.
        handler.postDelayed(showFrame, FRAME_RATE);

    }


    @Override
    public void onMeasure(int wSpec, int hSpec) {
        // Takes the full size offered by both specs; super.onMeasure then sets the dimension again
        // using View's default sizing.
        setMeasuredDimension(MeasureSpec.getSize(wSpec), MeasureSpec.getSize(hSpec));
        super.onMeasure(wSpec, hSpec);
    }


    /**
     * Runs on the looper of the thread that created the Handler field, so invalidate() is called
     * on that thread.
     */
    public class ShowFrame implements Runnable {

        @Override
        public void run() {
            invalidate();
        }
    }


    /**
     * An inner class, so it reads the outer view's settings and getWidth()/getHeight() directly.
     */
    public class Flake {
        float x, y, velY, velX, speed, step, stepSize;
        int size, opacity, maxOpacity;
        Bitmap bitmap;


        public Flake() {
            // With no bitmaps, the flake keeps default field values, including a null bitmap and
            // size 0.
            if (bitmapArray.isEmpty())
                return;

            // Lies in alpha to alpha + 70; reset() narrows the random part to 0 to 55.
            maxOpacity = (int) (Math.random() * 70 + alpha);
            // speed lies between 1.5 and 4.5 px per frame, and velY starts equal to it.
            velY = speed = (float) (Math.random() * 3) + 1.5F;
            velX = 0;

            if (mType == FallingType.SUMMER || mType == FallingType.LEAF) {
                int dp200topx = Utils.dpToPx(200.0F);
                // Places the flake in a band from 50 dp to 250 dp down: a quarter of the 200 dp
                // value, plus up to 200 dp.
                y = dp200topx / 4F + (float) Math.floor(Math.random() * dp200topx);
                x = (float) Math.floor(Math.random() * getWidth());
            } else if (mType == FallingType.SUNSET) {
                x = (float) Math.floor(Math.random() * getWidth());
                // SUNSET and WAVE start in the upper half of the view.
                y = (float) Math.floor(Math.random() * getHeight() / 2);
            } else if (mType == FallingType.WAVE) {
                x = (float) Math.floor(Math.random() * getWidth());
                y = (float) Math.floor(Math.random() * getHeight() / 2);
            } else if (mType == FallingType.BOMB) {
                x = (float) Math.floor(Math.random() * getWidth());
                y = (float) Math.floor(Math.random() * getHeight());
            } else {
                x = (float) Math.floor(Math.random() * getWidth());
                y = (float) Math.floor(Math.random() * getHeight());
                velY = speed;
            }


            stepSize = (float) Math.random() / 10F;
            step = 0;

            Bitmap bitmap = bitmapArray.get((int) (Math.random() * 3));

            // The size is up to the source bitmap's width, plus the minimum size converted from
            // dp. For example, a 40 px bitmap with FLAKE_MIN_SIZE 5 gives dpToPx(5) plus 0 to 39
            // px.
            size = (int) ((Math.random() * bitmap.getWidth()) + Utils.dpToPx(FLAKE_MIN_SIZE));

            if (FLAKE_MAX_SIZE > 0 && size > FLAKE_MAX_SIZE) {
                size = FLAKE_MAX_SIZE;
            }
            // SUMMER, BOMB and LEAF are only scaled. The other types also get a random fixed
            // rotation baked into their bitmap, on top of the shared canvas rotation in onDraw.
            if (mType == FallingType.SUMMER || mType == FallingType.BOMB || mType == FallingType.LEAF) {


                this.bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        size,
                        size,
                        false
                );

            } else {
                float rotation = (float) Math.random() * 360;

                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);

                Bitmap temp = Bitmap.createScaledBitmap(
                        bitmap,
                        size,
                        size,
                        false
                );

                // createBitmap with a rotation matrix sizes the result to the rotated bounds, so
                // for angles that are not multiples of 90 the stored bitmap can be larger than
                // size.
                this.bitmap = Bitmap.createBitmap(temp,
                        0,
                        0,
                        size,
                        size,
                        matrix,
                        true
                );
            }

        }


        /**
         * Respawns the flake with a new position, speed and sway, keeping its bitmap and size.
         * Opacity drops to 0 so it fades in again.
         */
        public void reset() {
            opacity = 0;
            maxOpacity = (int) (Math.random() * 55 + alpha);
            speed = (float) (Math.random() * 3) + 1.5F;
            if (mType == FallingType.SUMMER) {
                int dp200topx = Utils.dpToPx(200.0F);
                y = dp200topx / 4F + (float) Math.floor(Math.random() * dp200topx);
                // SUMMER re-enters from the left edge, within the same vertical band used at
                // creation.
                x = 0;

            } else if (mType == FallingType.FIRE) {
                x = (float) Math.floor(Math.random() * getWidth());
                velY = speed;
                velX = 0;
                // Placing the flake exactly size above the bottom makes size + y equal to the
                // height rather than greater, so the off-screen test does not fire immediately.
                y = getHeight() - size;
            } else if (mType == FallingType.SUNSET) {
                x = (float) Math.floor(Math.random() * getWidth());
                y = (float) Math.floor(Math.random() * getHeight() / 2);
                velX = 0;
            } else if (mType == FallingType.WAVE) {
                x = (float) Math.floor(Math.random() * getWidth());
                y = (float) Math.floor(Math.random() * getHeight() / 2);
                velX = 0;
            } else {
                x = (float) Math.floor(Math.random() * getWidth());
                // Default types re-enter at the top. The next frame adds velY before the y <= 0
                // check, so they are not faded out at once.
                y = 0;
                velY = speed;
                velX = 0;
            }

            stepSize = (float) Math.random() / 10F;
            step = 0;
        }


    }
}
