/*
 * A toolbar-style view that inflates its own layout with a title text and a back icon. Each
 * constructor funnels into init, so both child views exist before any setter is called. Clicks on
 * the back icon are forwarded to an optional listener, passing the icon itself. Public setters
 * change the title, swap the icon image, or hide the icon.
 */
package com.quavivex.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.app.common.R;

public class HeadBar extends FrameLayout
{
    private ImageView imgBack;
    private TextView txtTitle;
    private OnBackNavListener mListener;

    public HeadBar(Context context)
    {
        super(context);
        init();
    }

    public HeadBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setBackgroundResource(R.color.color_toolbar);
        // When a root is given, the layout is attached to this view and the root is returned, so
        // view is this view itself and both lookups search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_headbar, this);
        txtTitle = findViewById(R.id.txt_toolbar_title);
        imgBack = view.findViewById(R.id.img_toolbar_back);

        // The listener is read at click time, so setBackListener can be called before or after
        // layout. With no listener, clicks do nothing.
        imgBack.setOnClickListener((view1) -> {
            if (mListener != null)
                mListener.onBackNavClicked(imgBack);
        });
    }

    public void hideBackIco()
    {
        // GONE also frees the icon's space in the layout. No method here makes the icon visible
        // again.
        this.imgBack.setVisibility(GONE);
    }

    public void setTitle(String title)
    {
        txtTitle.setText(title);
    }

    /**
     * The int overload takes a string resource id; an int argument selects it instead of the
     * String version.
     */
    public void setTitle(int titleRes)
    {
        txtTitle.setText(titleRes);
    }

    public void setBackListener(OnBackNavListener listener)
    {
        mListener = listener;
    }

    public void setBackNavIcon(int iconRes)
    {
        imgBack.setImageResource(iconRes);
    }

    public interface OnBackNavListener
    {
        void onBackNavClicked(ImageView imageView);
    }
}
