/*
 * DialogFragment base that builds its content through a ViewBinding and calls the subclass hooks
 * in lifecycle order. onInitArgs runs in onCreate only when arguments were set, onCreateView
 * removes the title, applies the outside-touch rule and inflates the binding through
 * injectRootView, and onInit runs once the host activity is created, after the view exists.
 */
package com.quavivex.app.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

public abstract class MyDialogFragment<T extends ViewBinding> extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments onInitArgs is never called, so subclasses need defaults for those
        // values.
        if (getArguments() != null) {
            onInitArgs(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Requested here because a window feature must be set before content is added, and the
            // dialog gets its content only after onCreateView.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        }
        // The binding object itself is not kept here; a subclass that needs it later must store it
        // inside injectRootView.
        return injectRootView(inflater, container, false).getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInit();
    }

    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    protected abstract void onInit();

    protected abstract void onInitArgs(@NonNull Bundle bundle);

    protected abstract T injectRootView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    /**
     * The simple class name serves as the fragment tag, so two dialogs of one class share a tag.
     */
    public String getTagName() {
        return getClass().getSimpleName();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
