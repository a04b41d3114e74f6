/*
 * Shows a confirmation dialog with a tip message, an OK button and a cancel button. The caller
 * supplies the text and the OK action through newInstance. OK runs that action and then closes the
 * dialog. Cancel only closes it. The dialog cannot be dismissed by back press or an outside touch,
 * and its window is sized relative to the screen.
 */
package com.quavivex.app.common.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavivex.app.common.R;
import com.quavivex.app.common.base.BaseDialogFragment;
import com.quavivex.common.util.ScreenUtils;

public class CommonDeleteDialog extends BaseDialogFragment
{
    private String tip;
    private View.OnClickListener clickListener;

    /**
     * The tip and listener are kept in plain fields rather than fragment arguments, so they exist
     * only on the instance built here.
     */
    public static CommonDeleteDialog newInstance(String tip, View.OnClickListener clickListener)
    {
        CommonDeleteDialog fragment = new CommonDeleteDialog();
        fragment.setTip(tip);
        fragment.setClickListener(clickListener);
        return fragment;
    }

    private void setTip(String tip)
    {
        this.tip = tip;
    }

    private void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // recreated by the system: the listener is not restored, so the dialog closes
        if (clickListener == null)
        {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A window feature must be requested before content is added, so this runs before the
        // layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_delete, container, false);
        initComponent(view);
        return view;
    }

    private void initComponent(View view)
    {
        TextView tipView = view.findViewById(R.id.tv_tip);
        tipView.setText(tip);

        // The caller's action runs first, so it sees the dialog still showing.
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            clickListener.onClick(v);
            dismiss();
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // With this set, only the two buttons close the dialog.
        this.setCancelable(false);
        Point point = ScreenUtils.getScreenSize();
        if (this.getDialog().getWindow() != null)
        {
            // The size is 90% of screen width by 50% of height; for example, a 1080x1920 screen
            // gives a 972x960 window.
            this.getDialog().getWindow().setLayout((int) (point.x * 0.9), (int) (point.y * 0.5));
        }
    }
}
