/*
 * Shows the dialog_buy_episode_sea layout in a title-less activity with a transparent window
 * background, so it appears as a popup over the screen beneath it. Its onClick method covers the
 * close, pay-with-coin, pay-with-ticket and charge-ticket buttons, and logs which of them was
 * tapped.
 */
package com.melvivio.comics.google.widget;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.databinding.DialogBuyEpisodeSeaBinding;

public class BuyEpisodePopupActivitySea extends Activity {

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must come before the content view is set, because requesting a window feature after
        // setContentView throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        DialogBuyEpisodeSeaBinding buyEpisodePopupBinding = DataBindingUtil.setContentView(this, R.layout.dialog_buy_episode_sea);
    }

    /**
     * Public with a single View parameter, the signature Android requires for a handler named in a
     * layout's onClick attribute; ids not listed in the switch do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                Log.e("jj", "iv_close");
                break;
            case R.id.btn_pay_coin:
                Log.e("jj", "btn_pay_coin");
                break;
            case R.id.btn_pay_ticket:
                Log.e("jj", "btn_pay_ticket");
                break;
            case R.id.btn_charge_ticket:
                Log.e("jj", "btn_charge_ticket");
                break;
        }
    }
}
