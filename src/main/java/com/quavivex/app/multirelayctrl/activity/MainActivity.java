/*
 * Main screen of the relay controller, which reacts to card swipes by showing a child and opening
 * a relay. At start it maps five port keys to their panel views and loads the child list from the
 * server with the saved token. It also opens the serial line and registers for card events. Each
 * EventCardNumber arrives on the main thread and is matched by card number against the loaded
 * list. An unknown card, or a child whose server flag is false, only plays a sound. A match sends
 * the open command for the event's port and state and shows the child on that port's panel.
 */
package com.quavivex.app.multirelayctrl.activity;

import com.alibaba.fastjson.JSON;
import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.app.multirelayctrl.R;
import com.quavivex.app.multirelayctrl.SoundHelper;
import com.quavivex.app.multirelayctrl.event.EventCardNumber;
import com.quavivex.app.multirelayctrl.fragment.ConfigFragment;
import com.quavivex.app.multirelayctrl.http.BaseObserver;
import com.quavivex.app.multirelayctrl.http.HttpHelper;
import com.quavivex.app.multirelayctrl.http.HttpKey;
import com.quavivex.app.multirelayctrl.model.Baby;
import com.quavivex.app.multirelayctrl.serialport.SendHelper;
import com.quavivex.app.multirelayctrl.serialport.SerialManager;
import com.quavivex.app.multirelayctrl.view.BabyInfoView;
import com.quavivex.common.util.SPUtils;
import com.quavivex.http.ParamsFactory;
import com.quavivex.http.Result;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：刷卡显示宝贝信息并打开对应端口的继电器
 */
public class MainActivity extends BaseActivity
{
    private final Logger logger = Logger.getLogger(MainActivity.class);
    /**
     * Keys are the port strings that events carry in getPort(); filled once in initialComponent
     * and read by onCardNumber to pick the panel.
     */
    private final Map<String, BabyInfoView> babyViews = new HashMap<>();
    /**
     * Volatile because loadBabies replaces the list on an io thread while onCardNumber reads it on
     * the main thread; it starts empty, so until the load succeeds every card counts as unknown.
     */
    private volatile List<Baby> babies = Collections.emptyList();

    @Override
    public void initial()
    {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initialComponent()
    {
        babyViews.put("A1A1A1", findViewById(R.id.baby_a1));
        babyViews.put("A2A2A2", findViewById(R.id.baby_a2));
        babyViews.put("A3A3A3", findViewById(R.id.baby_a3));
        babyViews.put("A4A4A4", findViewById(R.id.baby_a4));
        babyViews.put("A5A5A5", findViewById(R.id.baby_a5));
        findViewById(R.id.btn_config).setOnClickListener(v ->
                ConfigFragment.newInstance().show(getSupportFragmentManager(), "config"));

        SoundHelper.get().initSounds(this);
        // Registration has to happen before any EventCardNumber is posted, since EventBus only
        // delivers to subscribers registered at post time.
        EventBus.getDefault().register(this);
        SerialManager.getInstance().initialSerial();
        loadBabies();
    }

    private void loadBabies()
    {
        // Both subscribe and observe run on io, so onSuccess runs off the main thread and does
        // nothing but swap the volatile list.
        HttpHelper.get().baby(ParamsFactory.jsonBuilder().put(HttpKey.TOKEN, SPUtils.getString("token")).build())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver(this)
                {
                    @Override
                    protected void onSuccess(Result result)
                    {
                        // The whole list is replaced from the JSON array text in the result's
                        // data, not merged with the previous one.
                        babies = JSON.parseArray(result.getData(), Baby.class);
                        logger.debug("baby list loaded, size = " + babies.size());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardNumber(EventCardNumber event)
    {
        logger.debug("onCardNumber: " + event);
        Baby baby = null;
        for (Baby b : babies)
        {
            // Children are checked in list order and the first whose card equals the event's card
            // number wins.
            if (event.getCardNumber().equals(b.card))
            {
                baby = b;
                break;
            }
        }
        if (baby == null)
        {
            SoundHelper.get().playSound(SoundHelper.SoundType.UNBIND_CARD);
        }
        else if (Boolean.FALSE.equals(baby.server))
        {
            SoundHelper.get().playSound(SoundHelper.SoundType.NO_SERVICE);
        }
        else
        {
            // The relay command goes out first, then the port's panel is filled with the matched
            // child.
            SendHelper.getInstance().sendOpenCmd(event.getPort(), event.getState());
            babyViews.get(event.getPort()).setBabyInfo(baby);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Undoes initialComponent's registrations before super.onDestroy so no event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        SerialManager.getInstance().closeSerialPort();
        SoundHelper.get().release();
        super.onDestroy();
    }
}
