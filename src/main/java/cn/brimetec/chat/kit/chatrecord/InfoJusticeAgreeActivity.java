/*
 * Shows an agreement text with two clickable links, and an agree button that stays disabled during
 * a three-second countdown. Agreeing forwards this activity's own intent, extras included, to
 * ChatRecordActivity and closes this screen. The countdown subscription is kept in
 * countdownDisposable so onDestroy can stop it.
 */
package cn.brimetec.chat.kit.chatrecord;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class InfoJusticeAgreeActivity extends BaseActivity {
    TextView agreementText;
    TextView agreeButton;
    private Disposable countdownDisposable;

    /**
     * interval(0, 1s) emits 0 at once and then one value each second. take(4) keeps 0 to 3, which
     * are mapped to 3 - n, so the label reads 3s, 2s, 1s, then 0s. After that, onComplete enables
     * the button, about three seconds after the start.
     */
    private void startCountdown() {

        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 3 - aLong;
                    }
                })
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long along) throws Exception {
                        return along + "s后\u2000";
                    }
                })

                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;

                        agreeButton.setEnabled(false);
                        agreeButton.setText("3s后\u2000" + getString(R.string.agree));
                    }

                    @Override
                    public void onNext(String along) {
                        agreeButton.setText(along + getString(R.string.agree));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        agreeButton.setEnabled(true);
                        agreeButton.setText(R.string.agree);
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_justice_agree;
    }

    @Override
    protected void initView() {
        agreementText = (TextView) findViewById(R.id.agreementTextView);
        agreeButton = (TextView) findViewById(R.id.agreeTextView);

        titleTextView.setText(R.string.info_justice_agree_title);
        agreeButton.setText(R.string.agree);
    }

    @Override
    protected void initData() {
        startCountdown();
    }

    @Override
    protected void initListener() {
        String clickable = this.getString(R.string.agreement_content);
        String[] clickableStr = new String[]{
                getString(R.string.privacy_policy_link),
                getString(R.string.service_agreement_link)};

        // Builds the agreement text with the two link strings highlighted. A link click opens the
        // matching page in WfcWebViewActivity, chosen by the clicked text.
        StringUtils.setClickableText(agreementText, ContextCompat.getColor(this, R.color.link_text), clickable, clickableStr, new StringUtils.LinkClickListener() {
            @Override
            public void onLinkClick(View view, int position, int length, String text) {

                // Only clicks reported with position 99 open a page. Any clicked text other than
                // the privacy link opens the service agreement.
                if (position == 99) {
                    if (getString(R.string.privacy_policy_link).equals(text)) {
                        WfcWebViewActivity.loadUrl(InfoJusticeAgreeActivity.this, getString(R.string.privacy_policy), "https://app.example/html/隐私政策.html");
                    } else {
                        WfcWebViewActivity.loadUrl(InfoJusticeAgreeActivity.this, getString(R.string.service_agreement), "https://app.example/html/平台服务协议.html");
                    }

                }
            }

        });

        agreeButton.setOnClickListener(this::onAgreeClick);
    }

    @Override
    protected boolean useWhiteTitleBar() {
        return true;
    }

    @Override
    protected boolean useLightStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending ticks, so no callback touches the button after the activity is
        // destroyed.
        super.onDestroy();
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }

    }

    private void onAgreeClick(View v) {
        // Reuses the incoming intent so ChatRecordActivity receives the same extras, including the
        // conversation it needs.
        Intent intent = getIntent();
        intent.setClass(this, ChatRecordActivity.class);
        startActivity(intent);
        finish();
    }
}
