/*
 * Runs on a decoding thread's looper. A decode message carries a camera preview frame, which is
 * turned a quarter turn, cropped to the host's framing rectangle and passed to a zxing
 * MultiFormatReader. A hit is sent to the host's handler as decode_succeeded, with a JPEG
 * thumbnail of the cropped area. A miss is sent as decode_failed, as long as the host has a
 * handler. A quit message disables this handler and stops the looper; later messages are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.solvidex.frame.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Decodes camera preview frames and reports the result to the host's handler.
 */
public class DecodeHandler extends Handler {
    public final CameraHost host;

    /**
     * Cleared by quit. While false, handleMessage does nothing.
     */
    public boolean active = true;
    public final MultiFormatReader reader;

    public DecodeHandler(CameraHost host,
                         Map<DecodeHintType, Object> hints) {
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.host = host;

    }

    /**
     * Renders the source's thumbnail pixels into an ARGB bitmap, compresses it as JPEG at quality
     * 50 and stores the bytes under barcode_bitmap.
     */
    public static void attachThumbnail(PlanarYUVLuminanceSource source, Bundle b) {
        int[] pixels = source.renderThumbnail();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                source.getThumbnailWidth(),
                source.getThumbnailHeight(),
                Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bao);
        b.putByteArray("barcode_bitmap", bao.toByteArray());

    }

    public void decodeFrame(byte[] bytes, int pw, int ph) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        CameraManager mgr = this.host.getCameraManager();
        Camera.Size previewSize = mgr.getPreviewSize();
        // The output buffer matches the input length. The loop fills only the first width times
        // height bytes, the luminance plane of the YUV frame, and leaves the rest zero.
        byte[] rotatedData = new byte[bytes.length];
        //半竖屏 需要将图像旋转90度
        for (int y = 0; y < previewSize.height; y++) {
            // Pixel (x, y) of a row width pixels wide lands at row x, column height-1-y, a
            // clockwise turn. In a 4 by 2 frame, (0,0) goes to index 1 and (3,1) to index 6.
            for (int x = 0; x < previewSize.width; x++)
                rotatedData[(x * previewSize.height + previewSize.height - y - 1)] = bytes[(x + y
                        * previewSize.width)];
        }
        // Swaps the sizes in place on the Size object the camera manager returned, so width and
        // height now describe the rotated buffer.
        int tmp = previewSize.width;// swap width and height
        previewSize.width = previewSize.height;
        previewSize.height = tmp;
        source = buildSource(rotatedData, previewSize.width, previewSize.height);
        // With no framing rectangle, the frame is not decoded and is reported as failed.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // A ReaderException means no barcode in this frame and leaves rawResult null. The
                // reset clears reader state after every attempt, hit or miss.
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
            } finally {
                reader.reset();
            }
        }
        Handler handler = this.host.getHandler();
        if (rawResult != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                attachThumbnail(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else if (handler != null) {
            Message message = Message.obtain(handler, R.id.decode_failed);
            message.sendToTarget();
        }
    }

    /**
     * Decodes frames on request and quits the looper when asked to.
     */
    @Override
    public void handleMessage(Message message) {
        // After quit, queued decode messages are dropped.
        if (!active) {
            return;
        }
        switch (message.what) {
            case R.id.decode:
                this.decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                active = false;
                // Quits the current thread's looper, ending the decoding thread's message loop.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Crops to the host's framing rectangle, whose coordinates must fit inside the rotated frame.
     * Returns null when no rectangle is set.
     */
    public PlanarYUVLuminanceSource buildSource(byte[] data, int width, int height) {
        Rect rect = host.getFramingRect();
        if (rect != null) {
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        }
        return null;
    }
}
