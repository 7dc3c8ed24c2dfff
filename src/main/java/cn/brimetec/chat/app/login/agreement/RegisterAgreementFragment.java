/*
 * Lists three agreement documents under a header view, and tapping an entry opens its link in
 * WfcWebViewActivity with the entry's title. initView builds the entries from parallel arrays of
 * label resources and links and hands them to a GeneralAdapter. The item listener is attached to
 * that adapter in initListener, so initView must have run first.
 */
package cn.brimetec.chat.app.login.agreement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;

import app.binding.FeedbackFragmentBinding;
import app.databinding.RegisterAgreementHeaderBinding;

import com.lqr.picker.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import uni.UNIE5093DB.R;

public class RegisterAgreementFragment extends BaseFragment {
    private FeedbackFragmentBinding binding;

    private GeneralAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // adapter is created in initView; calling this earlier would dereference null.
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(int viewType, View itemView, int position, GeneralEntity item) {
        // The title shown in the web page comes from the same string resource used as the list
        // label.
        WfcWebViewActivity.loadUrl(getContext(), item.getTitle(), item.getUrl());
    }

    @Override
    protected void initView(View rootView) {
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_bg));
        adapter = new GeneralAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        // labelIds and urls are paired by index, so both arrays must stay the same length and
        // order; a mismatch would either attach a label to the wrong link or run past the end of
        // urls.
        int[] labelIds = new int[]{R.string.text_user_service_agreement_text, R.string.text_user_private_agreement_text, R.string.text_personal_info_letter_of_authorization};
        String[] urls = new String[]{"https://portal.example/html/tjapp/平台服务协议.html", "https://portal.example/html/tjapp/隐私政策.html", "https://portal.example/html/tjapp/信息授权协议.html"};
        int paddingLeftRight = ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.item_padding_left_and_right);
        List<GeneralEntity> list = new ArrayList<>(labelIds.length);
        for (int i = 0; i < labelIds.length; i++) {
            GeneralEntity entity = new GeneralEntity();
            entity.setBusType("item");
            entity.setTitle(getString(labelIds[i]));
            entity.setUrl(urls[i]);
            entity.setSubImageRes(R.mipmap.ic_black_right_arrow);
            entity.shapeType = 0;
            // Every entry except the last gets a bottom divider inset by the row padding. With
            // three entries, items 0 and 1 show a line and item 2 does not.
            if (i != labelIds.length - 1) {
                entity.showBottomLine = true;
                entity.divider_left_margin = paddingLeftRight;
            }
            list.add(entity);
        }
        adapter.setData(list);

        RegisterAgreementHeaderBinding headerBinding = RegisterAgreementHeaderBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        // The header is added after the data is set and is passed the RecyclerView as parent only
        // for layout parameters, since attachToParent is false.
        binding.recyclerView.addHeaderView(headerBinding.getRoot());
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FeedbackFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

}
