package com.melvivio.comics.google.page;

import com.melvivio.comics.google.R;

/**
 * Second tutorial page: an intro image; skip jumps to the last page (lock screen choice).
 */
public class Tutorial2Fragment extends Tutorial1Fragment {

    public Tutorial2Fragment() {
        layoutId = R.layout.fragment_tutorial2;
    }
}
