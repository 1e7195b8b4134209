/*
 * Lists Chamber rooms as fixed-height text rows and highlights one selected row. setPos stores the
 * index and triggers a rebind, so getView recolours every visible row.
 */
package com.zx.smartvilla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.smartvilla.R;
import com.zx.smartvilla.bean.Chamber;
import com.zx.smartvilla.utils.Utils;

import java.util.List;

public class FloorRoomsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Chamber> mList;
    /**
     * Selected row index. -1 matches no position, so no row is highlighted until setPos is called.
     */
    private int postion = -1;

    public FloorRoomsAdapter(Context ctx, List<Chamber> list) {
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

    public void setPos(int pos) {
        postion = pos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHold hold = null;
        if (view == null) {
            hold = new ViewHold();
            view = mInflater.inflate(R.layout.room_item_layout, null);
            // Sets a fixed row height of 33dp, converted to pixels for this display by
            // Utils.dip2px.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 33)));
            hold.btn = (TextView) view.findViewById(R.id.room_id);
            view.setTag(hold);
        } else {
            hold = (ViewHold) view.getTag();
        }
        // The selected row gets control_btn_bg_color and every other row gets white. Both branches
        // set a colour because recycled rows keep the previous one.
        if (postion == pos) {
            hold.btn.setTextColor(mContext.getResources().getColor(R.color.control_btn_bg_color));

        } else {
            hold.btn.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Shows the part after the first dash: "1F-Study" gives idx 2 and the text "Study". With
        // no dash, idx is -1 and substring(0) keeps the whole name.
        int idx = mList.get(pos).getBedroomname().indexOf("-");
        hold.btn.setText(mList.get(pos).getBedroomname().substring(idx + 1));

        return view;
    }

    class ViewHold {
        TextView btn;
    }
}
