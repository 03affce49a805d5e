/*
 * Two GIF option keys built by gy0.a from a default value and a key string: DECODE_FORMAT defaults
 * to sr.c and DISABLE_ANIMATION to false.
 */
package unnamed;

public abstract class GifOptions
{
    public static final gy0 DECODE_FORMAT;
    public static final gy0 DISABLE_ANIMATION;

    static {
        DECODE_FORMAT = gy0.a(sr.c, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
        DISABLE_ANIMATION = gy0.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
    }
}
