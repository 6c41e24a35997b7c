package com.dalralio.undergraduate.fragment;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;

/**
 * One listener for every tappable item in UserFragment, chosen by view id. A new row needs both
 * setOnClickListener in initViews and a case here.
 */
class UserClickListener implements View.OnClickListener {
    final UserFragment fragment;

    UserClickListener(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Placing default first does not change matching, since every case ends with break.
            default:
                break;

            case R.id.iv_head:
                // The photo menu is anchored on the top bar.
                fragment.avatarUploader.showPhotoMenu(fragment.topBar);
                break;

            case R.id.myintegral_layout:
                ActivityNavigator.openMyFund(fragment.getActivity());
                break;

            case R.id.myability_layout:
                ActivityNavigator.openMyAbility(fragment.getActivity());
                break;

            case R.id.myresume_layout:
                ActivityNavigator.openMyResume(fragment.getActivity(), 1, "", -1);
                break;

            case R.id.mydiscussion_layout:
                ActivityNavigator.openMyDiscussion(fragment.getActivity());
                break;

            case R.id.collection_video_layout:
                ActivityNavigator.openCollectionVideo(fragment.getActivity());
                break;

            case R.id.collection_position_layout:
                ActivityNavigator.openCollectionWork(fragment.getActivity());
                break;

            case R.id.mymessages_layout:
                ActivityNavigator.openMessages(fragment.getActivity());
                break;

            case R.id.setting_layout:
                ActivityNavigator.openSettings(fragment.getActivity());
                break;
        }
    }
}
