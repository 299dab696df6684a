/*
 * A text view that counts a number of seconds down to zero, one step per second. It shows HH:MM:SS
 * when the value is at least 3600, MM:SS otherwise, and caps the value at 99:59:59. setTimes
 * cancels any earlier run, stores the seconds in time and firstTime, shows the first label and
 * schedules a Timer whose task only posts a message. The Handler formats time and lowers it; on
 * the tick that finds time at zero or below, it shows a zero label, calls onTimeover and stops the
 * timer. firstTime decides whether the zero label has an hour part.
 */
package com.calnetix.stagingshop.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView1 extends AppCompatTextView {
    private String beforeText="";
    /**
     * Seconds left; lowered by one on each tick.
     */
    private int time=0;
    /**
     * Start value from setTimes, used only to choose between 00:00:00 and 00:00.
     */
    private int firstTime=0;

    private Timer timer;
    private TimerTask timerTask;
    public OnTimesListener onTimesListener;

    public CountdownTextView1(Context context) {
        super(context);
        initView();
    }

    public CountdownTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountdownTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //清除计时器
    public void clearTimer() {
        // This method is public, so callers can stop the count without onTimeover being called.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //初始化计时器
    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0x01;
                handler.sendMessage(message);
            }
        };
    }

    private void initView() {
        if(!TextUtils.isEmpty(getText())){
            beforeText=getText().toString().trim();
        }
        setText(beforeText);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearTimer();
        super.onDetachedFromWindow();
    }

    public void setOnTimesListener(OnTimesListener onTimesListener) {
        this.onTimesListener = onTimesListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public void setTimes(int times) {
        // An earlier run is cancelled before the new one is set up, so two timers do not tick for
        // the same view.
        clearTimer();
        this.time = times;
        this.firstTime=times;
        initTimer();
        if ( times> 0) {
            // 359999 is 99 * 3600 + 59 * 60 + 59, the largest value with two hour digits; larger
            // inputs are clamped to it and shown as 99:59:59.
            if(times >= 359999){
                time = 359999;
                setText("99:59:59");
            }else{
                if(times >= 3600){
                    // Example: 3725 gives 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and 3725 % 60 = 5,
                    // shown as 01:02:05. Parts above 9 get no leading zero.
                    String hourText=times / 3600 > 9 ? ""+times / 3600 : "0"+times / 3600;
                    String minuteText=times % 3600 / 60 > 9 ? ""+times % 3600 / 60 :"0"+times % 3600 / 60;
                    String secondText=times % 3600 % 60 > 9 ? ""+times % 3600 % 60 :"0"+times % 3600 % 60;
                    setText(hourText+":"+minuteText+":"+secondText);
                }else{
                    // Below 3600 the hour part is dropped, so 125 shows as 02:05.
                    String minuteText=times % 3600 / 60 > 9 ? ""+times % 3600 / 60 :"0"+times % 3600 / 60;
                    String secondText=times % 3600 % 60 > 9 ? ""+times % 3600 % 60 :"0"+times % 3600 % 60;
                    setText(minuteText+":"+secondText);
                }
            }
        } else {
            // A start of zero or less shows the zero label at once, and the first tick then calls
            // onTimeover.
            if(firstTime>= 3600){
                setText("00:00:00");
            }else{
                setText("00:00");
            }
        }
        // Delay 0 makes the first tick repeat the label just set. Starting from 3, the ticks show
        // 00:03, 00:02 and 00:01, then 00:00 together with onTimeover.
        timer.schedule(timerTask, 0, 1000);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                if(time >= 359999){
                    time = 359999;
                    setText("99:59:59");
                }else{
                    if(time >= 3600){
                        String hourText=time / 3600 > 9 ? ""+time / 3600 : "0"+time / 3600;
                        String minuteText=time % 3600 / 60 > 9 ? ""+time % 3600 / 60 :"0"+time % 3600 / 60;
                        String secondText=time % 3600 % 60 > 9 ? ""+time % 3600 % 60 :"0"+time % 3600 % 60;
                        setText(hourText+":"+minuteText+":"+secondText);
                    }else{
                        String minuteText=time % 3600 / 60 > 9 ? ""+time % 3600 / 60 :"0"+time % 3600 / 60;
                        String secondText=time % 3600 % 60 > 9 ? ""+time % 3600 % 60 :"0"+time % 3600 % 60;
                        setText(minuteText+":"+secondText);
                    }
                }
            } else {
                if(firstTime>= 3600){
                    setText("00:00:00");
                }else{
                    setText("00:00");
                }
                // This is reached on the tick after time has counted down to 0, or on the first
                // tick when setTimes got zero or less.
                onTimesListener.onTimeover();
            }
            // After the zero tick, time is below zero, so the timer is cleared on that same tick.
            time-=1;
            if (time < 0) {
                clearTimer();
            }
        }
    };

    public interface OnTimesListener {
       public void onTimeover();
    }
}
