/*
 * Carries a single int like count, which reads 0 when unset.
 */
package com.melvivio.comics.google.model;

public class Like2 {

    int like;

    public int getLike() {
        return like;
    }
}
