/*
 * Holds two theme book lists, theme_01 and theme_02, nested inside the theme content of MainSea;
 * either may be null.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBookSea;

import java.util.ArrayList;

public class ThemeSea {

    ArrayList<DataBookSea> theme_01;

    ArrayList<DataBookSea> theme_02;


    public ArrayList<DataBookSea> getTheme_01() {
        return theme_01;
    }

    public ArrayList<DataBookSea> getTheme_02() {
        return theme_02;
    }
}
