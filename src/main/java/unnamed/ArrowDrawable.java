/*
 * Draws a filled arrow pointing down, with its tip at the bottom centre and its shaft reaching the
 * top edge, scaled to the drawable's bounds and filled with the paint inherited from
 * SolidColorDrawable. The outline is built into one cached Path, which is rebuilt only when the
 * bounds change size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.NonNull;

public class ArrowDrawable extends SolidColorDrawable {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        // Both cached sizes start at 0, so the first draw with non-zero bounds builds the path; at
        // unchanged sizes the existing path is drawn again.
        if (lastWidth != width || lastHeight != height) {
            final int ARROW_WEIGHT = 30;
            // The shaft is 30/225 of the width, using integer division: a width of 225 gives 30,
            // and a width of 100 gives 13.
            int thickness = width * ARROW_WEIGHT / 225;

            path.reset();
            final float SQRT_2_2 = (float) (Math.sqrt(2) / 2);  // coefficient
            // The arrowhead edges run at 45 degrees, so delta is the x and y offset of a step of
            // length thickness along that diagonal, and hView is the vertical span of a band of
            // width thickness.
            final float delta = thickness * SQRT_2_2;
            final float hView = thickness / SQRT_2_2;
            path.moveTo(width / 2.f, height);
            path.lineTo(0, height / 2.f);
            path.lineTo(delta, height / 2.f - delta);
            path.lineTo(width / 2.f - thickness / 2.f, height - hView - thickness / 2.f);
            path.lineTo(width / 2.f - thickness / 2.f, 0);
            path.lineTo(width / 2.f + thickness / 2.f, 0);
            path.lineTo(width / 2.f + thickness / 2.f, height - hView - thickness / 2.f);
            path.lineTo(width - delta, height / 2.f - delta);
            path.lineTo(width, height / 2.f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
