package cn.brimetec.chat.kit.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.BaseFragment;

/**
 * A BaseFragment that shows a spinner in place of its content until showContent() is called
 * (e.g. when its list has loaded).
 */
public abstract class ProgressFragment extends BaseFragment {

    private View contentView;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (content == null) {
            return null;
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView = content;
        contentView.setVisibility(View.INVISIBLE);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The init hooks get the content view, as in a plain BaseFragment.
        super.onViewCreated(contentView != null ? contentView : view, savedInstanceState);
    }

    /** Hides the spinner and shows the content. */
    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Shows the spinner over hidden content again. */
    public void showProgress() {
        if (contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        progressBar = null;
    }
}
