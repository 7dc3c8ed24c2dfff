/*
 * Shows a list with a single row, delete account, whose tap opens CancelAccountActivity. initView
 * creates the adapter and its row, and initListener then attaches onItemClick to that adapter, so
 * initView has to run first. A tap is matched by the row title, not by its position.
 */
package cn.brimetec.chat.app.setting.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;

import java.util.ArrayList;
import java.util.List;

import app.binding.FeedbackFragmentBinding;

import uni.UNIE5093DB.R;

public class AccountCenterFragment extends BaseFragment {


    private FeedbackFragmentBinding binding;

    private GeneralAdapter adapter;

    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        binding = FeedbackFragmentBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this::onItemClick);

    }

    @Override
    protected void initView(View view) {
        adapter = new GeneralAdapter(getContext());
        binding.containerView.setAdapter(adapter);

        // Each title becomes one row; a new title also needs its own branch in onItemClick, or
        // tapping it does nothing.
        int[] titles = {
                R.string.text_delete_account,
        };

        List<GeneralEntity> generalEntities = new ArrayList<>(titles.length);

        GeneralEntity generalEntity ;
        for (int i = 0; i < titles.length; ++i) {
            generalEntity = new GeneralEntity<>();
            generalEntity.setBusType("item");

            generalEntity.setTitle(getString(titles[i]));
            generalEntity.setSubImageRes(R.mipmap.ic_black_right_arrow);

            //账号中心 布局
            generalEntity.shapeType = 0;
            generalEntity.showTopGap =true;
            generalEntities.add(generalEntity);
        }
        adapter.setData(generalEntities);
    }


    private void onItemClick(int position, View view, int dataType, GeneralEntity data) {
        // Compares the tapped row's title with the delete-account string; a row with any other
        // title is ignored.
        if (getString(R.string.text_delete_account).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), CancelAccountActivity.class));
        } 

    }

}
