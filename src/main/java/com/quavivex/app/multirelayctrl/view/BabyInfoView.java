/*
 * Shows a port label and, for a time after each update, a baby's class and name, then clears the
 * name text. The port label comes once from the view's XML attribute. setBabyInfo stores the text
 * and starts a single shared countdown; when it finishes, it calls resetViews. A new call cancels
 * the pending countdown so only the newest one can clear the text.
 */
package com.quavivex.app.multirelayctrl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivex.app.multirelayctrl.R;
import com.quavivex.app.multirelayctrl.model.Baby;
import com.quavivex.common.util.SPUtils;

public class BabyInfoView extends FrameLayout {

    private TextView mPortText;
    private TextView mBabyInfo;
    private Timeout timer;

    public BabyInfoView(Context context) {
        this(context, null);
    }

    public BabyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_baby_info, this);
        initView();

        // Index 0 is the first attribute in the BabyInfoView styleable; with no attributes set,
        // the port text is null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BabyInfoView);
        String port = a.getString(0);
        a.recycle();

        mPortText.setText(port);
    }

    private void initView() {
        mPortText = findViewById(R.id.tv_port);
        mBabyInfo = findViewById(R.id.tv_baby_info);
    }

    public void setBabyInfo(Baby baby) {
        // The stored duration is in seconds, and the default is "180". For example, "180" becomes
        // 180 * 1000 = 180000 ms. A non-numeric stored value makes parseInt throw.
        String timeTamp = SPUtils.getString("gate_duration", "180");
        int time = Integer.parseInt(timeTamp) * 1000;
        // Cancelling first stops an older countdown from clearing text that a later call just set.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timeout(time);

        mBabyInfo.setText(
                String.format("%s %s", baby.className, baby.name)
        );

        timer.start();
    }

    public void resetViews() {
        mBabyInfo.setText("");
    }

    private class Timeout extends CountDownTimer {

        private Timeout(int time) {
            // The tick interval equals the whole duration, so onTick does no useful work and only
            // onFinish matters.
            super(time, time);
        }

        @Override
        public void onTick(long milliseconds) {
        }

        @Override
        public void onFinish() {
            resetViews();
        }

    }

}
