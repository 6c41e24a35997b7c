package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.EditText;

import com.dalralio.undergraduate.city.StringUtil;

class EditTextConfirmListener implements android.view.View.OnClickListener {
    final FamiliarPlatformActivity activity;
    private final EditText editText;
    private final int mode;

    EditTextConfirmListener(FamiliarPlatformActivity familiarplatformactivity, EditText edittext, int i) {
        activity = familiarplatformactivity;
        editText = edittext;
        mode = i;
    }

    @Override
    public void onClick(View view) {
        String s = editText.getText().toString().trim();
        // Mode 1 edits the last in-platform row and stores its text even when empty. Empty text
        // deselects the row and non-empty text selects it. The list redraws only if selection
        // changed. Other modes just close the dialog.
        if (1 == mode) {
            com.dalralio.undergraduate.model.PlatformItem platformitem = (com.dalralio.undergraduate.model.PlatformItem)activity.inPlatforms.get(-1 + activity.inPlatforms.size());
            platformitem.setCustomName(s);
            if (StringUtil.isEmpty(s)) {
                if (platformitem.isSelected()) {
                    platformitem.setSelected(false);
                    activity.inAdapter.notifyDataSetChanged();
                }
            } else if (!platformitem.isSelected()) {
                platformitem.setSelected(true);
                activity.inAdapter.notifyDataSetChanged();
            }
        }
        activity.inputDialog.dismiss();
    }
}
