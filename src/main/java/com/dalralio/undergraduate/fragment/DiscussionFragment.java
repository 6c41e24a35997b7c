/*
 * Hosts three discussion lists (new, hot and activity) behind tab headers, keeping one child
 * fragment per tag inside `container_discussion`. `switchTab` finds a child by tag in the
 * activity's support fragment manager or creates it, hides the previous child, shows the chosen
 * one and moves the underline under the selected tab. The pen button opens the post-topic screen
 * with request code 5, and a result of 100 for that code refreshes the new-posts list.
 */
package com.dalralio.undergraduate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.activity.DiscusionNewFragment;
import com.dalralio.undergraduate.activity.HotDiscussionFragment;
import com.dalralio.undergraduate.activity.PromotionAdsFragment;
import com.dalralio.undergraduate.widget.TopBarView;

public class DiscussionFragment extends Fragment {
    public static String DISCUSSION_TAG = DiscussionFragment.class.getSimpleName();

    TopBarView topBarView;
    private RelativeLayout newTab, hotTab, activityTab;
    private View newLine, hotLine, activityLine;
    private FragmentManager fragmentManager;
    /**
     * This transaction is replaced on every switch and is used only inside `switchTab`.
     */
    private FragmentTransaction fragmentTransaction;
    private Fragment currentFragment = null;
    private DiscusionNewFragment newFragment = null;
    private HotDiscussionFragment hotFragment = null;
    private PromotionAdsFragment activityFragment = null;
    /**
     * Holds the selected tag so that a click on the already selected tab does nothing.
     */
    String currentTag = "";

    /**
     * 帖子
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discussion, null);

        initViews(view);
        currentTag = "tag_new";
        // The new-posts tab is shown first, each time the view is created.
        switchTab("tag_new");

        return view;
    }

    private void initViews(View view) {
        // 标题部分
        topBarView = (TopBarView) view.findViewById(R.id.top_view);
        topBarView.setTitle(getString(R.string.index_discussion));
        topBarView.getIv_right().setVisibility(View.VISIBLE);
        topBarView.getIv_right().setImageResource(R.drawable.pen);

        // tab
        newTab = (RelativeLayout) view.findViewById(R.id.topview_discussion_new);
        hotTab = (RelativeLayout) view.findViewById(R.id.topview_discussion_hot);
        activityTab = (RelativeLayout) view.findViewById(R.id.topview_discussion_activity);
        newLine = view.findViewById(R.id.line_discussion_new);
        hotLine = view.findViewById(R.id.line_discussion_hot);
        activityLine = view.findViewById(R.id.line_discussion_activity);

        newTab.setOnClickListener(clickListener);
        hotTab.setOnClickListener(clickListener);
        activityTab.setOnClickListener(clickListener);
        topBarView.getIv_right().setOnClickListener(clickListener);
    }


    /**
     * Children are shown and hidden instead of replaced, so each tab keeps its fragment and state
     * after the first visit.
     */
    private void switchTab(String tag) {
        currentTag = tag;

        if (fragmentManager == null) {
            // The manager is the host activity's, so children are added there and a later
            // `findFragmentByTag` can find ones added earlier.
            fragmentManager = getActivity().getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment destFragment = fragmentManager.findFragmentByTag(tag);
        // The typed fields such as `newFragment` are set only when a fragment is created here; a
        // fragment found by tag is shown but not stored in them.
        if (destFragment == null) {
            if (tag.equals("tag_new")) {
                newFragment = new DiscusionNewFragment();
                destFragment = newFragment;
            } else if (tag.equals("tag_hot")) {
                hotFragment = new HotDiscussionFragment();
                destFragment = hotFragment;
            } else if (tag.equals("tag_activity")) {
                activityFragment = new PromotionAdsFragment();
                destFragment = activityFragment;
            }

            fragmentTransaction.add(R.id.container_discussion, destFragment, tag);
        }

        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.show(destFragment);
        // `commitAllowingStateLoss` lets the switch commit even after the activity has saved its
        // state.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = destFragment;

        // refresh顶部子栏指示线
        updateTabLines(currentTag);
    }

    /**
     * 刷新View中子类顶部指示线
     *
     * @param tagContent 选中子类
     */
    private void updateTabLines(String tagContent) {
        // Exactly one underline is visible for each of the three known tags; any other tag leaves
        // the underlines unchanged.
        if (tagContent.equals("tag_new")) {
            newLine.setVisibility(View.VISIBLE);
            hotLine.setVisibility(View.INVISIBLE);
            activityLine.setVisibility(View.INVISIBLE);
        } else if (tagContent.equals("tag_hot")) {
            newLine.setVisibility(View.INVISIBLE);
            hotLine.setVisibility(View.VISIBLE);
            activityLine.setVisibility(View.INVISIBLE);
        } else if (tagContent.equals("tag_activity")) {
            newLine.setVisibility(View.INVISIBLE);
            hotLine.setVisibility(View.INVISIBLE);
            activityLine.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (topBarView.getIv_right().getId() == v.getId()) {
                // Request code 5 here matches the check in `onActivityResult`.
                ActivityNavigator.openPostTopic(getActivity(), "", "",
                        5);
            } else {
                switch (v.getId()) {
                    case R.id.topview_discussion_new:
                        if (!currentTag.equals("tag_new")) {
                            switchTab("tag_new");
                        }
                        break;
                    case R.id.topview_discussion_hot:
                        if (!currentTag.equals("tag_hot")) {
                            switchTab("tag_hot");
                        }
                        break;
                    case R.id.topview_discussion_activity:
                        if (!currentTag.equals("tag_activity")) {
                            switchTab("tag_activity");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 100 for request 5 refreshes, and only when this fragment created the
        // new-posts list itself.
        if (requestCode == 5) {
            if (resultCode == 100 && newFragment != null) {
                newFragment.refresh();
            }
        }
    }
}
