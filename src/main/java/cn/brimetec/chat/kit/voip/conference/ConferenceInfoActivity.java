package cn.brimetec.chat.kit.voip.conference;

import android.text.TextUtils;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;

/**
 * A conference (the "conferenceId" and "password" extras, e.g. from a scanned conference QR
 * code): its number and whether it needs a password.
 */
public class ConferenceInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_info;
    }

    @Override
    protected void initViews() {
        String conferenceId = getIntent().getStringExtra("conferenceId");
        if (TextUtils.isEmpty(conferenceId)) {
            finish();
            return;
        }
        String password = getIntent().getStringExtra("password");
        titleTextView.setText(R.string.conference_info_title);
        ((TextView) findViewById(R.id.conferenceIdTextView)).setText(conferenceId);
        ((TextView) findViewById(R.id.passwordTextView)).setText(TextUtils.isEmpty(password)
            ? getString(R.string.conference_no_password) : getString(R.string.conference_with_password));
    }
}
