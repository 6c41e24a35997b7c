package com.dalralio.undergraduate.fragment;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;

/**
 * Handles the header filters, the top-right icon and the property popup options. Codes 11, 8 and 9
 * here must match WorkFragment.onActivityResult.
 */
class WorkClickListener implements View.OnClickListener {

    final WorkFragment f;

    WorkClickListener(WorkFragment workfragment) {
        f = workfragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_layout:			//所在城市
                ActivityNavigator.openSelectCity(f.getActivity(), true, 11);
                break;
            case R.id.iv_right:				//消息
                // Messages need login. Logged-out taps open login with request code 12, as
                // search() does.
                if (!MyApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.startLoginForResult(f.context, 12);
                } else {
                    ActivityNavigator.openMessages(f.context);
                }
                break;
            // Each property option stores the same text it shows, and search() sends that text.
            case R.id.tv_quanzhi:			//全职
                f.property = "\u5168\u804c";
                f.propertyText.setText("\u5168\u804c");
                f.propertyText.setTextColor(f.getActivity().getResources().getColor(R.color.law_black));
                f.dismissPropertyPopup();
                break;
            case R.id.tv_shixi:				//实习
                f.property = "\u5b9e\u4e60";
                f.propertyText.setText("\u5b9e\u4e60");
                f.propertyText.setTextColor(f.getActivity().getResources().getColor(R.color.law_black));
                f.dismissPropertyPopup();
                break;
            case R.id.tv_jianzhi:			//兼职
                f.property = "\u517c\u804c";
                f.propertyText.setText("\u517c\u804c");
                f.propertyText.setTextColor(f.getActivity().getResources().getColor(R.color.law_black));
                f.dismissPropertyPopup();
                break;
            // No limit stores an empty property so search() ignores it. The label shows the
            // no-limit text in the unset colour.
            case R.id.tv_buxian:			//不限
                f.property = "";
                f.propertyText.setText("\u4e0d\u9650");
                f.propertyText.setTextColor(f.getActivity().getResources().getColor(R.color.law_black2));
                f.dismissPropertyPopup();
                break;
            case R.id.occupation_layout:	//职业类别
                ActivityNavigator.openExpectedPosition2(f.context, 8);
                break;
            case R.id.industry_layout:		//行业类别
                ActivityNavigator.openSelectIndustry(f.context, 9);
                break;
            case R.id.xingzhi_layout:		//职业性质
                f.showPropertyPopup();
                break;
            case R.id.btn_search:			//搜索
                f.search();
                break;
            default:
                break;
        }
    }
}
