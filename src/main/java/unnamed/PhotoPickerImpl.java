/*
 * Implements PhotoPicker by passing each call unchanged to the start method of a photo-module
 * activity: the upload screen to take or pick a photo, a paged viewer to preview, and a grid
 * screen for a resource's photos. No state is kept between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dradatro.common.photo_show.BigPhotoPageActivity;
import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.PhotoType;
import com.dradatro.common.photo_upload.PhotoUploadActivity;

import java.util.ArrayList;

public class PhotoPickerImpl implements PhotoPicker {

    @Override
    public void takePhoto(Activity activity, PhotoType photoType) {
        PhotoUploadActivity.start(activity, photoType);
    }

    @Override
    public void preview(Context context, ArrayList<String> photoPaths, int position) {
        BigPhotoPageActivity.start(context, photoPaths, position);
    }

    @Override
    public void openCamera(Context context, String resId) {
        PhotoGridShowActivity.start(context, resId);
    }
}
