/*
 * When a finger lifts off the field, closes the emoji or image panel if it is open and shows the
 * soft keyboard. Returning false leaves the field's own touch handling in place.
 */
package com.dalralio.undergraduate.widget;

import android.view.MotionEvent;
import android.view.View;

import com.dalralio.undergraduate.city.ToastUtil;

class ReplyTouchListener implements View.OnTouchListener {
    final ReplyLayout owner;

    ReplyTouchListener(ReplyLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
        	if(owner.moreLayout.getVisibility()==View.VISIBLE){
    			owner.moreLayout.setVisibility(View.GONE);
    		}
    		ToastUtil.showSoftInput(owner.context,v);
        }
        return false;
    }
}
