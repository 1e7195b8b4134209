/*
 * Binds a list of KnxEquiptment to two-state switch rows, one per device, and sends on/off
 * commands through the shared SendManager when a side is tapped. getView reads each device's state
 * through ParserJsonBean to draw the switch as on or off, then wires both halves. Each click first
 * redraws the row and then calls DeviceCommond.sendCubitorCommand with the address of the device's
 * first protocol. The item list is held by reference and replaced wholesale by updataAdapter,
 * which also triggers a redraw.
 */
package com.zx.smartvilla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorCommandType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorControlType;
import com.brarator.zktd.saber.server.entity.protocol.enums.CubitorValueType;
import com.zx.smartvilla.MyApplication;
import com.zx.smartvilla.R;
import com.zx.smartvilla.bean.KnxEquiptment;
import com.zx.smartvilla.http.ParserJsonBean;
import com.zx.smartvilla.netty.manager.SendManager;
import com.zx.smartvilla.utils.DeviceCommond;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<KnxEquiptment> mList;
	/**
	 * One SendManager instance is fetched once from getInstance and passed to every command sent
	 * from this adapter's rows.
	 */
	private SendManager sendManager = SendManager.getInstance();

	public DeviceAdapter(Context ctx, List<KnxEquiptment> list) {
		mContext = ctx;
		mList = list;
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

	/**
	 * Swaps in the new list reference without copying it and asks the list view to rebind, so rows
	 * redraw from each item's current state.
	 */
	public void updataAdapter(List<KnxEquiptment> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		// Held as final so the click listeners below can still read the item and its name after
		// getView returns.
		final KnxEquiptment info = mList.get(pos);
		final String deviceName = info.getDevicename();
		ViewHodler vh = null;
		// Rows are always inflated anew; recycled views are not reused.
		if (true) {
			vh = new ViewHodler();
			view = mInflater.inflate(R.layout.ctrl_device_item_layout, null);
			vh.tv_device_name = (TextView) view.findViewById(R.id.device_name);
			vh.open = (TextView) view.findViewById(R.id.switch_open);
			vh.close = (TextView) view.findViewById(R.id.switch_close);
			vh.openThumb = (ImageView) view.findViewById(R.id.switch_open_thumb);
			vh.closeThumb = (ImageView) view
					.findViewById(R.id.switch_close_thumb);
			vh.openRl = (RelativeLayout) view
					.findViewById(R.id.control_switch_open_ly);
			vh.closeRl = (RelativeLayout) view
					.findViewById(R.id.control_switch_close_ly);
			vh.relativeLayout = (RelativeLayout) view
					.findViewById(R.id.switch_layout);
		} else {
			vh = (ViewHodler) view.getTag();
		}
		// Copied into finals because the anonymous listeners can only capture effectively final
		// locals; each listener keeps the views of its own row.
		final TextView openText = vh.open;
		final TextView closeText = vh.close;
		final RelativeLayout openRl = vh.openRl;
		final RelativeLayout closeRl = vh.closeRl;
		final RelativeLayout switchLayout = vh.relativeLayout;
		final ImageView openThumb = vh.openThumb;
		final ImageView closeThumb = vh.closeThumb;

		vh.tv_device_name.setText(deviceName);
		vh.tv_device_name.setTypeface(MyApplication.TEXT_TYPE);
		// getDeviceStatus must not return null here. Each branch hides only the opposite thumb and
		// leaves the other one as the freshly inflated layout has it.
		if (ParserJsonBean.getDeviceStatus(info.getState()).equals("on")) {
			closeThumb.setVisibility(View.INVISIBLE);
			closeText.setTextColor(mContext.getResources().getColor(
					R.color.switch_on_text_color));
			openText.setTextColor(mContext.getResources().getColor(
					R.color.switch_on_text_color));
			switchLayout
					.setBackgroundResource(R.drawable.control_swtich_bg_open);
		} else {
			openThumb.setVisibility(View.INVISIBLE);
			closeText.setTextColor(mContext.getResources().getColor(
					R.color.switch_off_text_color));
			openText.setTextColor(mContext.getResources().getColor(
					R.color.switch_off_text_color));
			switchLayout
					.setBackgroundResource(R.drawable.control_switch_bg_close);
		}

		// Tapping the on side redraws the row as on before the command is sent. The item's state
		// is not changed, so the next rebind draws from info.getState() again. Disabling this side
		// and enabling the other stops a second tap from resending the same value.
		vh.openRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openThumb.setVisibility(View.VISIBLE);
				closeThumb.setVisibility(View.INVISIBLE);

				openRl.setEnabled(false);
				closeRl.setEnabled(true);

				closeText.setTextColor(mContext.getResources().getColor(
						R.color.switch_on_text_color));
				openText.setTextColor(mContext.getResources().getColor(
						R.color.switch_on_text_color));
				switchLayout
						.setBackgroundResource(R.drawable.control_swtich_bg_open);
				// Curtain or light is chosen by substring: a name containing the
				// device_windows_type string sends CURTAINS, and any other name sends LIGHT. The
				// first protocol entry must exist, or get(0) throws IndexOutOfBoundsException.
				if (deviceName.contains(mContext.getResources().getString(
						R.string.device_windows_type))) {
					DeviceCommond.sendCubitorCommand(info.getProtocols().get(0).getProtocolAddr(),
							CubitorControlType.CONTROL_REQUEST, CubitorCommandType.CURTAINS, CubitorValueType.ON,
							sendManager);
				} else {
					DeviceCommond.sendCubitorCommand(info.getProtocols().get(0).getProtocolAddr(),
							CubitorControlType.CONTROL_REQUEST, CubitorCommandType.LIGHT, CubitorValueType.ON,
							sendManager);
				}
			}
		});
		// Mirrors the on handler: it redraws the row as off, swaps which side is enabled and sends
		// OFF with the same curtain-or-light choice.
		vh.closeRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openThumb.setVisibility(View.INVISIBLE);
				closeThumb.setVisibility(View.VISIBLE);

				closeRl.setEnabled(false);
				openRl.setEnabled(true);

				closeText.setTextColor(mContext.getResources().getColor(
						R.color.switch_off_text_color));
				openText.setTextColor(mContext.getResources().getColor(
						R.color.switch_off_text_color));
				switchLayout
						.setBackgroundResource(R.drawable.control_switch_bg_close);
				if (deviceName.contains(mContext.getResources().getString(
						R.string.device_windows_type))) {
					DeviceCommond.sendCubitorCommand(info.getProtocols().get(0).getProtocolAddr(),
							CubitorControlType.CONTROL_REQUEST, CubitorCommandType.CURTAINS, CubitorValueType.OFF,
							sendManager);
				} else
					DeviceCommond.sendCubitorCommand(info.getProtocols().get(0).getProtocolAddr(),
							CubitorControlType.CONTROL_REQUEST, CubitorCommandType.LIGHT, CubitorValueType.OFF,
							sendManager);
			}
		});
		return view;
	}

	class ViewHodler {
		TextView tv_device_name;
		TextView open, close;
		ImageView openThumb, closeThumb;
		RelativeLayout openRl, closeRl, relativeLayout;
	}
}
