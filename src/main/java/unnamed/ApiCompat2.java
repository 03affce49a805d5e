/*
 * Static one-line wrappers that forward straight to framework and java.nio calls, so callers reach
 * those APIs through one class; none of them adds checks or catches exceptions.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.res.Configuration;
import android.graphics.ColorSpace;
import android.os.VibrationEffect;
import android.widget.SeekBar;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class ApiCompat2
{
    public static void createSymbolicLink(Path link, Path target, FileAttribute<?>[] attributes) throws IOException { Files.createSymbolicLink(link, target, attributes); }

    public static ColorSpace srgbColorSpace() { return ColorSpace.get(ColorSpace.Named.SRGB); }

    /**
     * A repeat index of -1 makes the waveform play through once with no looping.
     */
    public static VibrationEffect createWaveform(long[] pattern) { return VibrationEffect.createWaveform(pattern, -1); }

    public static void setLaunchDisplayId(ActivityOptions options, int displayId) { options.setLaunchDisplayId(displayId); }

    public static void setColorMode(Configuration cfg, int mode) { cfg.colorMode = mode; }

    /**
     * The minimum is fixed at -3, so the bar's range starts three steps below zero.
     */
    public static void setNegativeMin(SeekBar seekBar) { seekBar.setMin(-3); }
}
