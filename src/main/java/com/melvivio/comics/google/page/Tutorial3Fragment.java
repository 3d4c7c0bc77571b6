/*
 * Tutorial page with login and join image buttons that both lead to LoginActivity. Each click
 * reads the stored login flag: if the user is already logged in it only shows a toast, otherwise
 * it opens LoginActivity with a pageType extra that differs between the two buttons and a fromPage
 * extra marking the tutorial as the caller.
 */
package com.melvivio.comics.google.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

public class Tutorial3Fragment extends Fragment{

    private final String TAG = Tutorial3Fragment.class.getSimpleName();

    private ImageView ivLogin;
    private ImageView ivJoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial3, container, false);

        ivLogin = (ImageView)view.findViewById(R.id.iv_login);
        ivJoin = (ImageView)view.findViewById(R.id.iv_join);

        ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read with "N" as the default when nothing is stored, and it is
                // compared to "Y" ignoring case.
                String loginState = CommonUtil.read(getContext(), CODE.LOCAL_loginYn, "N");
                if(loginState.equalsIgnoreCase("Y")) {
                    CommonUtil.showToast(getString(R.string.msg_already_login),getContext());
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    // pageType selects which screen LoginActivity shows; fromPage tells it the
                    // request came from the tutorial.
                    Bundle b = new Bundle();
                    b.putString("pageType","로그인");
                    b.putString("fromPage","tutorial");
                    intent.putExtras(b);

                    startActivity(intent);
                }
            }
        });

        ivJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginState = CommonUtil.read(getContext(), CODE.LOCAL_loginYn, "N");
                if(loginState.equalsIgnoreCase("Y")) {
                    CommonUtil.showToast(getString(R.string.msg_already_login),getContext());
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    Bundle b = new Bundle();
                    // Same as the login button except for the pageType value.
                    b.putString("pageType","회원가입");
                    b.putString("fromPage","tutorial");
                    intent.putExtras(b);

                    startActivity(intent);
                }
            }
        });

        return view;
    }
}
