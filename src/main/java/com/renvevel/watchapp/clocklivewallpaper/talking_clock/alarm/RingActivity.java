/*
 * Shows the screen for a ringing alarm. Dismiss stops AlarmService and closes the screen; snooze
 * first schedules a one-time alarm ten minutes ahead and then does the same. A looping rotation
 * keeps the clock image shaking for as long as the screen is open.
 */
package com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import alarm.db.Alarm;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvevel.watchapp.clocklivewallpaper.talking_clock.R;
import com.renvevel.watchapp.clocklivewallpaper.talking_clock.alarm.service.AlarmService;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Random;

public class RingActivity extends AppCompatActivity {

    /**
     * ButterKnife fills these fields in bind(), so they are null until then and must not be
     * private.
     */
    @BindView(R.id.clock)
    public ImageView clock;

    @BindView(R.id.snooze)
    public Button snooze;

    @BindView(R.id.dismiss)
    public Button dismiss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);
        // Must come after setContentView, because the views are looked up in the inflated layout
        // through the decor view.
        ButterKnife.bind(this, getWindow().getDecorView());

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AlarmService.class);
                getApplicationContext().stopService(intent);
                finish();
            }
        });

        snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                // Calendar.add carries over into hours and days; for example, 23:55 plus ten
                // minutes gives hour 0 and minute 5.
                c.add(Calendar.MINUTE, 10);

                // The id is a random value from 0 to Integer.MAX_VALUE - 1, and only the hour and
                // minute of the new time are passed on.
                Alarm alarm = new Alarm(new Random().nextInt(Integer.MAX_VALUE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), "Snooze", System.currentTimeMillis(), true, false, false, false, false, false, false , false, false);
                alarm.schedule(getApplicationContext());

                // The service is stopped after scheduling, so the ringing ends whichever button is
                // pressed.
                Intent intent = new Intent(getApplicationContext(), AlarmService.class);
                getApplicationContext().stopService(intent);
                finish();
            }
        });

        // The five keyframes 0, 20, 0, -20 and 0 degrees split the 800 ms into four 200 ms steps,
        // and the swing then restarts from 0 with no end.
        ObjectAnimator clockAnimator = ObjectAnimator.ofFloat(clock, "rotation", 0, 20, 0, -20, 0);
        clockAnimator.setRepeatCount(ValueAnimator.INFINITE);
        clockAnimator.setDuration(800);
        clockAnimator.start();
    }
}
