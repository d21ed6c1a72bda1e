/*
 * Mixes two ARGB colours channel by channel and rescales a colour's alpha. blendColors returns
 * early for equal colours and for ratios exactly 0 or 1, and otherwise interpolates alpha, red,
 * green and blue separately through interpolate.
 */
package unnamed;

import android.graphics.Color;

public class ColorUtil {

    public static int blendColors(int color1, int color2, float ratio) {
        if (color1 == color2) {
            return color2;
        }
        if (ratio == 0.0f) {
            return color1;
        }
        if (ratio == 1.0f) {
            return color2;
        }
        return Color.argb(interpolate(Color.alpha(color1), Color.alpha(color2), ratio), interpolate(Color.red(color1), Color.red(color2), ratio), interpolate(Color.green(color1), Color.green(color2), ratio), interpolate(Color.blue(color1), Color.blue(color2), ratio));
    }

    public static int interpolate(int start, int end, float ratio) {
        // Rounds to the nearest integer: start 0, end 255, ratio 0.5 gives 127.5, which becomes
        // 128.
        return Math.round(start + (ratio * (end - start)));
    }

    public static int withAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        // Keeps the RGB bits and replaces the top byte; alpha 255 with ratio 0.5 gives 128 (0x80).
        return alpha << 24 | (color & 0x00FFFFFF);
    }
}
