package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.brimetec.chat.kit.widget.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import binding.TextItemBinding;
import databinding.AvCallRecordNotifyBinding;

/**
 * One binding of each root type inflates its own layout and finds its children with their types;
 * and the clear icon of ClearEditText empties the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {
    private Context context;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        context.setTheme(uni.UNIE5093DB.R.style.AppTheme);
        inflater = LayoutInflater.from(context);
    }

    @Test
    public void eachRootTypeInflatesWithItsChildren() {
        // bind throws for a missing view or a view of the wrong type, so each inflate checks its
        // layout; the asserts look at where the views sit.
        AuthCodeBinding3 constraint = AuthCodeBinding3.inflate(inflater);
        assertSame(constraint.getRoot(), constraint.serialNumberLayout.getParent());

        TextItemBinding linear = TextItemBinding.inflate(inflater);
        assertSame(linear.content, linear.title.getParent());
        assertSame(linear.itemLayout, linear.desc.getParent());

        ContactIndexBinding relative = ContactIndexBinding.inflate(inflater);
        assertSame(relative.getRoot(), relative.indexBar.getParent());

        AvCallRecordNotifyBinding frame = AvCallRecordNotifyBinding.inflate(inflater);
        assertSame(frame.contentLayout, frame.confirmButton.getParent());

        FrameLayout parent = new FrameLayout(context);
        ChatInputBinding.inflate(inflater, parent);
        assertTrue(parent.getChildCount() > 1);

        MessageItemBinding message = MessageItemBinding.inflate(inflater);
        assertSame(message.getRoot(), message.timeView.getParent());

        ScrollFormBinding scroll = ScrollFormBinding.inflate(inflater);
        assertSame(scroll.getRoot(), ((View) scroll.editTextView.getParent()).getParent());

        FeedbackFragmentBinding list = FeedbackFragmentBinding.inflate(inflater);
        assertSame(list.getRoot(), list.contentLayout);
        assertSame(list.contentLayout, list.recyclerView.getParent());

        assertNotNull(AvatarIncludeBinding.inflate(inflater).getRoot());
        assertNotNull(SingleTextBinding.inflate(inflater).getRoot());
        assertNotNull(XRecyclerBinding.inflate(inflater).getRoot());
        assertNotNull(OptionBinding.inflateWithParent(inflater, parent, false).optionItemView);
    }

    @Test
    public void clearIconTapEmptiesTheField() {
        FrameLayout parent = new FrameLayout(context);
        ClearEditText edit = new ClearEditText(context);
        parent.addView(edit, new FrameLayout.LayoutParams(400, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 100);
        edit.requestFocus();
        edit.setText("Zhang San");

        // A tap on the text itself keeps it; a tap on the clear icon at the end empties it.
        tap(edit, 20f);
        assertEquals("Zhang San", edit.getText().toString());
        tap(edit, 400f - edit.getPaddingRight() - 2f);
        assertEquals("", edit.getText().toString());
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50f, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 50f, 0));
    }
}
