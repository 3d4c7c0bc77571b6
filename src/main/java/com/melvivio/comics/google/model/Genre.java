/*
 * Holds a genre browsing response: a status pair plus eight DataBookSea lists, namely a general
 * genre list, a book list and six category lists. Unlike most model classes here, it has setters
 * for result, retcode and most lists, so code can build or change an instance directly. book is
 * the only list with a getter but no setter.
 */
package com.melvivio.comics.google.model;

import com.melvivio.comics.google.data.DataBookSea;

import java.util.ArrayList;

public class Genre {



    int result;

    String retcode;

    ArrayList<DataBookSea> genre;

    ArrayList<DataBookSea> book;

    ArrayList<DataBookSea> romans;

    ArrayList<DataBookSea> drama;

    ArrayList<DataBookSea> comedy;

    ArrayList<DataBookSea> fantasy;

    ArrayList<DataBookSea> action;

    ArrayList<DataBookSea> horror;


    public int getResult() {
        return result;
    }

    /**
     * Setters store the reference they are given without copying it. A later change to a passed
     * list is seen through the matching getter, and passing null clears that category.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    /**
     * Getters return the stored list itself, or null if neither the source nor a setter filled it.
     */
    public ArrayList<DataBookSea> getGenre() {
        return genre;
    }

    public void setGenre(ArrayList<DataBookSea> genre) {
        this.genre = genre;
    }

    public ArrayList<DataBookSea> getRomans() {
        return romans;
    }

    public ArrayList<DataBookSea> getBook() {
        return book;
    }


    public void setRomans(ArrayList<DataBookSea> romans) {
        this.romans = romans;
    }

    public ArrayList<DataBookSea> getDrama() {
        return drama;
    }

    public void setDrama(ArrayList<DataBookSea> drama) {
        this.drama = drama;
    }

    public ArrayList<DataBookSea> getComedy() {
        return comedy;
    }

    public void setComedy(ArrayList<DataBookSea> comedy) {
        this.comedy = comedy;
    }

    public ArrayList<DataBookSea> getFantasy() {
        return fantasy;
    }

    public void setFantasy(ArrayList<DataBookSea> fantasy) {
        this.fantasy = fantasy;
    }

    public ArrayList<DataBookSea> getAction() {
        return action;
    }

    public void setAction(ArrayList<DataBookSea> action) {
        this.action = action;
    }

    public ArrayList<DataBookSea> getHorror() {
        return horror;
    }

    public void setHorror(ArrayList<DataBookSea> horror) {
        this.horror = horror;
    }
}
