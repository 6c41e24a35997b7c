/*
 * Confirm handler for FamiliarPlatformActivity's text-input dialog. In mode 1 it stores the
 * trimmed text as the custom name of the last domestic platform row and sets that row's selection
 * according to whether the text is empty. In every mode it then closes the dialog.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.EditText;

import com.dalralio.undergraduate.city.StringUtil;

class EditTextConfirmListener implements android.view.View.OnClickListener {
    final FamiliarPlatformActivity activity;
    private final EditText editText;
    private final int mode;

    EditTextConfirmListener(FamiliarPlatformActivity activity, EditText editText, int mode) {
        this.activity = activity;
        this.editText = editText;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        String text = editText.getText().toString().trim();
        // With any other mode value the list is left untouched and the dialog is simply dismissed.
        if (1 == mode) {
            // This needs inPlatforms to be non-empty; the last row is the one that
            // PlatformItemClickListener opens this dialog for.
            com.dalralio.undergraduate.model.PlatformItem item = (com.dalralio.undergraduate.model.PlatformItem)activity.inPlatforms.get(activity.inPlatforms.size() - 1);
            item.setCustomName(text);
            // The adapter is refreshed only when the flag actually flips: text that
            // StringUtil.isEmpty reports as empty deselects the row, and any other text selects
            // it.
            if (StringUtil.isEmpty(text)) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    activity.inAdapter.notifyDataSetChanged();
                }
            } else if (!item.isSelected()) {
                item.setSelected(true);
                activity.inAdapter.notifyDataSetChanged();
            }
        }
        activity.inputDialog.dismiss();
    }
}
