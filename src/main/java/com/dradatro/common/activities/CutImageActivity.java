/*
 * Lets the user frame an image under a circular overlay and saves the square around that circle as
 * a file. onCreate runs initData, which reads the source URI and the save path from the launching
 * intent, then initViews, which decodes that URI into a zoomable PhotoView. On save, the overlay
 * is hidden, cropBitmap snapshots the whole window and cuts out a square around the circle,
 * FileHelper writes it to imagePath, and that path is returned as the activity result.
 */
package com.dradatro.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.bm.library.PhotoView;
import com.dradatro.common.R;
import com.dradatro.common.views.MyCircleImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import unnamed.FileHelper;

public class CutImageActivity extends Activity implements View.OnClickListener {

    public PhotoView photoView;

    public MyCircleImageView circleImageView; // 圆形裁剪框
    public Button saveButton; // 保存
    public Button cancelButton; // 取消

    public int screenWidth;
    public int screenHeight;
    public int radius; // 圆形裁剪框半径
    public String imagePath; // 裁剪保存路径
    public Uri imageUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);
        init();
    }

    public final void init() {
        initData();
        initViews();
    }

    public final void initData() {
        // Screen size in pixels; cropBitmap uses it to centre the cut, so it must be read before
        // any save click.
        DisplayMetrics display = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;

        imagePath = this.getIntent().getStringExtra("imagePath");
        // Without an "imagePath" extra the crop goes to a new random .jpg in the external storage
        // root, so each such crop gets its own file.
        if (imagePath == null) {
            imagePath = Environment.getExternalStorageDirectory().toString() + "/";
            String imageFileName = UUID.randomUUID().toString() + ".jpg";
            imagePath += imageFileName;
        }
        String tempUri = this.getIntent().getStringExtra("imageUri");
        imageUri = Uri.parse(tempUri);
    }

    public final void initViews() {
        photoView = (PhotoView) findViewById(R.id.cut_img); // 可缩放的图片
        photoView.enable();

        circleImageView = (MyCircleImageView) findViewById(R.id.cut_civ);

        saveButton = (Button) findViewById(R.id.cut_save);
        saveButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.cut_cancel);
        cancelButton.setOnClickListener(this);



        // The stream is opened through the content resolver, so both content and file URIs from
        // the "imageUri" extra can be read.
        Bitmap picture = null;
        InputStream in = null;
        try {
            // A failed open is logged, and the screen then closes without a result.
            in = getContentResolver().openInputStream(imageUri);
            picture = BitmapFactory.decodeStream(in);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        photoView.setImageBitmap(picture);
    }

    /**
     * 对图片裁剪，并把裁剪完之后的图片返回
     * @return 裁剪后的bitmap对象
     */
    public Bitmap cropBitmap() {
        // The snapshot is of the whole window, so the crop keeps whatever zoom and pan the user
        // gave the PhotoView.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The radius is read at crop time, so it tracks the overlay's current size.
        radius = circleImageView.getRadius();
        Bitmap finalBitmap = view.getDrawingCache();
        // The square is centred horizontally and moved 80 px down from the vertical centre; e.g.
        // 1080x1920 with radius 300 gives x 240, y 740 and a 600x600 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(finalBitmap, screenWidth / 2 - radius, screenHeight / 2 - radius
                + 80, radius * 2, radius * 2);
        // The drawing cache is only needed for the copy and is released straight after.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cut_save) {
            // The overlay is hidden first so its frame is not part of the captured pixels.
            circleImageView.setVisibility(View.GONE);
            Bitmap bitmap = cropBitmap();
            FileHelper.saveBitmapFile(imagePath, bitmap);

            Intent intent2 = new Intent();
            // Only the file path travels back; the caller reads the image from disk.
            intent2.putExtra("imagePath", imagePath);
            setResult(MyPagerActivity.RESULT_OK, intent2);
            finish();

        } else if (v.getId() == R.id.cut_cancel) {
            finish();
        }
    }
}
