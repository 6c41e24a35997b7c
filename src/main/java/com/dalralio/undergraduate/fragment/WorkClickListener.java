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

    final WorkFragment fragment;

    WorkClickListener(WorkFragment workFragment) {
        fragment = workFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_layout:			//所在城市
                ActivityNavigator.openSelectCity(fragment.getActivity(), true, 11);
                break;
            case R.id.iv_right:				//消息
                // Messages need login. Logged-out taps open login with request code 12, as
                // search() does.
                if (!MyApplication.getInstance().isLoggedIn()) {
                    ActivityNavigator.startLoginForResult(fragment.context, 12);
                } else {
                    ActivityNavigator.openMessages(fragment.context);
                }
                break;
            // Each property option stores the same text it shows, and search() sends that text.
            case R.id.tv_quanzhi:			//全职
                fragment.property = "\u5168\u804c";
                fragment.propertyText.setText("\u5168\u804c");
                fragment.propertyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.law_black));
                fragment.dismissPropertyPopup();
                break;
            case R.id.tv_shixi:				//实习
                fragment.property = "\u5b9e\u4e60";
                fragment.propertyText.setText("\u5b9e\u4e60");
                fragment.propertyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.law_black));
                fragment.dismissPropertyPopup();
                break;
            case R.id.tv_jianzhi:			//兼职
                fragment.property = "\u517c\u804c";
                fragment.propertyText.setText("\u517c\u804c");
                fragment.propertyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.law_black));
                fragment.dismissPropertyPopup();
                break;
            // No limit stores an empty property so search() ignores it. The label shows the
            // no-limit text in the unset colour.
            case R.id.tv_buxian:			//不限
                fragment.property = "";
                fragment.propertyText.setText("\u4e0d\u9650");
                fragment.propertyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.law_black2));
                fragment.dismissPropertyPopup();
                break;
            case R.id.occupation_layout:	//职业类别
                ActivityNavigator.openExpectedPosition2(fragment.context, 8);
                break;
            case R.id.industry_layout:		//行业类别
                ActivityNavigator.openSelectIndustry(fragment.context, 9);
                break;
            case R.id.xingzhi_layout:		//职业性质
                fragment.showPropertyPopup();
                break;
            case R.id.btn_search:			//搜索
                fragment.search();
                break;
            default:
                break;
        }
    }
}
