/*
 * Edits the user's self-evaluation text. The "detail" intent extra fills the edit box, and clicks
 * on the back image and the post button go to SelfEvaluationClickListener. The activity is its own
 * ResponseCallback. Request code 17 is treated as the save reply: on success it shows a toast and
 * closes, and on failure it shows the server message or a fallback. Any request error dismisses
 * the loading dialog and shows either a no-network message or a generic failure message.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

/**
 * 自我评价
 */
public class SelfEvaluationActivity extends BaseActivity implements ResponseCallback {

    // 定义控件
    TopBarView topBar;
    private TextView postView;
    EditText contentEdit;

    /**
     * onCreate overwrites this with the intent extra before initViews reads it, so it is null when
     * the extra is absent.
     */
    private String detail = "";
    private View.OnClickListener clickListener = new SelfEvaluationClickListener(this);

    /**
     * 初始化控件
     */
    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle(getString(R.string.evaluation));
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.setLeftImgVListener(clickListener);

        contentEdit = (EditText) findViewById(R.id.edit);
        postView = (TextView) findViewById(R.id.post);

        topBar.getIv_left().setOnClickListener(clickListener);
        postView.setOnClickListener(clickListener);
        contentEdit.setText(detail);
    }

    /**
     * 请求失败后调用
     */
    @Override
    public void onError(Exception exception, int requestCode) {
        LoadingDialog.dismiss();
        // A NetworkException gets the no-network text; any other exception gets the generic
        // link-failure text.
        if (exception instanceof NetworkException) {
            ToastUtil.showToast(this, getString(R.string.not_network));
        } else {
            ToastUtil.showToast(this, getString(R.string.link_fall));
        }
    }

    /**
     * 请求成功后调用
     */
    @Override
    public void onSuccess(String response, int requestCode) {

        LoadingDialog.dismiss();

        // Only request code 17 is handled. Any other code just dismisses the loading dialog.
        if (requestCode == 17) { // 保存自我评价

            ApiResult result = ApiResponseParser.parseResult(response);
            if (result.isSuccess()) {
                ToastUtil.showToast(this, "保存成功");
                finish();
            } else {
                String msg = result.getMessage();
                // An empty server message falls back to the fixed "保存失败" text.
                if (StringUtil.isEmpty(msg)) {
                    ToastUtil.showToast(this, "保存失败");
                } else {
                    ToastUtil.showToast(this, msg);
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化窗口
        setContentView(R.layout.self_evalaution);
        detail = getIntent().getStringExtra("detail");
        // Must come after detail is read, because initViews copies detail into the edit box.
        initViews();

    }

}
