/*
 * Assigns consecutive integer ids from 0 to 8 to a fixed set of names, with _all taking 0.
 */
package com.melvivio.comics.google;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int clickTask = 2;

  public static final int dataBookSea = 3;

  public static final int dataComment = 4;

  public static final int fragment = 5;

  public static final int mainActivity = 6;

  public static final int subActivity = 7;

  public static final int task = 8;
}
