/*
 * Hosts MineFragment and listens on the default EventBus for JumpEvents, starting the activity
 * that screenFor picks for each event type with the event's bundle as extras. It registers in
 * onCreate and unregisters in onDestroy, so only a live instance starts screens.
 */
package com.velritia.rrdcustomize.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velritia.rrdcommon.business.account.view.fragment.MineFragment;
import com.velritia.rrdcommon.business.jump.JumpEvent;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.account.view.activity.BalanceActivity;
import com.velritia.rrdcustomize.account.view.activity.BuyVipCardActivity;
import com.velritia.rrdcustomize.account.view.activity.IntegralActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: shows the profile page and opens the screens that JumpEvents ask for.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new MineFragment()).commit();
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Main thread mode lets a JumpEvent posted on any thread start the activity on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpEvent event) {
        Class<?> screen = screenFor(event.getType());
        // A JumpEvent of an unmapped type is ignored here; any other subscriber still gets it.
        if (screen == null) return;
        Intent intent = new Intent(this, screen);
        if (event.getBundle() != null) intent.putExtras(event.getBundle());
        startActivity(intent);
    }

    /** The screen of a JumpEvent's number, or null for a screen that is not in this module. */
    private static Class<?> screenFor(int type) {
        switch (type) {
            case 9:
                return BalanceActivity.class;
            case 16:
                return IntegralActivity.class;
            case 18:
                return BuyVipCardActivity.class;
            case 20:
                return WebActivity.class;
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
