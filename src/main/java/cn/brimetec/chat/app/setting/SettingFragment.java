/*
 * Builds the settings screen as one list of ten rows in a GeneralAdapter, then routes taps on
 * those rows to other screens, a web page or a logout dialog. initView creates the adapter and the
 * row data, and initData and initListener both use that adapter, so initView has to run before
 * them. Rows are styled by their index in the titles array, but clicks are matched by comparing
 * each row's title with string resources. Row 2 shows whether the youngsters mode is on, refreshed
 * through a YoungstersViewModel LiveData, and row 8 shows the app version.
 */
package cn.brimetec.chat.app.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.setting.account.AccountSafetyActivity;
import cn.brimetec.chat.app.setting.permission.InfoPermissionActivity;
import cn.brimetec.chat.app.setting.youngsters.DigitPwdActivity;
import cn.brimetec.chat.app.setting.youngsters.OpenYoungstersModelActivity;
import cn.brimetec.chat.app.setting.youngsters.YoungstersViewModel;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.settings.CommonSettingActivity;
import cn.brimetec.chat.kit.settings.MessageNotifySettingActivity;
import cn.brimetec.chat.kit.settings.blacklist.BlacklistListActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.SystemUtils;

import app.core.AppConfig;
import app.core.AuthGuard;
import app.core.LoginNavigator;

import java.util.ArrayList;
import java.util.List;

import app.binding.ConstraintRootBinding;
import app.binding.FeedbackFragmentBinding;

import uni.UNIE5093DB.R;

/**
 * 描述 :设置页
 */
public class SettingFragment extends BaseFragment {


    /**
     * View binding inflated in createContentView; its containerView hosts both the row list and
     * the footer.
     */
    private FeedbackFragmentBinding binding;

    /**
     * Created in initView; initData and updateOpenState later patch the descriptions of rows 2 and
     * 8 on it by index.
     */
    private GeneralAdapter adapter;
    private YoungstersViewModel viewModel;

    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        binding = FeedbackFragmentBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }


    @Override
    protected void initData() {
        // Labels the youngsters row straight from the flag, before the LiveData observer below has
        // reported anything.
        if(AppConfig.authPending){//已开启青少年模式
            adapter.updateDesc(2,2,getString(R.string.text_has_open));
        }
        // Scoped to this fragment; each emission reruns updateOpenState, which reads
        // AppConfig.authPending rather than the emitted value.
        viewModel = new ViewModelProvider(this).get(YoungstersViewModel.class);
        viewModel.getEnabledLiveData().observe(this, this::updateOpenState);

        // When no version name comes back, the version row keeps its empty description; otherwise
        // it gets the formatted version text with a leading space.
        String versionName = SystemUtils.getAppVersionName(getContext());
        if (versionName != null) {
            adapter.updateDesc(8, 8, getString(R.string.text_version, " " + versionName));
        }
    }


    @Override
    protected void initListener() {
        // onItemClick picks its action from the row title, not from the position it receives.
        adapter.setOnItemClickListener(this::onItemClick);

    }

    @Override
    protected void initView(View view) {
        adapter = new GeneralAdapter(getContext());
        binding.containerView.setAdapter(adapter);


        // Index order fixes the layout: 0 to 3 form the basic group, 4 to 6 the privacy group, 7
        // and 8 the about group, and 9 the exit row. Inserting or moving an entry shifts every
        // index check below and also the row numbers 2 and 8 used in initData and updateOpenState.
        int[] titles = {
                R.string.text_account_safety,
                R.string.new_message_remind,
                R.string.text_youngsters_model,
                R.string.text_common,
                R.string.text_personal_info_and_permission,
                R.string.text_third_info_collection,
                R.string.text_privacy_agreement,
                R.string.text_about_us,
                R.string.text_current_version,
                R.string.exit,

        };

        // Pixel left inset given to every row's divider.
        int divider_left_margin = com.lqr.picker.utils.ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.item_padding_left_and_right);
        List<GeneralEntity> generalEntities = new ArrayList<>(titles.length);

        GeneralEntity generalEntity ;
        for (int i = 0; i < titles.length; ++i) {
            generalEntity = new GeneralEntity<>();
            int type =i;
            // The exit row, index 9, gets busType middle, a top gap and a black title; it matches
            // none of the group branches below, so its shapeType stays at the entity default.
            if (type == 9) {
                generalEntity.setBusType("middle");
                generalEntity.showTopGap = true;
                GeneralEntity.ContentDesc desc = new GeneralEntity.ContentDesc();
                desc.setColor(ContextCompat.getColor(getContext(),R.color.black_text_1));
                generalEntity.setTitleDes(desc);
            } else if (type == 4) {
                generalEntity.setBusType("desMore");
            } else {
                generalEntity.setBusType("Item");
            }

            generalEntity.setTitle(getString(titles[i]));
            // Only the version row, index 8, has no arrow, matching its empty click branch.
            if (type != 8)
                generalEntity.setSubImageRes(R.mipmap.ic_black_right_arrow);
            generalEntity.divider_left_margin =divider_left_margin;

            // Example: i = 2 lands here and gets a top gap and shapeType 0.
            if(i < 4){//基础设置 布局
                generalEntity.showTopGap =true;
                generalEntity.shapeType = 0;
            }else if(i < 7){//隐私布局
            	// Rows 4 and 5 get a bottom line while row 6, the last privacy row, gets none;
            	// only row 4 carries the group title and top gap.
            	if(i == 4){
                    generalEntity.groupTitle = getString(R.string.text_privacy);
                    generalEntity.showTopGap = true;
                    generalEntity.shapeType = 0 ;
                    generalEntity.showBottomLine = true;
                }else if(i == 5){
                    generalEntity.shapeType = 0 ;
                    generalEntity.showBottomLine = true;
                }else{
                    generalEntity.shapeType = 0 ;
                }

            }else if(i < 9){//关于布局
                // Row 7 opens the about group with a top gap and a bottom line that separates it
                // from the version row.
                if(i == 7){
                    generalEntity.showTopGap =true;
                    generalEntity.showBottomLine =true;
                }
                generalEntity.shapeType = 0 ;
            }
            generalEntities.add(generalEntity);
        }
        adapter.setData(generalEntities);


        // Inflated without attaching, because addFooterView adds the view to containerView itself.
        ConstraintRootBinding rootBinding = ConstraintRootBinding.inflate(getLayoutInflater(), binding.containerView, false);
        binding.containerView.addFooterView(rootBinding.getRoot());


    }


    private void onItemClick(int position, View view, int dataType, GeneralEntity data) {
        // Because the shown title is the key, renaming a string resource changes which branch a
        // row reaches.
        if (getString(R.string.text_account_safety).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), AccountSafetyActivity.class));
        } else if (getString(R.string.new_message_remind).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), MessageNotifySettingActivity.class));

        } else if (getString(R.string.text_youngsters_model).equals(data.getTitle())) {
            // Returns without navigating when AuthGuard.checkAuthPassed reports false.
            if(!AuthGuard.checkAuthPassed(getContext())){
                return;
            }
            Intent intent ;
            // Both extras are enum constant names passed as strings, under the keys modelName and
            // busyType.
            if(AppConfig.authPending){//已开启了青少年模式,这里就是关闭青少年模式,需要验证
                intent = new Intent(getContext(), DigitPwdActivity.class);
                intent.putExtra("modelName", DigitPwdActivity.ModelAction.CLOSE_MODEL.name());
                intent.putExtra("busyType",DigitPwdActivity.PwdStage.VERIFY_PWD.name());
            }else{
                intent = new Intent(getContext(), OpenYoungstersModelActivity.class);
            }
            startActivity(intent);

        } else if (getString(R.string.text_common).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), CommonSettingActivity.class));

        } else if (getString(R.string.text_personal_info_and_permission).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), InfoPermissionActivity.class));

        } else if (getString(R.string.text_third_info_collection).equals(data.getTitle())) {
            // Opens the page in the in-app web view, with the row title as the page title.
            WfcWebViewActivity.loadUrl(getContext(), data.getTitle(), "https://app.service.example/html/tjapp/三方信息收集.html");
        } else if (getString(R.string.text_privacy_agreement).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), PrivacyActivity.class));

        } else if (getString(R.string.text_about_us).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), AboutUsActivity.class));

        } else if (getString(R.string.text_current_version).equals(data.getTitle())) {
            // the version item has no click action

        } else if (getString(R.string.text_blacklist_management).equals(data.getTitle())) {
            startActivity(new Intent(getContext(), BlacklistListActivity.class));

        } else if (getString(R.string.exit).equals(data.getTitle())) {
            // The confirm listener acts only when mode is 1; any other mode leaves the user logged
            // in.
            DialogHelper.showTwoButtonNotice(getContext(), true, null,
                    getString(R.string.text_confirm_to_exit), null, (view1, mode, position1, obj) -> {
                if (mode == 1) {
                    // requireActivity throws if the fragment is no longer attached when the button
                    // is pressed.
                    LoginNavigator.redirectToLogin(requireActivity(), null, null, false, false);
                }
            });

        }

    }

    /**
     * Writes row 2's description as text_has_open when AppConfig.authPending is true and as an
     * empty string otherwise; the open argument itself is not consulted.
     */
    private void updateOpenState(Boolean open) {
        if(AppConfig.authPending){
            adapter.updateDesc(2,2,getString(R.string.text_has_open));
        }else{
            adapter.updateDesc(2,2,"");
        }
    }
}
