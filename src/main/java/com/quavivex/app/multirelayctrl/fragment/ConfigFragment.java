/*
 * Non-cancelable dialog that edits the gate duration stored under the preference key
 * gate_duration, which SendHelper reads when it builds an open command. The field starts with the
 * saved value, or 180 when none is stored. OK saves the text and closes the dialog, and Cancel
 * closes it without saving.
 */
package com.quavivex.app.multirelayctrl.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.quavivex.app.common.base.BaseDialogFragment;
import com.quavivex.app.multirelayctrl.R;
import com.quavivex.common.util.SPUtils;
import com.quavivex.common.util.ScreenUtils;
import com.quavivex.common.util.ToastUtils;

public class ConfigFragment extends BaseDialogFragment {
    private EditText configText;

    public ConfigFragment() {
    }

    public static ConfigFragment newInstance() {
        return new ConfigFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to run before the dialog window gets its content, so it is done here while the view
        // is still being built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_config_dialog, container, false);
        configText = view.findViewById(R.id.et_duration);
        Button cancelBtn = view.findViewById(R.id.btn_cancel);
        Button okBtn = view.findViewById(R.id.btn_ok);
        String duration = SPUtils.getString("gate_duration", "180");
        configText.setText(duration);
        okBtn.setOnClickListener(v -> {
            String d = configText.getText().toString();
            // Only emptiness is checked, and the text is saved as entered, so SendHelper's
            // Integer.parseInt receives it unchanged.
            if (TextUtils.isEmpty(d)) {
                ToastUtils.show("请输入时长设置值！");
                return;
            }
            ToastUtils.show("时长设置成功！");
            SPUtils.put("gate_duration", d);
            dismiss();
        });
        cancelBtn.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Blocks back-press and outside touches, so only the two buttons close the dialog.
        setCancelable(false);
        Point point = ScreenUtils.getScreenSize();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Sized from the screen at 80% of the width and 50% of the height, so a 1920x1080
            // screen gives 1536 by 540.
            window.setLayout((int) ((double)point.x * 0.8D), (int) ((double)point.y * 0.5D));
        }
    }
}
