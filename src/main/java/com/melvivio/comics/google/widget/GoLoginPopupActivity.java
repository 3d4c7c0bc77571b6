package com.melvivio.comics.google.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.LoginActivity;

/**
 * KR login prompt, a translucent activity showing one dialog: cancel closes it, login opens
 * LoginActivity on its login page. The popup ends either way.
 */
public class GoLoginPopupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		new AlertDialog.Builder(this)
				.setMessage("로그인이 필요한 서비스입니다.\n로그인 하시겠습니까?")
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(getString(R.string.str_login), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(GoLoginPopupActivity.this, LoginActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pageType", getString(R.string.str_login));
						intent.putExtras(bundle);
						startActivity(intent);
						dialog.dismiss();
					}
				})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				})
				.show();
	}
}
