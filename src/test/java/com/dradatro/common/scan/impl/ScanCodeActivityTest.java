/*
 * Drives the scanning activity under Robolectric by building it, calling surfaceCreated by hand on
 * each callback of the view's fake surface holder, and then pushing NV21 preview frames through
 * the shadow of the camera manager's camera. toFrame renders a white page, with a centred QR code
 * when a label is given, and turns it into a luminance plane plus neutral chroma. waitForResult
 * pumps the main looper until the activity finishes or a time limit passes. A blank frame must
 * leave the activity running, and a labelled frame must finish it with RESULT_OK and the label
 * text under "data".
 */
package com.dradatro.common.scan.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/**
 * J16 scan step: the camera hands the scanner preview frames; a frame without a code is skipped and
 * the next one is asked for, a frame showing a QR label ends the scan with the label's text under
 * "data", as the calling screens read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeActivityTest {

    @Test
    public void scansQrLabelFromPreviewFrame() throws Exception {
        String label = "ID:1030000123;NAME:A01;ROOM:R102;SPEC_ID:1030000000";
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        SurfaceHolder holder = activity.previewView.getHolder();
        // Each callback registered on Robolectric's fake holder gets surfaceCreated with the
        // view's holder; this is done before the camera is read from the camera manager on the
        // following lines.
        for (SurfaceHolder.Callback callback : shadowOf(activity.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = activity.getCameraManager().camera;
        ShadowCamera shadowCamera = shadowOf(camera);
        // Frames are built at the preview size the camera manager reports, so each frame holds
        // width*height*3/2 bytes for that size.
        Camera.Size size = activity.getCameraManager().getPreviewSize();

        // The blank frame has no code, so after a one-second wait the activity must still be
        // running: the frame was skipped and not taken as a result.
        shadowCamera.invokePreviewCallback(toFrame(null, size.width, size.height));
        waitForResult(activity, 1000);
        assertFalse(activity.isFinishing());

        shadowCamera.invokePreviewCallback(toFrame(label, size.width, size.height));
        // The wait returns as soon as the activity is finishing, so the ten-second bound only
        // comes into play when decoding is slow.
        waitForResult(activity, 10000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra is read as a CharSequence and compared through toString, so the check passes
        // whether a String or another CharSequence was stored.
        CharSequence data = (CharSequence) shadowOf(activity).getResultIntent().getExtras().get("data");
        assertEquals(label, data.toString());
    }

    /**
     * An NV21 frame (luminance plane, then neutral chroma) of a white page with the label's QR code
     * drawn in the middle; a blank page when label is null.
     */
    static byte[] toFrame(String label, int width, int height) throws Exception {
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        if (label != null) {
            // The code's side is half the shorter edge; a 640x480 preview gives side 240, drawn at
            // offset (200, 120) so it sits in the middle.
            int side = Math.min(width, height) / 2;
            BitMatrix matrix = new QRCodeWriter().encode(label, BarcodeFormat.QR_CODE, side, side);
            Bitmap code = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            canvas.drawBitmap(code, (width - side) / 2f, (height - side) / 2f, null);
        }
        int[] pixels = new int[width * height];
        page.getPixels(pixels, 0, width, 0, 0, width, height);
        // NV21 is a full-size Y plane followed by interleaved chroma at a quarter of the
        // resolution, so 640x480 needs 307200 luminance bytes plus 153600 chroma bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Luma uses the 299/587/114 per-mille weights in integer arithmetic, so white gives
            // 255 and black gives 0. The byte cast keeps the low 8 bits, which stores 255 as -1.
            frame[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
        }
        for (int i = pixels.length; i < frame.length; i++) {
            // A chroma value of 128 means no colour, so only the Y plane carries the code.
            frame[i] = (byte) 128;
        }
        return frame;
    }

    /**
     * Polls until the activity is finishing or millis have passed, idling the main looper each
     * round so that posted work runs. It returns quietly on timeout, so callers must assert the
     * state themselves.
     */
    static void waitForResult(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
