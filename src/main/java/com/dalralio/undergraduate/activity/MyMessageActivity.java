/*
 * Shows a plain screen built from the my_message layout; the only behaviour wired up is the top
 * bar's left image, made visible and given a MessageClickListener built with this activity.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.widget.TopBarView;

public class MyMessageActivity extends BaseActivity {

    TopBarView topBar;

    private View.OnClickListener backClickListener = new MessageClickListener(this);

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle("我的消息");
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.getIv_left().setOnClickListener(backClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message);
        initView();
    }

}
