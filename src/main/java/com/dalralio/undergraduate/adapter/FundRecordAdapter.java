/*
 * Lists fund records, showing the amount, time, reason and a sign derived from the record type.
 * Row views are recycled through a FundRecordHolder stored in the tag, and every text field is
 * rewritten on each bind.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.FundRecord;

import java.util.List;

public class FundRecordAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must hold only FundRecord objects, because getView casts each element.
	 */
	private List items;

	public FundRecordAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FundRecordHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fund_record_item, null);
			holder = new FundRecordHolder();
			holder.actionText = (TextView) convertView
					.findViewById(R.id.tv_fund_action);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.tv_fund);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.reasonText=(TextView) convertView
					.findViewById(R.id.tv_reason);
			convertView.setTag(holder);
		} else {
			holder = (FundRecordHolder) convertView.getTag();
		}

		FundRecord item = (FundRecord) items.get(position);
		// Concatenating with an empty string turns the amount into its text form.
		holder.amountText.setText(item.getAmount() + "");
		// Time gets an empty fallback and reason gets a "---" fallback, both passed to
		// setTextOrDefault.
		ToastUtil.setTextOrDefault(holder.timeText, item.getTime(), "");
		ToastUtil.setTextOrDefault(holder.reasonText, item.getReason(), "---");

		// Type 1 shows "+", type 2 shows "-", and any other value shows nothing; the last branch
		// clears a sign left over from a recycled row.
		if (item.getType() == 1) {
			holder.actionText.setText("+");
		} else if (item.getType() == 2) {
			holder.actionText.setText("-");
		}else {
			holder.actionText.setText("");
		}

		return convertView;
	}

}
