/*
 * Shows the device name of each EZDeviceInfo in a recycled text row. updata replaces the list and
 * rebinds. addItem, removeItem and clearItem edit the held list in place without notifying, so the
 * caller must call notifyDataSetChanged afterwards.
 */
package com.zx.smartvilla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.openapi.bean.EZDeviceInfo;
import com.zx.smartvilla.R;

import java.util.List;

public class VideoDeviceAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<EZDeviceInfo> mList;

	public VideoDeviceAdapter(Context ctx, List<EZDeviceInfo> deviceList) {
		mContext = ctx;
		mList = deviceList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updata(List<EZDeviceInfo> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Adds to the list that was passed in, so that list must be mutable, and the caller's list
	 * changes too.
	 */
	public void addItem(EZDeviceInfo item) {
		mList.add(item);
	}

	/**
	 * Matches by reference, not by equals. The i-- re-checks the same index after a removal shifts
	 * later items left, so every occurrence of the same object is removed.
	 */
	public void removeItem(EZDeviceInfo item) {
		for (int i = 0; i < mList.size(); i++) {
			if (item == mList.get(i)) {
				mList.remove(i--);
			}
		}
	}

	public void clearItem() {
		mList.clear();
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHold holder = null;
		if (view == null) {
			holder = new ViewHold();
			view = mInflater.inflate(R.layout.videodeivce_item_layout, null);
			holder.device_name = (TextView) view
					.findViewById(R.id.device_name);
			view.setTag(holder);
		} else {
			holder = (ViewHold) view.getTag();
		}
		holder.device_name.setText(mList.get(pos).getDeviceName());
		return view;
	}

	class ViewHold {
		TextView device_name;
	}
}
