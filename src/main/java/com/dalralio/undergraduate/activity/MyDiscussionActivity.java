/*
 * Shows the user's discussion history in three radio-button tabs: published, commended and
 * collected. switchFragment maps the tags "tag_mypublish", "tag_mycommend" and "tag_mycollect" to
 * MyGroupTopicFragment, MyCommendFragment and MyTopicFragment. It adds each fragment once to
 * container_discussion and afterwards only hides and shows it. The selected tab's text turns
 * postbg2 and the others turn postbg. Tab changes arrive through MyDiscussionTabListener, and the
 * back image uses MyDiscussionClickListener.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalralio.undergraduate.R;

public class MyDiscussionActivity extends FragmentActivity{
	private ImageView backButton;
	private RadioGroup tabGroup;
	private RadioButton publishTab;
	private RadioButton commendTab;
	private RadioButton collectionTab;
	private Fragment currentFragment = null;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	
	String  currentTag = "";
	
	private View.OnClickListener clickListener  =  new  MyDiscussionClickListener(this);
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new MyDiscussionTabListener(this);
	
	final  void switchFragment(String tag){
		currentTag = tag;
		if(fragmentManager==null)
			fragmentManager = getSupportFragmentManager();
		transaction  = fragmentManager.beginTransaction();
		//查找该tag对应的Fragment是否已存在
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		// No field keeps the fragments; the one found by tag is reused as it is.
		if(fragment==null){
			if(tag.equals("tag_mypublish")){
				fragment = new MyGroupTopicFragment();
			}else if(tag.equals("tag_mycommend")){
				fragment = new MyCommendFragment();
			}else if(tag.equals("tag_mycollect")){
				fragment = new MyTopicFragment();
			}
			transaction.add(R.id.container_discussion, fragment, tag);
		}
		// currentFragment is null only on the first switch, which onCreate makes.
		if(currentFragment!=null){
			transaction.hide(currentFragment);
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
		updateTabColors(currentTag);
	}

	/**
	 * A tag outside the three leaves the colors unchanged.
	 */
	private void updateTabColors(String tag) {
		if(tag.equals("tag_mypublish")){
			publishTab.setTextColor(getResources().getColor(R.color.postbg2));
			commendTab.setTextColor(getResources().getColor(R.color.postbg));
			collectionTab.setTextColor(getResources().getColor(R.color.postbg));
		} else if(tag.equals("tag_mycommend")){
			publishTab.setTextColor(getResources().getColor(R.color.postbg));
			commendTab.setTextColor(getResources().getColor(R.color.postbg2));
			collectionTab.setTextColor(getResources().getColor(R.color.postbg));
		} else if(tag.equals("tag_mycollect")){
			publishTab.setTextColor(getResources().getColor(R.color.postbg));
			commendTab.setTextColor(getResources().getColor(R.color.postbg));
			collectionTab.setTextColor(getResources().getColor(R.color.postbg2));
		}
	}

	private void initViews(){
		backButton = (ImageView) findViewById(R.id.back);
		tabGroup = (RadioGroup) findViewById(R.id.theme_radiogroup);
		publishTab = (RadioButton) findViewById(R.id.rb_mypublish);
		commendTab = (RadioButton) findViewById(R.id.rb_mycommend);
		collectionTab = (RadioButton) findViewById(R.id.rb_mycollection);
		// The button is checked before the listener is attached, so this does not trigger a
		// switch; onCreate shows the publish tab itself.
		publishTab.setChecked(true);
		backButton.setOnClickListener(clickListener);
		tabGroup.setOnCheckedChangeListener(checkedChangeListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydiscussion_activity);
		initViews();
		// switchFragment sets currentTag too.
		currentTag = "tag_mypublish";
		switchFragment("tag_mypublish");
	}
}
