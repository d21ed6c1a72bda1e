package cn.com.solvidex.frame.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.ui.widgets.TouchImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.CommonUtils;
import unnamed.ImageObject;

public class FragPhotoDetails extends Fragment {

    /**
     * Puts the JSON in the arguments bundle rather than a field so it survives the fragment being
     * recreated.
     */
    public static FragPhotoDetails newInstance(String param1) {
        FragPhotoDetails fragment = new FragPhotoDetails();
        Bundle args = new Bundle();
        args.putString("EXTRAS", param1);
        fragment.setArguments(args);

        return fragment;
    }

    public TouchImageView photoView;
    public ImageObject photoModel;

    public FragPhotoDetails() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Parsed once per creation; the same format is produced by ImageObject.toJson3 in
            // NetImageLayout.openDetails.
            photoModel = ImageObject.fromJson3(getArguments().getString("EXTRAS"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_details, container, false);
        photoView = (TouchImageView) rootView.findViewById(R.id.photo_view);

        // A location other than "NET" or "LOCAL" leaves the view without an image.
        if (photoModel.getLocation().equals("NET")) {
            ImageLoader.getInstance().displayImage(CommonUtils.buildFileDispatchUrl(getContext(), photoModel.getHadoopId()), photoView);
        } else if (photoModel.getLocation().equals("LOCAL")) {
            ImageLoader.getInstance().displayImage("file://" + photoModel.getOriginalPath(), photoView);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
