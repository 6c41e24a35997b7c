/*
 * Returns the tapped category's name to the activity that started SelectProfessionType, as the
 * "Occupation" extra with result code 100.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.model.Category;

class SelectProfessionItemClickListener implements AdapterView.OnItemClickListener {

	final SelectProfessionType activity;

	SelectProfessionItemClickListener(SelectProfessionType activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The row id serves as the index into items, so the adapter's getItemId must return that
		// index.
		Category category = (Category) activity.items.get((int) id);
		intent.putExtra("Occupation", category.getName());
		activity.setResult(100, intent);
		activity.closeActivity();
	}
}
