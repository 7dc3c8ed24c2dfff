package com.lqr.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import engine.ImageEngine;

/**
 * The picker lists the images of the device's MediaStore; one is chosen, cropped square and its
 * file path returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSelectActivityTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a width x height PNG and adds it to the MediaStore. */
    static void addImage(Application app, String name, int width, int height, long modified) throws Exception {
        File file = new File(app.getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("mime_type", "image/png");
        values.put("_size", file.length());
        values.put("width", width);
        values.put("height", height);
        values.put("date_modified", modified);
        values.put("bucket_id", "7");
        values.put("bucket_display_name", "Camera");
        long id = ContentUris.parseId(app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), () -> open(file));
    }

    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void picksOneImageAndReturnsItsSquareCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        addImage(app, "a.png", 400, 200, 100);
        addImage(app, "b.png", 300, 600, 200);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Picker.fromActivityWithTypes(host, MimeType.ofImage()).setSingleMode().setCrop(true).setShowCamera(false)
                .setResultType(Picker.ResultType.PATH).setImageEngine(new ImageEngine()).start(9);
        Intent pickIntent = shadowOf(host).getNextStartedActivityForResult().intent;

        ActivityController<ImageSelectActivity> picker = Robolectric.buildActivity(ImageSelectActivity.class, pickIntent).setup();
        GridView grid = picker.get().findViewById(res.R.id.picker_grid);
        waitFor(() -> grid.getCount() == 2 && grid.getChildCount() == 2);
        assertEquals(2, grid.getCount());

        // Newest first: the 300x600 image is the first cell.
        grid.getChildAt(0).findViewById(res.R.id.iv_thumbnail).performClick();
        picker.get().findViewById(res.R.id.picker_confirm).performClick();
        Intent cropIntent = shadowOf(picker.get()).getNextStartedActivityForResult().intent;

        ActivityController<UCropActivity> crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup();
        crop.get().findViewById(res.R.id.crop_confirm).performClick();
        waitFor(() -> crop.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());

        shadowOf(picker.get()).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        Intent cropResult = shadowOf(crop.get()).getResultIntent();
        assertEquals(300, cropResult.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 0));
        assertEquals(300, cropResult.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 0));
        List<String> paths = shadowOf(picker.get()).getResultIntent().getStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).length() > 0);
        assertTrue(picker.get().isFinishing());
    }
}
