/*
 * Closes the ability screen through closeActivity when the top bar's left icon is clicked; other
 * clicks do nothing.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class MyAbilityClickListener implements View.OnClickListener {

    final MyAbilityActivity myAbilityActivity;

    MyAbilityClickListener(MyAbilityActivity myAbilityActivity) {
        this.myAbilityActivity = myAbilityActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == myAbilityActivity.topBar.getIv_left().getId()) {
            myAbilityActivity.closeActivity();
        }
    }

}
