/*
 * A dialog whose content view is inflated from a layout holding two buttons. Each button click is
 * forwarded to a registered CommonListener with the code sure (0) or exit (1), so one callback
 * handles both choices.
 */
package com.zx.smartvilla.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zx.smartvilla.R;
import com.zx.smartvilla.utils.CommonListener;

public class MyDialog extends Dialog{

	private View view;
	private Button btn1,btn2;
	static public final int sure = 0;
	static public final int exit = 1;
	public MyDialog(Context context,int theme) {
		super(context,theme);
		view=LayoutInflater.from(context)
				.inflate(R.layout.login_dialog_layout, null);
		btn1 = (Button) view.findViewById(R.id.btn_login_sure);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(sure);
			}
		});
		btn2 = (Button) view.findViewById(R.id.btn_login_exit);
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(exit);
			}
		});
		setContentView(view);
	}

	/**
	 * Set through setOnClick. The click handlers read it with no null check, so it must be set
	 * before either button is pressed.
	 */
	private CommonListener listener;
	public void setOnClick(CommonListener listener){
		this.listener = listener;
	}
}
