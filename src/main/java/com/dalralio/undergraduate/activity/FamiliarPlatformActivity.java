/*
 * Lets the user mark familiar sales platforms from a domestic list and an overseas list, switched
 * by a radio group. initViews builds both lists from the fixed name arrays, binds each one to its
 * own PlatformAdapter and wires the listeners, then restoreSelection ticks the items named in the
 * "platformlist" extra. A preselected name that matches no listed platform becomes the custom name
 * of the last domestic item. showOtherPlatformDialog lets the user edit that custom name. Each
 * listener class is constructed with this activity so it can call back into it.
 */
package com.dalralio.undergraduate.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.PlatformAdapter;
import com.dalralio.undergraduate.model.PlatformItem;
import com.dalralio.undergraduate.city.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FamiliarPlatformActivity extends BaseActivity {

	private ImageView backButton;
	private TextView postButton;
	private RadioGroup themeRadioGroup;
	RadioButton inRadioButton;
	RadioButton outRadioButton;
	RelativeLayout inContent;
	private ListView inListView;
	com.dalralio.undergraduate.adapter.PlatformAdapter inAdapter;
	RelativeLayout outContent;
	private ListView outListView;
	com.dalralio.undergraduate.adapter.PlatformAdapter outAdapter;
	Dialog inputDialog;
	ArrayList selectedPlatforms = new ArrayList();
	/**
	 * The last entry must stay the "other" slot, because restoreSelection and
	 * showOtherPlatformDialog reach it as the item at size() - 1.
	 */
	private String chinesePlatformNames[] = { "淘宝", "天猫", "京东", "一号店", "亚马逊","其他"};
	List inPlatforms = new ArrayList();
	private String overseasPlatformNames[] = { "Ebay", "Amazon", "Alibaba","wish" };
	List outPlatforms = new ArrayList();

	/**
	 * These type codes tell the two lists apart when passed to showOtherPlatformDialog;
	 * selectedTab starts on the domestic list to match the radio button checked in initViews.
	 */
	private final int inType = 1;
	private final int outType = 2;
	int selectedTab = inType;

	private List allPlatforms = new ArrayList();
	private View.OnClickListener clickListener = new PlatformClickListener(this);

	private RadioGroup.OnCheckedChangeListener checkedListener = new PlatformModeListener(this);

	/**
	 * Any open input dialog is dismissed first, so at most one is shown at a time.
	 */
	final void showOtherPlatformDialog(int inOrOut) {
		if (inputDialog != null) {
			inputDialog.dismiss();
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_input_other, null);
		EditText editText = (EditText) view.findViewById(R.id.et_input);
		// Only the domestic type pre-fills the field from the "other" item's custom name; the
		// overseas type opens it empty. EditTextConfirmListener receives the field and the type so
		// it can apply the text to the right list.
		if (inType == inOrOut) {// 国内平台
			editText.setText(((PlatformItem) inPlatforms
					.get(inPlatforms.size() - 1)).getCustomName());
		}
		inputDialog = LoadingDialog.createDialog(view, this, true, "其他平台", false,
				new EditTextConfirmListener(this, editText, inOrOut));
		inputDialog.show();
	}

	/**
	 * Must run after both lists and adapters exist, because it flags items and calls
	 * notifyDataSetChanged on both adapters.
	 */
	private void restoreSelection() {
		ArrayList data = getIntent().getStringArrayListExtra("platformlist");
		selectedPlatforms.addAll(data);
		// allPlatforms merges both lists only so that the later check can tell listed names from
		// unlisted ones.
		allPlatforms.addAll(inPlatforms);
		allPlatforms.addAll(outPlatforms);
		if (selectedPlatforms != null && selectedPlatforms.size() > 0) {
			for (int i = 0; i < selectedPlatforms.size(); i++) {
				for (int j = 0; j < inPlatforms.size(); j++) {
					if (selectedPlatforms.get(i).equals(
							((PlatformItem) inPlatforms.get(j)).getName())) {
						((PlatformItem) inPlatforms.get(j)).setSelected(true);
						inAdapter.notifyDataSetChanged();
					}
				}
			}
			for (int i = 0; i < selectedPlatforms.size(); i++) {
				for (int j = 0; j < outPlatforms.size(); j++) {
					if (selectedPlatforms.get(i).equals(
							((PlatformItem) outPlatforms.get(j)).getName())) {
						((PlatformItem) outPlatforms.get(j)).setSelected(true);
						outAdapter.notifyDataSetChanged();
					}
				}
			}
		}

		// A selected name that matches no listed platform goes to the last domestic entry
		ArrayList exsitCustomPlatforms = new ArrayList();
		// listedNames gathers each selected name that matches some item. removeAll then strips
		// every copy of those names, leaving only unlisted ones. Example: if the extra holds the
		// second domestic name, the first overseas name and an unlisted name X, listedNames gets
		// the first two and X is all that remains.
		ArrayList listedNames = new ArrayList();
		if (selectedPlatforms != null && selectedPlatforms.size() > 0) {
			exsitCustomPlatforms.addAll(selectedPlatforms);
			for (int i = 0; i < selectedPlatforms.size(); i++) {
				for (int j = 0; j < allPlatforms.size(); j++) {
					if (selectedPlatforms.get(i).toString()
							.equals(((PlatformItem) allPlatforms.get(j)).getName())) {
						listedNames.add(((PlatformItem) allPlatforms.get(j))
								.getName());
					}
				}
			}
		}
		exsitCustomPlatforms.removeAll(listedNames);
		if (exsitCustomPlatforms != null && exsitCustomPlatforms.size() > 0) {
			PlatformItem item = (PlatformItem) inPlatforms.get(inPlatforms
					.size() - 1);
			// Only the first unlisted name is kept; any further unlisted names are dropped.
			item.setCustomName((String) exsitCustomPlatforms.get(0));
			item.setSelected(true);
			inAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		themeRadioGroup = (RadioGroup) findViewById(R.id.theme_radiogroup);
		inRadioButton = (RadioButton) findViewById(R.id.rb_in);
		outRadioButton = (RadioButton) findViewById(R.id.rb_out);
		// Checking this button before the change listener is attached at the end means no
		// mode-change callback fires for the initial state.
		inRadioButton.setChecked(true);

		backButton.setOnClickListener(clickListener);
		postButton = (TextView) findViewById(R.id.post);
		postButton.setOnClickListener(clickListener);

		inContent = (RelativeLayout) findViewById(R.id.in_content);
		inListView = (ListView) findViewById(R.id.inlistview);
		// The builder appends to the existing inPlatforms field and returns that same list, so
		// calling it again would duplicate every entry.
		inPlatforms = buildChinesePlatforms();
		inAdapter = new PlatformAdapter(this, inPlatforms);
		inListView.setAdapter(inAdapter);
		inListView.setOnItemClickListener(new PlatformItemClickListener(this));
		outContent = (RelativeLayout) findViewById(R.id.out_content);
		outListView = (ListView) findViewById(R.id.outlistview);
		outPlatforms = buildOverseasPlatforms();
		outAdapter = new PlatformAdapter(this, outPlatforms);
		outListView.setAdapter(outAdapter);
		outListView.setOnItemClickListener(new PlatformOptionClickListener(this));
		themeRadioGroup.setOnCheckedChangeListener(checkedListener);
		// This runs last because it needs both adapters to be in place.
		restoreSelection();

	}

	private List buildOverseasPlatforms() {
		for (int i = 0; i < overseasPlatformNames.length; i++) {
			PlatformItem platformItem = new PlatformItem();
			platformItem.setName(overseasPlatformNames[i]);
			outPlatforms.add(platformItem);
		}
		return outPlatforms;
	}

	private List buildChinesePlatforms() {
		for (int i = 0; i < chinesePlatformNames.length; i++) {
			PlatformItem platformItem = new PlatformItem();
			platformItem.setName(chinesePlatformNames[i]);
			inPlatforms.add(platformItem);

		}
		return inPlatforms;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.familiar_platform_activity);
		initViews();
	}
}
