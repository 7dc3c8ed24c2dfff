/*
 * Lists four permission entries, location, photo, camera and microphone, under a header. initView
 * builds a GeneralEntity for each index of three parallel resource arrays and hands the list to a
 * PermissionAdapter. createContentView must run before initView, and initView before
 * bindListeners, because each uses what the one before it created.
 */
package cn.brimetec.chat.app.setting.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.binding.FeedbackFragmentBinding;
import app.databinding.PermissionHeaderBinding;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import java.util.ArrayList;
import java.util.List;

import uni.UNIE5093DB.R;

/**
 * 信息权限说明
 */
public class PermissionFragment extends BaseFragment {

    private FeedbackFragmentBinding binding;
    private PermissionAdapter adapter;

    private static void onItemClick(int type, View view, int position, GeneralEntity entity) {
        entity.getImageRes();
    }

    @Override
    protected void initData() {
        // do nothing
    }

    @Override
    protected void bindListeners() {
        // adapter is created in initView, so it must be set before this runs.
        adapter.setOnItemClickListener(PermissionFragment::onItemClick);
    }

    @Override
    protected void initView(View headView) {
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_bg));
        adapter = new PermissionAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        // The three arrays line up by index: i = 2 takes the camera image, text_camera and
        // text_camera_tip. The loop runs images.length times, so titles and desces need at least
        // that many entries.
        int[] images = new int[]{R.mipmap.permission_location, R.mipmap.permission_photo, R.mipmap.permission_camera, R.mipmap.permission_microphone};
        int[] titles = new int[]{R.string.text_location, R.string.text_photo, R.string.text_camera, R.string.text_microphone};
        int[] desces = new int[]{R.string.text_location_tip, R.string.text_photo_tip, R.string.text_camera_tip, R.string.text_microphone_tip};
        // Sized for the four entries built below.
        List<GeneralEntity> data = new ArrayList<>(4);
        for (int i = 0; i < images.length; i++) {
            GeneralEntity option = new GeneralEntity<>();
            option.setTitle(getString(titles[i]));
            option.setDesc(getString(desces[i]));
            option.setImageRes(images[i]);
            data.add(option);
        }
        adapter.setData(data);
        // The header is inflated against the recycler view for layout params but not attached;
        // addHeaderView then adds it to the list.
        PermissionHeaderBinding headerBinding = PermissionHeaderBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        binding.recyclerView.addHeaderView(headerBinding.getRoot());
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The binding created here is what initView reads contentLayout and recyclerView from.
        binding = FeedbackFragmentBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }
}
