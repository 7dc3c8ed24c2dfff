package uni.UNIE5093DB.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens under Robolectric the way the system would: starts the Activities the
 * app starts (by class or by action), hands results back to the Activity that asked for them,
 * lets the main looper's clock and the real background threads (network) run, and saves what is
 * on screen as PNG with its visible texts.
 */
public class ScreenDriver {
    /** An Activity on the stack and what started it. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry parent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry parent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final File screensDir;
    private int shots;
    private boolean print = true;

    public ScreenDriver(File screensDir) {
        this.screensDir = screensDir;
    }

    public ScreenDriver quiet() {
        print = false;
        return this;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an Activity as the launcher would. */
    public Activity launch(Intent intent) {
        start(intent, null, -1);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry parent, int requestCode) {
        Class<? extends Activity> cls = resolve(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) {
                if (e != parent) {
                    finishEntry(e, false);
                }
            }
        }
        debug("start " + cls.getSimpleName() + (requestCode >= 0 ? " for result " + requestCode : ""));
        Intent copy = new Intent(intent).setComponent(new ComponentName(app(), cls));
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, copy).setup();
        stack.add(new Entry(controller, intent, parent, requestCode));
        if (below != null && stack.contains(below)) {
            toBackground(below.controller);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no Activity for " + intent);
            }
            name = info.activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dump(View v, String indent) {
        System.out.println("[driver] " + indent + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop()
                + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void debug(String msg) {
        if (Boolean.getBoolean("driver.debug")) {
            System.out.println("[driver] " + msg);
        }
    }

    private void finishEntry(Entry e, boolean deliver) {
        Activity activity = e.controller.get();
        debug("finish " + activity.getClass().getSimpleName() + " result " + shadowOf(activity).getResultCode());
        if (deliver && e.parent != null && e.requestCode >= 0 && stack.contains(e.parent)) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(e.parent.controller.get()).receiveResult(e.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        boolean wasTop = !stack.isEmpty() && stack.get(stack.size() - 1) == e;
        stack.remove(e);
        try {
            toBackground(e.controller);
            e.controller.destroy();
        } catch (RuntimeException ignored) {
            // an Activity that already went away
        }
        if (wasTop && !stack.isEmpty()) {
            toForeground(stack.get(stack.size() - 1).controller);
        }
    }

    private static Lifecycle.State state(Activity activity) {
        return activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
    }

    /** An Activity another one covers is paused and stopped, as the system does. */
    private static void toBackground(ActivityController<? extends Activity> controller) {
        try {
            if (state(controller.get()) == Lifecycle.State.RESUMED) {
                controller.pause();
            }
            if (state(controller.get()).isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
        } catch (RuntimeException ignored) {
            // an Activity that already went away
        }
    }

    /** The Activity that comes back on top is restarted and resumed, as the system does. */
    private static void toForeground(ActivityController<? extends Activity> controller) {
        if (controller.get().isFinishing()) {
            return;
        }
        try {
            if (state(controller.get()) == Lifecycle.State.CREATED) {
                controller.restart();
            }
            if (state(controller.get()) == Lifecycle.State.STARTED) {
                controller.resume();
            }
        } catch (RuntimeException ignored) {
            // an Activity that already went away
        }
    }

    /** Moves the app forward: started Activities open, finished ones close with their result. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            // Robolectric records every start in one queue; the Activity on top is the one that
            // asked (the screens start others only from the front).
            Entry asking = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            ShadowActivity.IntentForResult next;
            while (asking != null && (next = shadowOf(asking.controller.get()).getNextStartedActivityForResult()) != null) {
                if (!isExternal(next.intent)) {
                    start(next.intent, asking, next.requestCode);
                    changed = true;
                }
            }
            for (Entry e : new ArrayList<>(stack)) {
                if (stack.contains(e) && e.controller.get().isFinishing()) {
                    finishEntry(e, true);
                    changed = true;
                }
            }
            if (changed) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private boolean isExternal(Intent intent) {
        if (intent.getComponent() != null) {
            return !intent.getComponent().getPackageName().equals(app().getPackageName());
        }
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        return info == null || !app().getPackageName().equals(info.activityInfo.packageName);
    }

    /** Recreates the top Activity, as turning the device does. */
    public Activity recreate() {
        stack.get(stack.size() - 1).controller.recreate();
        pass(300);
        return top();
    }

    /** Lets time pass: the main looper's clock and, in real time, the background threads. */
    public void pass(long millis) {
        long step = 50;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            sleep(5);
            settle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Lets time pass until the condition holds; fails after the timeout (ms). */
    public void until(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; on screen: " + top() + " " + visibleTexts()
                        + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            sleep(20);
        }
    }

    /** Waits until the top Activity is of the class. */
    public <T extends Activity> T untilScreen(Class<T> cls, long timeoutMillis) {
        until(cls.getSimpleName(), timeoutMillis, () -> cls.isInstance(top()));
        return cls.cast(top());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog on top of the screen, if one shows. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    public <V extends View> V view(int id) {
        Dialog dialog = dialog();
        V v = dialog != null ? dialog.findViewById(id) : null;
        if (v == null) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new AssertionError("no view " + app().getResources().getResourceEntryName(id) + " on " + top());
        }
        return v;
    }

    public void click(int id) {
        View v = view(id);
        if (!v.isEnabled()) {
            throw new AssertionError(app().getResources().getResourceEntryName(id) + " is disabled");
        }
        v.performClick();
        pass(100);
    }

    /** Clicks the shown view (dialog first) whose text is the given text. */
    public void clickText(String text) {
        View v = findText(root(), text);
        if (v == null && dialog() != null) {
            v = findText(top().getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + visibleTexts());
        }
        v.performClick();
        pass(100);
    }

    /** A 300×400 PNG of one colour, as a picture a user sends or keeps. */
    public static byte[] solidPng(int rgb) {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(300, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 300, 400);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(picture, "png", png);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return png.toByteArray();
    }

    /** The shown TextView under v whose text is text, or null. */
    public static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(int id, String text) {
        EditText edit = view(id);
        edit.requestFocus();
        edit.setText(text);
        pass(50);
    }

    /** Types into the first text field inside the view (e.g. a code box). */
    public void typeInto(int id, String text) {
        EditText edit = firstEdit(view(id));
        if (edit == null) {
            throw new AssertionError("no text field in " + app().getResources().getResourceEntryName(id));
        }
        edit.setText(text);
        pass(50);
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    public void check(int id, boolean checked) {
        View v = view(id);
        if (((Checkable) v).isChecked() != checked) {
            ((Checkable) v).setChecked(checked);
        }
        pass(50);
    }

    /** The texts a user sees now: the screen's, then the dialog's. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // off-screen pages (e.g. a pager's other tabs) are attached but not visible
        if (!v.isShown() || (v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            } else if (tv.getHint() != null && tv.getHint().length() > 0) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }

    /** Saves the screen (with its dialog on top) as NN-name.png and prints its visible texts. */
    public File screenshot(String name) {
        pass(50);
        View decor = top().getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : app().getResources().getDisplayMetrics().widthPixels;
        int h = decor.getHeight() > 0 ? decor.getHeight() : app().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dv = dialog.getWindow().getDecorView();
            if (dv.getWidth() == 0 || dv.isLayoutRequested()) {
                int dw = dv.getLayoutParams() != null && dv.getLayoutParams().width > 0 ? dv.getLayoutParams().width : w;
                dv.measure(View.MeasureSpec.makeMeasureSpec(dw, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
            }
            if (Boolean.getBoolean("driver.debug")) {
                dump(dv, "");
            }
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        screensDir.mkdirs();
        File file = new File(screensDir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (print) {
            System.out.println("== screen " + file.getName() + " (" + top().getClass().getSimpleName()
                    + (dialog != null ? " + dialog" : "") + ")");
            for (String t : visibleTexts()) {
                System.out.println("   " + t);
            }
        }
        return file;
    }

    public String string(int id, Object... args) {
        return app().getString(id, args);
    }
}
