/*
 * Groups seven DataImageSet entries, one per named slot such as floating, menu or logo, each read
 * by its own getter.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataImageSet;

public class ImageSet {



    /**
     * Any slot the source leaves out is null, so check each getter's result before use.
     */
    DataImageSet floating,ending,login_popup,first_charge;

    DataImageSet menu,logo,charge;



    public DataImageSet getFloating() { return  floating; }

    public DataImageSet getMenu(){
        return menu;
    }

    public DataImageSet getEnding(){
        return ending;
    }

    public DataImageSet getLogin_popup(){
        return  login_popup;
    }

    public DataImageSet getLogo(){
        return logo;
    }

    public DataImageSet getCharge(){
        return charge;
    }

    public DataImageSet getFirst_charge(){
        return  first_charge;
    }


}
