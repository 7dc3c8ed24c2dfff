/*
 * Home screen fragment that inflates its view binding and leaves the base-class setup hooks empty.
 */
package cn.brimetec.chat.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.databinding.HomeBinding;

import cn.brimetec.chat.kit.BaseFragment;

public class HomeFragment extends BaseFragment {
    private HomeBinding binding;

    /**
     * The tag is stored under "from_Tag" only when one is given, so a null tag leaves the argument
     * bundle empty rather than holding a null entry.
     */
    public static HomeFragment newInstance(String fromTag) {
        Bundle args = new Bundle();
        if (fromTag != null) {
            args.putString("from_Tag", fromTag);
        }
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = HomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
