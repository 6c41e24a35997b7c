package com.dalralio.undergraduate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.AbilityItem;

import java.util.List;

/**
 * Lists ability scores as two horizontal bars per row, the personal score and the average, both
 * scaled against the same maximum width.
 */
public class AbilityAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private int barMaxWidth = 0;

	public AbilityAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// The context must be an Activity or this cast throws. Bars may span the screen width less
		// 160dp; at density 3, a 1080px screen gives 1080 - 480 = 600px.
		barMaxWidth = DisplayHelper.getScreenWidth((Activity) this.context)
				- ToastUtil.dipToPx(context, 160);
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
	public View getView(int position, View view, ViewGroup parent) {
		ItemHolder holder = null;
		if (view == null) {
			holder = new ItemHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.my_ablility_item, null);
			holder.textOne = (TextView) view.findViewById(R.id.tv_title);
			holder.textTwo = (TextView) view.findViewById(R.id.tv_personal);
			holder.textThree = (TextView) view.findViewById(R.id.tv_pingjun);
			holder.viewOne = view.findViewById(R.id.bar_personal);
			holder.viewTwo = view.findViewById(R.id.bar_pingjun);

			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		AbilityItem item = (AbilityItem) items.get(position);
		holder.textOne.setText(item.getTitle());
		// Scores are cast to int, so they are truncated: 79.9 shows as 79.
		holder.textTwo.setText((int) item.getPersonalScore() + "");
		holder.textThree.setText((int) item.getAverageScore() + "");
		// A score equal to the full score fills the whole bar. For example, 45 of 60 with a 600px
		// maximum gives a 450px bar.
		double personProp = item.getPersonalScore() / item.getFullScore();
		double pingJunProp = item.getAverageScore() / item.getFullScore();
		// 条的长度
		int personalBarWidth = (int) (personProp * barMaxWidth);
		int pingJunBarWidth = (int) (pingJunProp * barMaxWidth);

		// The width is set on every bind because a recycled row still has the bar widths of its
		// previous item.
		LinearLayout.LayoutParams pLayoutParams = (LinearLayout.LayoutParams) holder.viewOne
				.getLayoutParams();
		pLayoutParams.width = personalBarWidth;
		holder.viewOne.setLayoutParams(pLayoutParams);

		LinearLayout.LayoutParams pingLayoutParams = (LinearLayout.LayoutParams) holder.viewTwo
				.getLayoutParams();
		pingLayoutParams.width = pingJunBarWidth;
		holder.viewTwo.setLayoutParams(pingLayoutParams);
		return view;
	}

}
