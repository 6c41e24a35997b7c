/*
 * Base activity whose closeActivity simply finishes the screen; the back key is routed through it.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class BaseActivity extends Activity {
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first calls closeActivity, so a subclass that overrides it changes what back does;
        // the event still reaches the default handler afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
