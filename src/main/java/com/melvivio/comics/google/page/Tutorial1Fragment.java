package com.melvivio.comics.google.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CODE;

/**
 * First tutorial page: an intro image; skip jumps to the last page (lock screen choice).
 * Tutorial2Fragment is the same page with its own layout.
 */
public class Tutorial1Fragment extends Fragment{

    /** The page's layout: an intro image and the skip text. */
    protected int layoutId = R.layout.fragment_tutorial1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        TextView tvSkip = (TextView)view.findViewById(R.id.tv_skip);

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 건너뛰기: TutorialActivity가 CODE.LB_TUTORIAL을 받아 마지막 페이지로 이동합니다.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(CODE.LB_TUTORIAL));
            }
        });

        return view;
    }
}
