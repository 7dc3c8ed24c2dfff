/*
 * Second splash step: plays the top logo's frame animation and fades the middle logo from
 * transparent to opaque. After 3 seconds it posts result 2 to the activity-scoped OperateViewModel
 * so the host can leave the splash. The fade is a self-rescheduling chain on a main-thread
 * Handler. Clearing that handler in onDestroyView drops queued steps and stops the chain.
 */
package cn.brimetec.chat.app.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseFragment;

import com.lqr.task.TaskExecutor;

import app.databinding.EnterBinding;

public class LogoFragment extends BaseFragment {
    /**
     * Alpha added per fade step. At 4 every 40 ms, 0 reaches 255 in 64 steps, about 2.56 s, just
     * before the 3 s navigation.
     */
    private int step = 4;
    private int alpha = 0;
    private Handler handler;

    private OperateViewModel viewModel;
    private EnterBinding binding;

    private void notifyNavigate() {
        viewModel.setResult(2, null);
    }

    private void updateAlpha() {
        alpha += step;
        // The 64th step gives 256, which is clamped to 255; reaching exactly 255 ends the chain.
        if (alpha > 255) {
            alpha = 255;
        }
        binding.midLogo.setImageAlpha(alpha);
        if (alpha != 255) scheduleFade();
    }

    private void scheduleFade() {
        // A null handler means the view was destroyed, so no further step is queued.
        if (handler == null) return;
        handler.postDelayed(this::fadeStep, 40);
    }

    private void fadeStep() {
        updateAlpha();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container) {
        binding = EnterBinding
                .inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView(View view) {
        viewModel = new ViewModelProvider(getHostActivity())
                .get(OperateViewModel.class);
    }

    @Override
    protected void initData() {
        // The topLogo drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable =
                (AnimationDrawable) binding.topLogo.getDrawable();
        animationDrawable.start();
        binding.midLogo.setImageAlpha(alpha);
        handler = new Handler(Looper.getMainLooper());
        scheduleFade();
        TaskExecutor.getInstance().postDelayed(this::notifyNavigate, 3000);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
