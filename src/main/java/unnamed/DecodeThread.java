/*
 * Runs a dedicated Looper thread that hosts a DecodeHandler, configured with the ZXing formats
 * chosen by a type code. Other threads call getHandler, which blocks on a latch until run() has
 * created the handler. The hints map is static, so every new DecodeThread replaces the formats
 * seen by later handlers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {

    /**
     * Released once in run() after the handler is assigned, which is how getHandler knows the
     * handler exists.
     */
    public final CountDownLatch handlerLatch;
    public Handler handler;
    public final CameraHost owner;
    public static Map<DecodeHintType, Object> hints;

    public DecodeThread(CameraHost owner, int type) {
        this.owner = owner;
        handlerLatch = new CountDownLatch(1);

        hints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> decodeFormats = new ArrayList<>();

        // 添加二维码支持
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));

        // 256 adds the barcode formats, 512 the QR code formats and 768 both; any other value
        // leaves only AZTEC and PDF_417.
        switch (type) {
            case 256:
                decodeFormats.addAll(DecodeFormats.getBarcodeFormats());
                break;
            case 512:
                decodeFormats.addAll(DecodeFormats.getQrCodeFormats());
                break;
            case 768:
                decodeFormats.addAll(DecodeFormats.getBarcodeFormats());
                decodeFormats.addAll(DecodeFormats.getQrCodeFormats());
                break;
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    /**
     * Blocks until run() has created the handler; if interrupted first, it returns whatever is in
     * the field, which may still be null.
     */
    public Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // 被中断时返回当前的 handler
        }

        return handler;
    }

    @Override
    public void run() {
        // The Looper must be prepared before the handler is created on this thread, and the latch
        // is counted down only after the field is set.
        Looper.prepare();
        handler = new DecodeHandler(owner, hints);
        handlerLatch.countDown();
        Looper.loop();
    }
}
