/*
 * A button that, once start is called, disables itself, shows the remaining seconds in brackets
 * followed by afterText, and when the count passes zero is enabled again and shows beforeText. A
 * java.util.Timer fires once a second on its own thread and only posts a message; the Handler
 * changes the text and lowers length, so all view updates happen on the handler's thread. Outside
 * click listeners are kept in a field and called from onClick, and the view itself is given only
 * this button as its listener.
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

public class CountdownButton extends AppCompatButton implements View.OnClickListener {
    private String beforeText="获取验证码",afterText="s";
    /**
     * Remaining time in milliseconds, shown as length / 1000, so 60000 shows as (60).
     */
    private long length=60000L;
    private Timer timer;
    private TimerTask timerTask;
    private OnClickListener onClickListener;
    private OnChangeListener onChangeListener;

    public CountdownButton(Context context) {
        super(context);
        initView();
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //清除计时器
    private void clearTimer() {
        // Both the task and the timer are cancelled and nulled so that the next initTimer builds
        // new ones; a cancelled Timer cannot take a new schedule.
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
                // Only a message leaves the timer thread; the Handler below does the text change.
                handler.sendMessage(message);
            }
        };
    }

    private void initView() {
        if(!TextUtils.isEmpty(getText())){
            beforeText=getText().toString().trim();
        }
        setText(beforeText);
        // This goes through the override below, and because the argument is a CountdownButton it
        // is handed to the view, so taps arrive at onClick.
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
        // Any other listener is stored and called from onClick rather than replacing the view's
        // listener.
        if (listener instanceof CountdownButton) {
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
        setText("(" + length / 1000 + ")"+afterText);
        setEnabled(false);
        onChangeListener.onChangeNew();
        // Delay 0 runs the first tick at once, repeating the label just set. With 60000 the ticks
        // show 60, 59 and so on down to 0; after showing 0, length becomes -1000 and the handler
        // ends the run, giving 61 ticks.
        timer.schedule(timerTask, 0, 1000);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setText("(" + length / 1000 + ")"+afterText);
            length-=1000;
            if (length < 0) {
                setEnabled(true);
                setText(beforeText);
                onChangeListener.onChangeOld();
                clearTimer();
                // A value from setLength lasts for one finished run only, because each finished
                // run puts 60000 back.
                length = 60000L;
            }
        }
    };

    public interface OnChangeListener {
       public void onChangeNew();

       public void onChangeOld();
    }
}
