/*
 * An overlay that shows either an empty-state layout or a failure layout, or hides itself
 * entirely. The one- and two-argument constructors chain to the three-argument one, so init runs
 * once. Init inflates the layout, wires the failure layout to an optional callback and starts in
 * SUCCESS mode. Owners then switch states with setMode and can change the empty-state text.
 */
package com.quavivex.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivex.app.common.R;

public class LoadingView extends FrameLayout
{
    private TextView tvEmpty;
    private View emptyView;//空状态页面
    private View failView;//失败页面
    private Callback mCallback;//回调
    public LoadingView(Context context)
    {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this);
        emptyView = findViewById(R.id.lay_empty);
        failView = findViewById(R.id.lay_fail);
        tvEmpty = findViewById(R.id.tv_empty);

        // A tap anywhere on the failure layout reaches the callback. With no callback set, taps
        // are ignored.
        failView.setOnClickListener((v)->{
            if (mCallback!=null)
            {
                mCallback.onFailViewClicked();
            }
        });

        // Starting in SUCCESS keeps the overlay hidden until an owner sets EMPTY or FAIL.
        setMode(Mode.SUCCESS);
    }

    /**
     * EMPTY shows the overlay with only the empty layout, and FAIL shows it with only the failure
     * layout. Any other value, including SUCCESS and null, hides the whole overlay and leaves the
     * children's visibility unchanged.
     */
    public void setMode(Mode mode){
        if (mode==Mode.EMPTY){
            setVisibility(VISIBLE);
            emptyView.setVisibility(VISIBLE);
            failView.setVisibility(GONE);
        }else if (mode == Mode.FAIL){
            setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            failView.setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
    }

    public void setEmptyMessage(String message)
    {
        // Changes only the text inside the empty layout, so it is seen only in EMPTY mode.
        this.tvEmpty.setText(message);
    }

    public enum Mode
    {
        SUCCESS, FAIL, EMPTY
    }

    /**
     * 回调
     */
    public interface Callback
    {
        void onFailViewClicked();
    }



    public void setCallback(Callback mCallback)
    {
        this.mCallback = mCallback;
    }
}
