/*
 * Wraps the AppNexus SDK as an ad network adapter: banner requests build a BannerAdView and report
 * fill or no-fill to an AdFlowListener, and interstitials are either opened directly or cached
 * ahead of time. Interstitial state lives in interstitialAdMap, keyed by the original placement.
 * Each entry starts as Loading and moves to Loaded (cache path) or Shown. openInterstitial checks
 * that map first, showing a cached ad or rejecting a request while one is still loading. On a
 * failed load, both paths hand the passback controller to the next-adapter step and drop the
 * entry. Open and cache calls re-post themselves to the main thread before touching the map.
 */
package com.elbelor.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.InterstitialAdView;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.SDKSettings;
import com.elbelor.sdk.AdManager;
import com.elbelor.sdk.VPAdView;
import com.elbelor.sdk.ElbeLor;
import com.elbelor.sdk.ad.Ad;
import com.elbelor.sdk.ad.AdFlowListener;
import com.elbelor.sdk.ad.AdRequestOptions;
import com.elbelor.sdk.ad.AdViewRepresenter;
import com.elbelor.sdk.util.SdkUtils;
import com.elbelor.sdk.util.StringUtils;
import com.elbelor.sdk.util.VPLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppNexusAdapter extends AdAdapter {

    private static final String TAG = "AppNexusAdapter";

    /**
     * Lifecycle of an interstitial entry: Loading is set when a view is created, Loaded is set
     * only by the cache path's onAdLoaded, and Shown is set when show() is called from either
     * path. hasCachedInterstitial accepts only Loaded.
     */
    private enum AdStatus {
        Loading,
        Loaded,
        Shown
    }

    /**
     * Record of one interstitial: its view, its status and the passback item it was requested for.
     * A status change replaces the whole entry with a new AdInfo rather than mutating this one.
     */
    private static class AdInfo {
        InterstitialAdView adView;
        AdStatus status;
        PassbackItem passbackItem;

        AdInfo(InterstitialAdView adView, AdStatus status, PassbackItem passbackItem) {
            this.adView = adView;
            this.status = status;
            this.passbackItem = passbackItem;
        }
    }

    /**
     * Keyed by original placement, so a placement holds at most one interstitial entry at a time.
     * Entries are removed by cleanUp, removeCachedInterstitial, a failed load or a click.
     */
    private Map<String, AdInfo> interstitialAdMap = new HashMap<>();

    /**
     * interstitialAdMap 에서 해당 플레이스먼트의 항목을 제거함
     * @param originalPlacement 원래의 플레이스먼트
     */
    private void cleanUp(String originalPlacement) {
        interstitialAdMap.remove(originalPlacement);
    }

    AppNexusAdapter() {
        // This setting applies to the AppNexus SDK as a whole and is set again each time an
        // adapter instance is built.
        SDKSettings.useHttps(true);
    }

    @Override
    public void openInterstitial(final Activity activity, final PassbackItem currentItem, @NonNull final PassbackController passbackController) {
        // Off the main thread, the call re-posts itself with the same arguments and returns, so
        // the map and views below are handled only on the main thread.
        if (!SdkUtils.isMainThread()) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    openInterstitial(activity, currentItem, passbackController);
                }
            });
            return;

        } else {
            final String placement = currentItem.getPlacement();
            final String originalPlacement = currentItem.getOriginalPlacement();

            // An existing entry returns early. Loaded shows the cached view, Loading reports
            // RequestedTooSoon, and Shown matches neither branch and does nothing. No new load
            // starts in any of these cases.
            if (StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement)) {
                AdInfo adInfo = interstitialAdMap.get(originalPlacement);

                if (adInfo != null) {
                    if (adInfo.status == AdStatus.Loaded) {
                        AdManager.getInstance().executeCallbackReadyToOpenInterstitial(originalPlacement);

                        InterstitialAdView adView = adInfo.adView;
                        adView.show();
                        // Once marked Shown, hasCachedInterstitial answers false, and a second
                        // open for the same placement takes the silent Shown route.
                        interstitialAdMap.put(originalPlacement, new AdInfo(adView, AdStatus.Shown, currentItem));

                    } else if (adInfo.status == AdStatus.Loading) {
                        AdManager.getInstance().executeCallbackFailedToOpenInterstitial(activity, originalPlacement, com.elbelor.sdk.Error.ErrorCode.VPErrorTypeRequestedTooSoon);
                    }

                    return;
                }
            }

            // Reached when there is no entry or the original placement fails the emptiness check:
            // a fresh interstitial is loaded and shown as soon as it arrives. The entry is written
            // before loading, so a later open or cache call sees Loading.
            final InterstitialAdView interstitialAdView = new InterstitialAdView(activity);

            interstitialAdMap.put(originalPlacement, new AdInfo(interstitialAdView, AdStatus.Loading, currentItem));
            // The view uses the network placement from the passback item, while the map key and
            // app callbacks use the original placement the app asked for.
            interstitialAdView.setPlacementID(placement);
            interstitialAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(AdView adView) {
                    AdManager.getInstance().executeCallbackReadyToOpenInterstitial(originalPlacement);

                    InterstitialAdView iav = (InterstitialAdView) adView;
                    // This path skips Loaded and records Shown directly, because the ad is
                    // displayed the moment it arrives.
                    interstitialAdMap.put(originalPlacement, new AdInfo(iav, AdStatus.Shown, currentItem));
                    iav.show();
                }

                @Override
                public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
                    VPLog.cp(TAG, "App Nexus Request is failed : " + resultCode);
                    // Hands the request to the next passback step with the same controller, then
                    // removes the Loading entry so a later call starts fresh.
                    openInterstitialNext(activity, originalPlacement, passbackController);
                    cleanUp(originalPlacement);
                }

                @Override
                public void onAdExpanded(AdView adView) { }

                @Override
                public void onAdCollapsed(AdView adView) { }

                @Override
                public void onAdClicked(AdView adView) {
                    // In this open path, a click is the only event that clears a shown
                    // interstitial's entry.
                    cleanUp(originalPlacement);
                }

            });

            // Off-screen loading fetches the ad without attaching the view; the listener above
            // drives everything after this call.
            interstitialAdView.loadAdOffscreen();
        }
    }

    @Override
    public void cacheInterstitial(final Context context, final PassbackItem currentItem, @NonNull final PassbackController passbackController) {
        // Uses the same main-thread re-post as openInterstitial.
        if (!SdkUtils.isMainThread()) {
            SdkUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cacheInterstitial(context, currentItem, passbackController);
                }
            });
            return;

		} else {
            // The app listener is captured now, so the click handler below reports to whichever
            // listener was set when caching began.
            final ElbeLor vp = ElbeLor.getInstance();
            final ElbeLor.ElbeLorListener vpListener = vp.getListener();

            final String placement = currentItem.getPlacement();
            final String originalPlacement = currentItem.getOriginalPlacement();

            if (StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement)) {
				// An entry in any status rejects the request. The error reports
				// originalPlacement.
				AdManager.getInstance().executeCallbackFailedToCacheInterstitial(originalPlacement, com.elbelor.sdk.Error.ErrorCode.VPErrorTypeCachedInterstitialExists);
				return;
			}

            final InterstitialAdView interstitialAdView = new InterstitialAdView(context);

            // The Loading entry makes a second cache request for the same placement fail with
            // CachedInterstitialExists while this load is in flight.
            interstitialAdMap.put(originalPlacement, new AdInfo(interstitialAdView, AdStatus.Loading, currentItem));
            interstitialAdView.setPlacementID(placement);
            interstitialAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(AdView adView) {
                    // On success, the adapter registers itself with the selector for this
                    // placement, stamps the cache time on the passback item, and flips the entry
                    // to Loaded before telling the app the ad is cached.
                    AdAdapterSelector.getInstance().pushCachedInterstitialAdapter(originalPlacement, AppNexusAdapter.this);

                    InterstitialAdView iav = (InterstitialAdView) adView;
                    currentItem.setCacheTimestamp(System.currentTimeMillis());
                    interstitialAdMap.put(originalPlacement, new AdInfo(iav, AdStatus.Loaded, currentItem));
                    AdManager.getInstance().executeCallbackToCachedInterstitial(originalPlacement);
                }

                @Override
                public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
                    VPLog.cp(TAG, "App Nexus Request is failed : " + resultCode);
                    cacheInterstitialNext(context, originalPlacement, passbackController);
                    cleanUp(originalPlacement);
                }

                @Override
                public void onAdExpanded(AdView adView) { }

                @Override
                public void onAdCollapsed(AdView adView) { }

                @Override
                public void onAdClicked(AdView adView) {
                    // A click is reported to the app as a close. Any exception the app listener
                    // throws is swallowed, so the entry is still removed.
                    if (vpListener != null) {
                        try {
                            vpListener.onClosedInterstitial(vp, originalPlacement);
                        } catch (Exception ignore) {
                        }
                    }
                    cleanUp(originalPlacement);
                }
            });

            interstitialAdView.loadAdOffscreen();
        }
    }

    @Override
    public boolean hasCachedInterstitial(String originalPlacement, String placement) {
        if (StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement)) {
            AdInfo adInfo = interstitialAdMap.get(originalPlacement);

            // True only for an entry that cacheInterstitial moved to Loaded and whose passback
            // item still reports a valid cache. Loading and Shown entries answer false.
            return adInfo.status == AdStatus.Loaded && adInfo.passbackItem.isValidCache();
        }
        return false;
    }

    @Override
    public PassbackItem getCachedPassbackItem(String originalPlacement, String placement) {
        // Returns the item whatever the entry's status, including Loading and Shown, or null when
        // the placement has no entry.
        AdInfo adInfo = interstitialAdMap.get(originalPlacement);
        if (adInfo != null) {
            return adInfo.passbackItem;
        }

        return null;
    }

    @Override
    public void removeCachedInterstitial(String originalPlacement, String placement) {
        // Removes only the map entry, whatever its status; the view itself is left alone.
        interstitialAdMap.remove(originalPlacement);
    }

    @Override
    @WorkerThread
    public void requestAd(@NonNull final AdRequestOptions options,
                          final PassbackItem currentItem,
                          final AdFlowListener listener) {
        // The work is always posted, even when already on the main thread, so the banner setup
        // runs on a later main-thread turn.
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                requestAdUiThread(options, currentItem, listener);
            }
        });
    }

    @Override
    @WorkerThread
    public boolean cacheBackupAds(Context context, String placement, @NonNull PassbackController controller) {
        // this adapter does not cache backup ads
        return false;
    }

    @Override
    @NonNull
    public String getName() {
        return "appnexus";
    }

    // Internal methods
    @UiThread
    private void requestAdUiThread(@NonNull final AdRequestOptions options, @NonNull final PassbackItem item, @NonNull final AdFlowListener adFlowListener) {
        final BannerAdView bannerAdView = new BannerAdView(options.getContext());
        // The Ad handed to the flow listener carries the caller's placement and dimension, while
        // the view is configured from the passback item's network placement and size.
        final Ad appnexusAd = new Ad(options.getPlacement(), options.getDimension());

        bannerAdView.setPlacementID(item.getPlacement());
        bannerAdView.setAdSize(item.getAdDimension().getPlacementWidth(), item.getAdDimension().getPlacementHeight());
        // An interval of 0 turns AppNexus auto refresh off for this banner.
        bannerAdView.setAutoRefreshInterval(0);
        bannerAdView.setShouldServePSAs(true);
        bannerAdView.setResizeAdToFitContainer(true);
        bannerAdView.setOpensNativeBrowser(true);

        bannerAdView.setAdListener(new AdListener() {
            // Ensures the flow listener hears at most one outcome. Example: a failure followed by
            // a load yields only noAd, because the failure handler also sets filled to true.
            private boolean filled = false;

            @Override
            public void onAdLoaded(AdView adView) {
                if (!filled) {
                    VPLog.cp(TAG, "App Nexus Request is filled");
                    List<Ad> ads = new ArrayList<Ad>();
                    ads.add(appnexusAd);
                    adFlowListener.fromUiThread().filled(ads);
                    filled = true;
                }
            }

            @Override
            public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
                if (!filled) {
                    VPLog.cp(TAG, "App Nexus Request is failed : " + resultCode);
                    adFlowListener.fromUiThread().noAd();
                }
                filled = true;
            }

            @Override
            public void onAdExpanded(AdView adView) { }

            @Override
            public void onAdCollapsed(AdView adView) { }

            @Override
            public void onAdClicked(AdView adView) { }
        });

        // The representer is what the host VPAdView later uses to place, pause, resume and tear
        // down this banner.
        appnexusAd.setAdViewRepresenter(new AdViewRepresenter() {
            // The representer holds the banner strongly, so it stays alive until destroy and the
            // weak reference below is never cleared before then.
            private final BannerAdView heldView = bannerAdView;
            private WeakReference<BannerAdView> viewRef = new WeakReference<BannerAdView>(bannerAdView);
            private VPAdView.Listener listener;

            @Override
            public void addViewToParent(VPAdView adView, VPAdView.Listener listener) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);

                if (viewRef.get() != null) {
                    // A view under another parent is detached and then added to adView.
                    // A view already in adView is left as it is.
                    if (viewRef.get().getParent() == null) {
                        adView.addView(viewRef.get(), params);

                    } else if (viewRef.get().getParent() != adView) {
                        ((ViewGroup) viewRef.get().getParent()).removeView(viewRef.get());
                        adView.addView(viewRef.get(), params);

                    }
                }

                // The listener is kept for getAdViewListener and for the onClosed call in destroy.
                // onLoaded fires on every call, whether or not a view was added.
                this.listener = listener;

                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void resume() {
                if (viewRef.get() != null) {
                    viewRef.get().activityOnResume();
                }
            }

            @Override
            public void pause() {
                if (viewRef.get() != null) {
                    viewRef.get().activityOnPause();
                }
            }

            @Override
            public void destroy() {
                if (viewRef.get() != null) {
                    // Passes the end of the activity lifecycle to the banner before the host
                    // listener learns the ad is closed.
                    viewRef.get().activityOnDestroy();
                }

                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public int getWidth() {
                if (viewRef.get() != null) {
                    // The size comes from the loaded ad; 0 is returned once the view reference is
                    // empty.
                    return viewRef.get().getAdWidth();
                } else {
                    return 0;
                }
            }

            @Override
            public int getHeight() {
                if (viewRef.get() != null) {
                    return viewRef.get().getAdHeight();
                } else {
                    return 0;
                }
            }

            @Override
            public VPAdView.Listener getAdViewListener() {
                return listener;
            }
        });

        // Loading starts only after the listener and representer are attached, so the Ad is fully
        // set up before any callback can hand it out.
        bannerAdView.loadAdOffscreen();
    }

}
