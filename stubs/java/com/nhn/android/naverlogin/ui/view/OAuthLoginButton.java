// Stand-in for Naver login: Naver sign-in is not rebuilt here; a login attempt fails at once with
// an error saying it is not available, and nothing reaches the network.
// The button is a plain View: a click reports a failed login to its handler.
package com.nhn.android.naverlogin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nhn.android.naverlogin.OAuthLoginHandler;

public class OAuthLoginButton extends View {
    private OAuthLoginHandler handler;

    public OAuthLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.run(false);
            }
        });
    }

    public void setOAuthLoginHandler(OAuthLoginHandler handler) {
        this.handler = handler;
    }
}
