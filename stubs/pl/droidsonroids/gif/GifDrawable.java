package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for android-gif-drawable's GifDrawable (the served pl.droidsonroids.gif 1.2.28 stays on
 * the class path for GifImageView and the rest). The served class decodes through its native library
 * for the device (libpl_droidsonroids_gif.so, loaded by ReLinker), which the JVM host cannot load;
 * compiled from stubs/, this class replaces it in target/classes. It reads the GIF itself: its size,
 * frames and frame delays from the file's blocks, its first frame through BitmapFactory (the picture
 * it draws), and plays its loops on the main thread's clock, telling each AnimationListener the
 * number of every loop that ends, as the served class does. Only the members that the app and
 * GifImageView call.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;
    private final int frames;
    private final int loopMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable loopEnd = this::endLoop;
    private float speed = 1.0f;
    private int loopCount;
    private int loop;
    private boolean running;

    /** GifImageView.setImageResource builds one for a drawable or raw resource. */
    public GifDrawable(Resources res, int id) throws IOException {
        byte[] gif;
        try (InputStream in = res.openRawResource(id)) {
            gif = in.readAllBytes();
        }
        if (gif.length < 13 || !new String(gif, 0, 4, StandardCharsets.US_ASCII).equals("GIF8")) {
            throw new IOException("Not a GIF: " + res.getResourceName(id));
        }
        width = u16(gif, 6);
        height = u16(gif, 8);
        int pos = 13 + colorTableSize(gif[10]);
        int count = 0;
        int delay = 0;
        while (pos < gif.length && gif[pos] != 0x3B) {
            if (gif[pos] == 0x21) {
                // An extension; 0xF9 (graphic control) holds the next frame's delay in 1/100 s.
                if ((gif[pos + 1] & 0xFF) == 0xF9) {
                    delay += u16(gif, pos + 4) * 10;
                }
                pos = skipSubBlocks(gif, pos + 2);
            } else if (gif[pos] == 0x2C) {
                count++;
                // Image descriptor (10 bytes), its colour table, the LZW code size, then the data.
                pos = skipSubBlocks(gif, pos + 10 + colorTableSize(gif[pos + 9]) + 1);
            } else {
                throw new IOException("Broken GIF: " + res.getResourceName(id));
            }
        }
        frames = count;
        loopMillis = delay;
        firstFrame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        start();
    }

    private static int u16(byte[] bytes, int pos) {
        return (bytes[pos] & 0xFF) | (bytes[pos + 1] & 0xFF) << 8;
    }

    private static int colorTableSize(byte packed) {
        return (packed & 0x80) == 0 ? 0 : 3 << ((packed & 7) + 1);
    }

    private static int skipSubBlocks(byte[] bytes, int pos) {
        while (pos < bytes.length && bytes[pos] != 0) {
            pos += (bytes[pos] & 0xFF) + 1;
        }
        return pos + 1;
    }

    /** 0 plays for ever; otherwise the animation stops after that many loops. */
    public void setLoopCount(int loopCount) {
        if (loopCount < 0 || loopCount > 0xFFFF) {
            throw new IllegalArgumentException("Loop count of range <0, 65535>");
        }
        this.loopCount = loopCount;
    }

    /** Divides every frame's delay by the factor. */
    public void setSpeed(float factor) {
        if (factor <= 0.0f || Float.isNaN(factor)) {
            throw new IllegalArgumentException("Speed factor is not positive");
        }
        speed = factor;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void start() {
        if (running || frames < 2) {
            return;
        }
        running = true;
        handler.postDelayed(loopEnd, (long) (loopMillis / speed));
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void endLoop() {
        // A drawable that no view holds any more (its ImageView took another) stops playing.
        if (getCallback() == null) {
            running = false;
            return;
        }
        int ended = loop++;
        if (loopCount != 0 && loop >= loopCount) {
            running = false;
        } else {
            handler.postDelayed(loopEnd, (long) (loopMillis / speed));
        }
        for (AnimationListener listener : listeners) {
            listener.onAnimationCompleted(ended);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
