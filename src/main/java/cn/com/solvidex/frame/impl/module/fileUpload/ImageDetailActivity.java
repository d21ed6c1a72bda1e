/*
 * Shows one local image full-size: onCreate takes the file path from the "img" extra, decodes it
 * through BitmapDecoder.decodeSampledBitmap with the bounds 800 and 480, and puts the bitmap in
 * the layout's image view.
 */
package cn.com.solvidex.frame.impl.module.fileUpload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import cn.com.solvidex.R;
import java.io.FileNotFoundException;

import unnamed.BitmapDecoder;

public class ImageDetailActivity extends Activity {

    public ImageView imageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_detail);
        imageView = (ImageView) findViewById(R.id.image_detail_image_view);

        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("img");

        BitmapDecoder decoder = new BitmapDecoder(this);

        // If the file cannot be opened, only the stack trace is printed, so the activity opens
        // with an empty image view.
        try {
            Bitmap bitmap = decoder.decodeSampledBitmap(imagePath, 800, 480);
            imageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
