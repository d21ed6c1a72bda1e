/*
 * Decodes an image file into a Bitmap reduced by an integer sample factor, so that it is not much
 * larger than a requested width and height. The file is read twice: once for its dimensions only,
 * then for the pixels with the chosen factor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.FileNotFoundException;

public class BitmapDecoder {
    public BitmapDecoder(Context context) {
        int maxMemory =(int) Runtime.getRuntime().maxMemory() / 8; 
        new LruCache<String, Bitmap>(maxMemory){    
        @Override      
        public int sizeOf(String key, Bitmap value) {          
            return value.getByteCount();     
         }    
       };
    }

    public Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) throws FileNotFoundException {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Ratios round up: a width of 1000 with reqWidth 300 gives ceil(3.33) = 4.
        int widthRatio = (int) Math.ceil(options.outWidth / (float) reqWidth);
        int heightRatio = (int) Math.ceil(options.outHeight / (float) reqHeight);

        // Subsampling applies only when both sides exceed the request, and the larger ratio wins:
        // ratios 4 and 3 give inSampleSize 4.
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }

        // The second pass must produce pixels, so the bounds-only flag is cleared first.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

}
