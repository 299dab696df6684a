/*
 * A countdown control that uses the same timer-to-handler scheme as CountdownButton, but starts
 * from 120000 ms and shows afterText followed by the seconds and "s". start disables it, calls
 * onChangeNew and schedules one tick per second. Each tick shows length / 1000 and then takes off
 * 1000. Once length is negative the control is enabled again, shows beforeText, calls onChangeOld,
 * stops the timer and resets length to 120000. end stops the count early without any of those view
 * or listener changes.
 */
package com.calnetix.stagingshop.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends AppCompatButton implements View.OnClickListener {
    private String beforeText="请输入短信验证码",afterText="请输入短信验证码 ";
    /**
     * Milliseconds left; 120000 gives a first label of afterText followed by 120s.
     */
    private long length=120000L;
    private Timer timer;
    private TimerTask timerTask;
    private OnClickListener onClickListener;
    private OnChangeListener onChangeListener;

    public CountdownTextView(Context context) {
        super(context);
        initView();
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //清除计时器
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //取消计时器
    public void end(){
        clearTimer();
        length=120000L;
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
        // Text given in the layout, trimmed, replaces the default beforeText.
        if(!TextUtils.isEmpty(getText())){
            beforeText=getText().toString().trim();
        }
        setText(beforeText);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves its window, so no further ticks are scheduled for a
        // detached view.
        clearTimer();
        super.onDetachedFromWindow();
    }

    public void setAfterText(String afterText) {
        this.afterText = afterText;
    }

    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    public void setLength(long length) {
        this.length = length;
    }


    /**
     * @param onChangeListener
     * @description 设置状态监听器
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only the control itself is given to the view; other listeners are stored and called from
        // onClick.
        if (listener instanceof CountdownTextView) {
            super.setOnClickListener(listener);
        } else {
            onClickListener = listener;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public void start() {
        initTimer();
        setText(afterText +length/1000+"s");
        setEnabled(false);
        onChangeListener.onChangeNew();
        // With 120000 the ticks show 120 down to 0; the tick that shows 0 leaves length at -1000
        // and ends the run, giving 121 ticks in all.
        timer.schedule(timerTask, 0, 1000);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setText(afterText+length / 1000+"s");
            length-=1000;
            if (length < 0) {
                setEnabled(true);
                setText(beforeText);
                onChangeListener.onChangeOld();
                clearTimer();
                // A length from setLength is used for one finished run only.
                length = 120000L;
            }
        }
    };

    public interface OnChangeListener {
       public void onChangeNew();

       public void onChangeOld();
    }
}
