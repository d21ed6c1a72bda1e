package standin.printer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * The dots a stand-in printer put on paper for one label, rebuilt by a test from what the app sent.
 */
public class LabelImage {
    public final int width;
    public final int height;
    private final boolean[] dots;

    public LabelImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.dots = new boolean[width * height];
    }

    /**
     * Sets the dots of one row from 1-bit data, most significant bit first.
     */
    public void setRow(int y, byte[] data, int offset, int byteCount) {
        if (y < 0 || y >= height) {
            return;
        }
        for (int i = 0; i < byteCount * 8 && i < width; i++) {
            if ((data[offset + i / 8] & (0x80 >> (i % 8))) != 0) {
                dots[y * width + i] = true;
            }
        }
    }

    public int dotCount() {
        int count = 0;
        for (boolean dot : dots) {
            if (dot) count++;
        }
        return count;
    }

    /**
     * The text of the QR code printed on the label.
     */
    public String decodeQrCode() throws Exception {
        int margin = 20;
        int w = width + 2 * margin;
        int h = height + 2 * margin;
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFFFFFFFF;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (dots[y * width + x]) {
                    pixels[(y + margin) * w + x + margin] = 0xFF000000;
                }
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
    }
}
