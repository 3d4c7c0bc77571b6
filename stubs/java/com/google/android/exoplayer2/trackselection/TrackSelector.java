// Small replacement for ExoPlayer r2 (the r2.0/r2.1 API the app calls): the player keeps its state
// and tells its listeners, but decodes and plays no media.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
