// Stand-in for the Pokkt video-ad SDK: ads are not available here; showAd shows nothing.
// The ad configuration the app keeps (MainActivitySea.videoAdConfig) and passes to showAd.
package com.app.pokktsdk;

public class AdConfig {
}
