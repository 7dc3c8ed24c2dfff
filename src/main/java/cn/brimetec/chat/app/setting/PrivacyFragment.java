/*
 * Fragment that lists two agreement rows, the private agreement and the service agreement, and
 * opens each row's page in WfcWebViewActivity when it is tapped. initView builds one GeneralEntity
 * per row from parallel title and URL arrays and gives them to a GeneralAdapter. initListener
 * attaches the click handler to that adapter, so it depends on initView having created it.
 * initData loads nothing, because the list is fixed.
 */
package cn.brimetec.chat.app.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.FeedbackFragmentBinding;

import cn.brimetec.chat.kit.WfcBaseFragment;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;

import com.lqr.picker.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import uni.UNIE5093DB.R;

public class PrivacyFragment extends WfcBaseFragment {
    private GeneralAdapter adapter;
    private FeedbackFragmentBinding binding;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this::openAgreement);
    }

    @Override
    protected void initView(View view) {
        adapter = new GeneralAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        // titles and urls are parallel arrays read with the same index; adding a row needs total
        // raised and both arrays filled.
        int total = 2;
        int[] titles = new int[total];
        titles[0] = R.string.text_user_private_agreement_text;
        titles[1] = R.string.text_user_service_agreement_text;

        String[] urls = new String[total];
        urls[0] = "https://app.example/html/tjapp/\u9690\u79c1\u653f\u7b56.html";
        urls[1] = "https://app.example/html/tjapp/\u5e73\u53f0\u670d\u52a1\u534f\u8bae.html";

        // The side padding in pixels, used as the left inset of the first row's divider.
        int divider_left_margin = ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.item_padding_left_and_right);

        // Only the first row gets the top gap and divider; the second keeps the entity defaults.
        List<GeneralEntity> list = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            GeneralEntity ge = new GeneralEntity<>();
            ge.setBusType("item");
            ge.setTitle(getString(titles[i]));
            ge.setUrl(urls[i]);
            ge.setSubImageRes(R.mipmap.ic_black_right_arrow);
            ge.shapeType = 0;

            // 第一个条目的修饰
            if (i == 0) {
                ge.showTopGap = true; // 显示上边距
                ge.showBottomLine = true; // 显示下分割线
                ge.divider_left_margin = divider_left_margin; // 分隔线左边距
            }
            list.add(ge);
        }
        adapter.setData(list);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Only the item is used; its title becomes the web page title and its URL is loaded.
     */
    private void openAgreement(int bt, View v, int position, GeneralEntity item) {
        WfcWebViewActivity.open(getContext(), item.getTitle(), item.getUrl());
    }
}
