package com.lqr.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.PickerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The preview pages between the two selected images and returns the selection on confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePreviewActivityTest {

    private static ImageItem image(long id) {
        return new ImageItem(id, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                null, "image/png", id + ".png", 1024, 0, 100, 100, 0, 0);
    }

    @Test
    public void pagesBetweenTwoSelectedImages() {
        Application app = RuntimeEnvironment.getApplication();
        PickerOptions.getInstance().setMaxCount(9);
        ArrayList<ImageItem> selected = new ArrayList<>();
        selected.add(image(1));
        selected.add(image(2));
        Intent intent = new Intent(app, ImagePreviewActivity.class)
                .putParcelableArrayListExtra(ImagePreviewActivity.EXTRA_LIST_KEY, selected);

        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
        TextView indicator = preview.get().findViewById(res.R.id.page_indicator);
        assertEquals("1/2", indicator.getText().toString());

        ViewPager pager = preview.get().findViewById(res.R.id.view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", indicator.getText().toString());
        assertTrue(preview.get().findViewById(res.R.id.select_check).isSelected());

        preview.get().findViewById(res.R.id.confirm_text).performClick();
        Intent result = shadowOf(preview.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(preview.get()).getResultCode());
        assertTrue(result.getBooleanExtra("confirmOK", false));
        assertEquals(selected, result.getParcelableArrayListExtra(ImagePreviewActivity.EXTRA_LIST_KEY));
    }
}
