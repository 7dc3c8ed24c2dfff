/*
 * Lists four account safety rows and sends each tap to its screen: phone change to
 * BindPhoneActivity, emergency contacts, the account deletion notice and the third-party account
 * screen. initView creates the adapter and the rows, and initListener then attaches onItemClick to
 * that adapter, so it depends on initView having run. All rows share one style, so the order in
 * titles only sets display order.
 */
package cn.brimetec.chat.app.setting.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.app.setting.third.ThirdAccountActivity;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.contact.emergency.EmergencyContactListActivity;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;

import java.util.ArrayList;
import java.util.List;

import app.binding.FeedbackFragmentBinding;

import uni.UNIE5093DB.R;

public class AccountSafetyFragment extends BaseFragment {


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


        // One row per branch of onItemClick, which matches rows by title.
        int[] titles = {
                R.string.text_change_phone,
                R.string.text_emergency_contact,
                R.string.text_delete_account,
                R.string.text_more_safety_setting,

        };

        com.lqr.picker.utils.ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.item_padding_left_and_right);
        List<GeneralEntity> generalEntities = new ArrayList<>(titles.length);

        GeneralEntity generalEntity ;
        // Each row gets busType item, a right arrow, shapeType 0 and a top gap; unlike
        // SettingFragment, no index picks a different style.
        for (int i = 0; i < titles.length; ++i) {
            generalEntity = new GeneralEntity<>();
            generalEntity.setBusType("item");

            generalEntity.setTitle(getString(titles[i]));
            generalEntity.setSubImageRes(R.mipmap.ic_black_right_arrow);
            generalEntity.shapeType = 0 ;
            generalEntity.showTopGap =true;
            generalEntities.add(generalEntity);
        }
        adapter.setData(generalEntities);
    }


    /**
     * Rows are matched by title; the delete row here leads to CancelNoticeActivity, while the row
     * with the same title in AccountCenterFragment opens CancelAccountActivity directly.
     */
    private void onItemClick(int position, View view, int dataType, GeneralEntity data) {
        if (getString(R.string.text_change_phone).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), BindPhoneActivity.class));
        } else if (getString(R.string.text_emergency_contact).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), EmergencyContactListActivity.class));
        } else if (getString(R.string.text_delete_account).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), CancelNoticeActivity.class));
        } else if (getString(R.string.text_more_safety_setting).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), ThirdAccountActivity.class));
        }

    }

}
