package com.welrofen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrofen.R;
import com.welrofen.domain.Good;

import java.util.List;

/**
 * The goods on the pay screen. Changing a count notifies the observers, so the screen's total follows.
 */
public class GoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Good> goods;

	public GoodsAdapter(Context context, List<Good> goods) {
		inflater = LayoutInflater.from(context);
		this.goods = goods;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_item, null);
		}
		final Good good = goods.get(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(good.getIcon());
		((TextView) convertView.findViewById(R.id.name)).setText(good.getName() + "  ¥" + good.getPrice());
		((TextView) convertView.findViewById(R.id.count)).setText(good.getCount() + "");
		convertView.findViewById(R.id.addCount).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				good.setCount(good.getCount() + 1);
				notifyDataSetChanged();
			}
		});
		convertView.findViewById(R.id.reduceCount).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (good.getCount() > 1) {
					good.setCount(good.getCount() - 1);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public int getCount() {
		return goods.size();
	}
}
