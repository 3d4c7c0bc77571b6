/*
 * Shows a title-less popup with a transparent window background that offers auto-scroll speeds 1x,
 * 2x and 3x as three images. The caller passes the current speed as the "autoscroll" string extra,
 * and the image for that speed is switched to its "on" drawable. Tapping an image stores the
 * chosen speed in the static MelvivioApp.autoscroll and closes the popup.
 */
package com.melvivio.comics.google.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;

public class GoAutoScrollPopupActivity extends Activity {
	private ImageView autoscroll_1x, autoscroll_2x, autoscroll_3x;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		setContentView(R.layout.dialog_go_autoscroll);
		
		autoscroll_1x = (ImageView) findViewById(R.id.autoscroll_1x);
		autoscroll_2x = (ImageView) findViewById(R.id.autoscroll_2x);
		autoscroll_3x = (ImageView) findViewById(R.id.autoscroll_3x);
		
		// The extra must be present, since equals is called on it directly; any value other than
		// "1", "2" or "3" leaves all three images as the layout defines them.
		String autoscroll = (String) getIntent().getStringExtra("autoscroll");
		
		//init
		if (autoscroll.equals("1")) {
			autoscroll_1x.setImageResource(R.drawable.x1_on);
		} else if (autoscroll.equals("2")) {
			autoscroll_2x.setImageResource(R.drawable.x2_on);
		} else if (autoscroll.equals("3")) {
			autoscroll_3x.setImageResource(R.drawable.x3_on);
		}
		
		autoscroll_1x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice is passed back only through MelvivioApp.autoscroll; no activity result
				// is set.
				MelvivioApp.autoscroll = 1;
				finish();
			}
		});
		
		// Each image sets only its own speed; the 2x and 3x handlers follow the same pattern as
		// 1x.
		autoscroll_2x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MelvivioApp.autoscroll = 2;
				finish();
			}
		});

		autoscroll_3x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MelvivioApp.autoscroll = 3;
				finish();
			}
		});
	}

}
