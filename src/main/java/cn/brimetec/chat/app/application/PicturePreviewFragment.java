/*
 * Shows one local image file in a PhotoView. newInstance stores the path under outPath, initView
 * finds the view, and loadData has Glide decode the file into it, so the fragment needs to be
 * created through newInstance for that argument to exist.
 */
package cn.brimetec.chat.app.application;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import cn.brimetec.chat.kit.BaseFragment;

import java.io.File;

import uni.UNIE5093DB.R;

public class PicturePreviewFragment extends BaseFragment {

    PhotoView pictureView;

    public static PicturePreviewFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("outPath", path);
        PicturePreviewFragment fragment = new PicturePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        String url = getArguments().getString("outPath");

        Glide.with(this)
                .load(new File(url))
                .into(pictureView);
    }

    @Override
    protected void initView(View v) {
        pictureView = v.findViewById(R.id.pictureView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_preview;
    }
}
