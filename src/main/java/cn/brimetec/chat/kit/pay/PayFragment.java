/*
 * Fragment whose view is inflated from the generated FragmentPayBinding; BaseFragment gets the
 * root view through createView, and the three init hooks are overridden with empty bodies.
 */
package cn.brimetec.chat.kit.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.FragmentPayBinding;
import cn.brimetec.chat.kit.BaseFragment;

public class PayFragment extends BaseFragment {
    private FragmentPayBinding binding;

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
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passing false leaves the inflated root unattached, and createView hands it back to the
        // caller; the binding is kept in a field so the views can be reached later.
        binding = FragmentPayBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }
}
