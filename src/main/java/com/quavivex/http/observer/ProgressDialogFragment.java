/*
 * Loading dialog whose message travels in the fragment arguments, so a fragment recreated by the
 * system still has it. newInstance stores the message and onCreateDialog builds a platform
 * ProgressDialog from it.
 */
package com.quavivex.http.observer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * The loading dialog shown while a request runs.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Bundle key shared by newInstance and onCreateDialog.
     */
    private static final String MESSAGE = "message";

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    @SuppressWarnings("deprecation")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        // requireArguments throws if the fragment was built with the no-argument constructor
        // instead of newInstance.
        dialog.setMessage(requireArguments().getString(MESSAGE));
        return dialog;
    }
}
