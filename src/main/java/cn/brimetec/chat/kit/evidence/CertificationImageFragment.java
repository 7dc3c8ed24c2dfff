/*
 * Shows a single certification image at full size in a zoomable PhotoView. The fragment is built
 * by newInstance from a Bundle that must hold a "certificationUrl" string. initViews binds the
 * PhotoView from the layout that getLayoutId names, and loadData has Glide load the URL into that
 * view at its original size, so the view must be bound before loadData runs.
 */
package cn.brimetec.chat.kit.evidence;

import android.os.Bundle;
import android.view.View;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

public class CertificationImageFragment extends BaseFragment {

    private PhotoView photoView;

    public static CertificationImageFragment newInstance(Bundle args){
        CertificationImageFragment fragment = new CertificationImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        String url = getArguments().getString("certificationUrl");
        Glide.with(this)
                .load(url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(photoView);
    }

    @Override
    protected void initViews(View view) {
        photoView = view.findViewById(R.id.pv_certification_image);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_certification_image_view;
    }

}
