/*
 * Handles toolbar taps for the screen whose Context it holds. My Book and Gift Box open only when
 * the stored login flag is "Y" and show a login alert otherwise, while Search always opens.
 * goTopTask scrolls the list passed to the second constructor back to its first row.
 */
package com.melvivio.comics.google.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.GiftBoxActivity;
import com.melvivio.comics.google.page.MyBookActivity;
import com.melvivio.comics.google.page.SearchActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

public class onClickTask {
	/**
	 * Cast to Activity in the logged-out My Book branch, so that path needs an Activity context.
	 */
	private Context context;
	private ListView listView;
	
	public onClickTask(Context context) {
		this.context = context;
	}
	
	public onClickTask(Context context, ListView listview) {
		this.context = context;
		this.listView = listview;
	}
	
	public void toolBarTask(View view) {
		switch (view.getId()) {
		case R.id.tv_myBook:
			// The flag is compared case-insensitively; a missing value defaults to "N" and counts
			// as logged out.
			if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
				Intent i = new Intent(context, MyBookActivity.class);
				context.startActivity(i);
			} else {
				// No alert is shown while the activity is finishing.
				if(!((Activity)context).isFinishing())
					CommonUtil.goLoginAlert(context);
			}
			break;
			
		case R.id.tv_giftbox:
			if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
				Intent i = new Intent(context, GiftBoxActivity.class);
				context.startActivity(i);
			} else {
				CommonUtil.goLoginAlert(context);
			}
			
			break;
		
		case R.id.btn_search:
			Intent i = new Intent(context, SearchActivity.class);
			context.startActivity(i);
			break;
		}
	}

	public void goTopTask() {
		// Does nothing when the object was built with the one-argument constructor, because
		// listView then stays null.
		if (listView != null) {
			listView.setSelection(0);
		}
	}
}
