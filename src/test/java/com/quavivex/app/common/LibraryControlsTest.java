/*
 * Robolectric tests of the shared UI pieces. They cover HeadBar's title and back listener,
 * LoadingView's modes and fail-click callback, and hideInput on a BaseActivity subclass. They also
 * check CommonDeleteDialog's tip, its OK button and its state after recreation. Callbacks are
 * recorded in the calls list, which JUnit creates anew for each test, so counts start at zero.
 */
package com.quavivex.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.app.common.fragment.CommonDeleteDialog;
import com.quavivex.app.common.view.HeadBar;
import com.quavivex.app.common.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryControlsTest {

    /**
     * setup drives the activity to the resumed state so views and fragments can attach.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void headBarShowsTitleAndCallsBackListener() {
        HeadBar bar = new HeadBar(activity);
        bar.setTitle("考勤");
        assertEquals("考勤", ((TextView) bar.findViewById(R.id.txt_toolbar_title)).getText().toString());

        ImageView back = bar.findViewById(R.id.img_toolbar_back);
        back.performClick();
        // With no listener set, a click on back must record nothing and not fail.
        assertTrue(calls.isEmpty());
        bar.setBackListener(calls::add);
        back.performClick();
        assertEquals(1, calls.size());
        // The listener receives the clicked back view itself.
        assertSame(back, calls.get(0));
    }

    @Test
    public void loadingViewSwitchesModesAndReportsFailClicks() {
        LoadingView loading = new LoadingView(activity);
        View empty = loading.findViewById(R.id.lay_empty);
        View fail = loading.findViewById(R.id.lay_fail);
        // A new LoadingView is hidden until a mode is set.
        assertEquals(View.GONE, loading.getVisibility());

        loading.setMode(LoadingView.Mode.EMPTY);
        loading.setEmptyMessage("暂无宝贝");
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, fail.getVisibility());
        assertEquals("暂无宝贝", ((TextView) loading.findViewById(R.id.tv_empty)).getText().toString());

        loading.setMode(LoadingView.Mode.FAIL);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, fail.getVisibility());
        loading.setCallback(() -> calls.add("retry"));
        // A click on the fail layout runs the callback once.
        fail.performClick();
        assertEquals(1, calls.size());

        loading.setMode(LoadingView.Mode.SUCCESS);
        // SUCCESS hides the whole view, not only its inner layouts.
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void hideInputHidesTheKeyboardAndKeepsItHidden() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        InputMethodManager input = screen.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so the hide has something to hide; the second call checks
        // that repeating it keeps the keyboard hidden.
        input.showSoftInput(screen.getWindow().getDecorView(), 0);
        screen.hideInput();
        assertFalse(shadowOf(input).isSoftInputVisible());
        screen.hideInput();
        assertFalse(shadowOf(input).isSoftInputVisible());
    }

    /**
     * Subclass with empty hooks that overrides hideInput only to make it callable from this
     * package.
     */
    public static class Screen extends BaseActivity {
        @Override
        public void initial() {
        }

        @Override
        public void initialComponent() {
        }

        @Override
        protected void hideInput() {
            super.hideInput();
        }
    }

    @Test
    public void deleteDialogShowsTipAndOkRunsListenerThenClosesAndClosesWhenRecreated() {
        CommonDeleteDialog dialog = CommonDeleteDialog.newInstance("确定删除吗？", calls::add);
        dialog.show(activity.getSupportFragmentManager(), "delete");
        // show commits asynchronously; idling the main looper lets the dialog actually appear.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("确定删除吗？", ((TextView) dialog.getDialog().findViewById(R.id.tv_tip)).getText().toString());

        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.size());
        // After OK the listener ran once and the fragment was removed from its manager.
        assertFalse(dialog.isAdded());

        // A second activity shows the dialog and is recreated; afterwards no fragment is left
        // under the "delete" tag.
        ActivityController<AppCompatActivity> recreated = Robolectric.buildActivity(AppCompatActivity.class).setup();
        CommonDeleteDialog.newInstance("确定删除吗？", calls::add).show(recreated.get().getSupportFragmentManager(), "delete");
        ShadowLooper.idleMainLooper();
        recreated.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(recreated.get().getSupportFragmentManager().findFragmentByTag("delete"));
    }
}
