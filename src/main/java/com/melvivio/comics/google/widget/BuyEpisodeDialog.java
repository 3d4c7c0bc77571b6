/*
 * Purchase confirmation dialog showing an image, a line of text built from the passed value, and
 * two tappable labels. The four-argument constructor only stores the value and listeners; onCreate
 * inflates the layout, finds the views and applies the stored values, so the views exist only from
 * onCreate on. The image is loaded from MelvivioApp.KR_POP_PURCHASE when that is non-empty, else
 * from a bundled drawable.
 */
package com.melvivio.comics.google.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BuyEpisodeDialog extends Dialog{

	View.OnClickListener mLeftClickListener;
	View.OnClickListener mRightClickListener;
	private TextView contentTv, leftTv, rightTv;
	private String mContent;
	private SimpleDraweeView iv_main;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window's attributes instead of editing them, setting
		// only the dim flag at half strength.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

        setContentView(R.layout.dialog_buy_episode);
        // setLayout must run first because it fills the view fields that setContent and
        // setClickListener use.
        setLayout();
        setContent(mContent);
        setClickListener(mLeftClickListener,mRightClickListener);
    }	
	
	/**
	 * This constructor leaves mContent and both listeners null, so onCreate shows the text
	 * starting with "null" and wires no clicks.
	 */
	public BuyEpisodeDialog(Context context) {
		super(context);
	}

	public BuyEpisodeDialog(Context context, String nyang, View.OnClickListener LLeftListener, View.OnClickListener LRightListner) {
		// Dialog 배경을 투명 처리 해준다.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mContent = nyang;
        mLeftClickListener = LLeftListener;
        mRightClickListener = LRightListner;

	}
	
	/**
	 * Both listeners must be non-null; if either is null, neither label gets one.
	 */
	private void setClickListener(View.OnClickListener left, View.OnClickListener right){
		if(left!=null && right!=null){
			leftTv.setOnClickListener(left);
			rightTv.setOnClickListener(right);
		}
	}
	private void setLayout(){
		iv_main = (SimpleDraweeView) findViewById(R.id.iv_main);
		contentTv = (TextView)findViewById(R.id.tv_content);
		leftTv = (TextView)findViewById(R.id.tv_left);
		rightTv = (TextView)findViewById(R.id.tv_right);

		if(!"".equals(MelvivioApp.KR_POP_PURCHASE)){
			iv_main.setImageURI(MelvivioApp.KR_POP_PURCHASE);
		}else{
			iv_main.setImageResource(R.drawable.popup_buy_episode);
		}
	}
	
	private void setContent(String contentNyang){
		contentTv.setText(contentNyang+"냥으로 에피소드를");
	}
}
