package com.vivo.mobilead.unified.base.view.endcard;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.click.ClickMode;

/**
 * A dialog that a reward video shows when it is closed before the reward: it shows its data and tells
 * its listener which control was clicked, with where.
 */
public abstract class EndCard<T> extends Dialog {
    protected T data;
    private EndCardListener clickListener;
    private int touchX;
    private int touchY;

    public EndCard(Context context) {
        super(context);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setClickListener(EndCardListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = (int) event.getRawX();
        touchY = (int) event.getRawY();
        return super.dispatchTouchEvent(event);
    }

    /** A control that, clicked, closes the card and tells the listener its type. */
    protected void bindControl(View control, final int type, final ClickMode clickMode) {
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(type, new ButtonInfo(touchX, touchY), clickMode);
                }
            }
        });
    }
}
