package com.obvira.tool.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时: the button shows the seconds left and cannot be pressed until the time is up,
 * then it gets its own text back and is enabled again.
 */
public class TimerCountUtils extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public TimerCountUtils(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
