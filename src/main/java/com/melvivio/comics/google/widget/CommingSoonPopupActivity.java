package com.melvivio.comics.google.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

/**
 * Shown instead of a book that is not open yet (state "99"): a translucent activity with one
 * notice dialog, in the language of the mode. It ends when the dialog closes.
 */
public class CommingSoonPopupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		boolean isSea = "true".equals(CommonUtil.read(this, CODE.IS_SEA, "false"));
		new AlertDialog.Builder(this)
				.setMessage(isSea ? "Segera hadir!" : "곧 공개됩니다!")
				.setPositiveButton(isSea ? "OK" : "확인", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				})
				.show();
	}
}
