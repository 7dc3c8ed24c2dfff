/*
 * Hosts the call-record screen and runs the title-bar edit toggle, talking to the list only
 * through integer codes on a CallRecordViewModel scoped to this activity. The activity reacts to
 * code 0 by hiding the toggle, 1 by showing it and 5 by flipping it. Its own toggle posts 3 or 4,
 * which the activity ignores and the list handles.
 */
package cn.brimetec.chat.kit.callrecord;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.binding.FragmentHostBinding;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.OperateResult;

public class AVCallRecordActivity extends BaseActivity {

    private FragmentHostBinding binding;
    private CallRecordViewModel viewModel;

    @Override
    protected View getContentView() {
        binding = FragmentHostBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // Scoped to this activity, so a fragment that asks the same owner gets this instance and
        // shares its operate-result stream.
        viewModel = new ViewModelProvider(this).get(CallRecordViewModel.class);
        viewModel.getOperateResult().observe(this, this::onOperateResult);
    }

    private void onOperateResult(OperateResult result) {
        if (result.getPosition() == 0) {
            setPanelVisible(false);
        } else if (result.getPosition() == 1) {
            setPanelVisible(true);
        } else if (result.getPosition() == 5) {
            toggleState();
        }
    }

    /**
     * Showing flips the toggle once before making it visible, so the first show always posts a 3
     * or 4 and sets the list's mode. A toggle that is already visible is left untouched.
     */
    private void setPanelVisible(boolean show) {
        if (show) {
            if (tvRight.getVisibility() != View.VISIBLE) {
                toggleState();
                tvRight.setVisibility(View.VISIBLE);
            }
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(R.string.call_record_title);
        // The edit toggle stays hidden until the first page of records shows (code 1).
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void onRightClick() {
        toggleState();
    }

    @Override
    protected boolean hasRightButton() {
        return true;
    }

    /**
     * Selected state shows the edit label and has posted code 3; unselected state shows the exit
     * label and has posted 4. Each call swaps from one state to the other.
     */
    private void toggleState() {
        if (tvRight.isSelected()) {
            tvRight.setText(R.string.call_record_exit_edit);
            tvRight.setSelected(false);
            viewModel.postOperateResult(4, null);
        } else {
            tvRight.setText(R.string.call_record_edit);
            tvRight.setSelected(true);
            viewModel.postOperateResult(3, null);
        }
    }

    @Override
    public void onBackPressed() {
        // While the toggle is visible and unselected, back flips it instead of leaving the screen.
        if (tvRight.getVisibility() == View.VISIBLE && !tvRight.isSelected()) {
            toggleState();
        } else {
            super.onBackPressed();
        }
    }
}
