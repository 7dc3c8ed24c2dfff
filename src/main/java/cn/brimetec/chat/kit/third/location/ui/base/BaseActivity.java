package cn.brimetec.chat.kit.third.location.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.brimetec.chat.kit.R;

/**
 * Base of the location screens: a title bar (back, title, a submit button on the right) over the
 * screen's layout, and the screen's presenter, made once the views exist.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    protected P presenter;
    protected TextView titleTextView;
    protected TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.location_base_activity, null);
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root);
        titleTextView = findViewById(R.id.locationTitleTextView);
        submitButton = findViewById(R.id.locationSubmitButton);
        findViewById(R.id.locationBackView).setOnClickListener(v -> onBackPressed());
        presenter = createPresenter();
        presenter.onViewCreated();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void setSubmitVisible(boolean visible) {
        submitButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
