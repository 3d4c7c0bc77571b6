/*
 * Receives scroll changes from a CustomScrollView, with the new and previous x and y offsets.
 */
package com.melvivio.comics.google.widget;

public interface ScrollViewListener {
	
    void onScrollChanged(CustomScrollView v, int newX, int newY, int oldX, int oldY);
    
}
