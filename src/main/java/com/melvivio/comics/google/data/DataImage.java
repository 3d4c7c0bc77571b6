/*
 * Holds a path string and a Float ratio that starts at 0.0f rather than null.
 */
package com.melvivio.comics.google.data;

public class DataImage {
	
	public String decPath;
	public Float ratio = 0.0f;
}
