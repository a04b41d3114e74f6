package com.quavivex.app.common.base;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
