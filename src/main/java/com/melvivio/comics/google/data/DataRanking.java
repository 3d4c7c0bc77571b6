/*
 * Pairs a ranking title with its param string in two public fields.
 */
package com.melvivio.comics.google.data;

public class DataRanking {
	public String   title; // (title명) )
	public String param;
}
