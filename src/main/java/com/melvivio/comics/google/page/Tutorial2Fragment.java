package com.melvivio.comics.google.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.util.CODE;

/**
 * Second tutorial page: an intro image; skip jumps to the last page (lock screen choice).
 */
public class Tutorial2Fragment extends Fragment{

    private final String TAG = Tutorial2Fragment.class.getSimpleName();

    private ImageView ivTutorial;
    private TextView tvSkip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial2, container, false);

        ivTutorial = (ImageView)view.findViewById(R.id.iv_tutorial);
        tvSkip = (TextView)view.findViewById(R.id.tv_skip);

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
