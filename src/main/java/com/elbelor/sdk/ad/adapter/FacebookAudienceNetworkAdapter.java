/*
 * Wraps Facebook Audience Network as an ad network adapter for banners and interstitials.
 * Interstitials are tracked per original placement in interstitialAdMap, and readiness is read
 * from the SDK's own isAdLoaded rather than from a stored status. An entry lives until the ad is
 * dismissed, fails or is removed, and cleanUp destroys the SDK object as it drops the entry.
 * Banners are limited to one outstanding request per Context through bannerContextList, which is
 * released on error, on an unsupported size and when the representer is destroyed. Interstitial
 * calls made off the main thread are re-posted through a main-looper Handler.
 */
package com.elbelor.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.elbelor.sdk.AdDimension;
import com.elbelor.sdk.AdManager;
import com.elbelor.sdk.VPAdView;
import com.elbelor.sdk.ad.AdFlowListener;
import com.elbelor.sdk.ad.AdRequestOptions;
import com.elbelor.sdk.ad.AdViewRepresenter;
import com.elbelor.sdk.util.SdkUtils;
import com.elbelor.sdk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FacebookAudienceNetworkAdapter extends AdAdapter {

    /**
     * 원래의 플레이스먼트별 인터스티셜 광고 정보를 담기 위한 자료구조 (this[key] = AdInfo instance)
     */
    private Map<String, AdInfo> interstitialAdMap = new HashMap<>();
    /**
     * 배너광고 요청에 사용 중인 Context 목록
     * 같은 Context 로 중복 요청하지 않도록 별도의 리스트에서 관리
     */
    private List<WeakReference<Context>> bannerContextList = new ArrayList<>();

    /**
     * interstitialAdMap 에서 해당 플레이스먼트의 항목을 제거함
     * @param originalPlacement 원래의 플레이스먼트
     */
    private void cleanUp(String originalPlacement) {
        // Removing and destroying in one step keeps a destroyed InterstitialAd out of the map. A
        // placement with no entry is a no-op.
        AdInfo adInfo = interstitialAdMap.remove(originalPlacement);
        if (adInfo != null) {
            adInfo.interstitialAd.destroy();
        }
    }

    @Override
    public void openInterstitial(final Activity activity, final PassbackItem currentItem, @NonNull final PassbackController passbackController) {
        // Looper.myLooper() is null on a thread without a looper, so the null check sends such
        // threads to the main-thread post below.
        final Looper myLooper = Looper.myLooper();
        if (myLooper != null && myLooper.equals(Looper.getMainLooper())) {
            String placement = currentItem.getPlacement();
            final String originalPlacement = currentItem.getOriginalPlacement();

            // An existing entry returns early. If the SDK reports the ad loaded, it is shown from
            // the cache; otherwise the earlier load is still running and RequestedTooSoon is
            // reported.
            if (StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement)) {
                AdInfo adInfo = interstitialAdMap.get(originalPlacement);

                if (adInfo != null) {
                    if (adInfo.interstitialAd.isAdLoaded()) {
                        AdManager.getInstance().executeCallbackReadyToOpenInterstitial(originalPlacement);
                        // The entry is kept here; it is removed later when the dismissed callback
                        // runs cleanUp.
                        adInfo.interstitialAd.show();

                    } else {
                        AdManager.getInstance().executeCallbackFailedToOpenInterstitial(activity, originalPlacement, com.elbelor.sdk.Error.ErrorCode.VPErrorTypeRequestedTooSoon);
                    }

                    return;
                }
            }

            final InterstitialAd interstitialAd = new InterstitialAd(activity, placement);

            // Stored before loadAd, so hasCachedInterstitial and a repeated open see the pending
            // request.
            interstitialAdMap.put(originalPlacement, new AdInfo(interstitialAd, currentItem));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdManager.getInstance().executeCallbackOpenedInterstitial(originalPlacement);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal reports the close with this adapter's name, then destroys the ad
                    // through cleanUp.
                    AdManager.getInstance().executeCallbackClosedInterstitial(originalPlacement, getName());
                    cleanUp(originalPlacement);
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // The next passback step is started before the failed ad is destroyed and
                    // removed from the map.
                    openInterstitialNext(activity, originalPlacement, passbackController);
                    cleanUp(originalPlacement);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The app can cancel while the ad loads. In that case the loaded ad is not
                    // shown and a CanceledByHandler failure is reported instead.
                    if (AdManager.getInstance().isInterstitialCancelled(activity, originalPlacement)) {
                        AdManager.getInstance().executeCallbackFailedToOpenInterstitial(activity, originalPlacement, com.elbelor.sdk.Error.ErrorCode.VPErrorTypeCanceledByHandler);
                    } else {
                        AdManager.getInstance().executeCallbackReadyToOpenInterstitial(originalPlacement);
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // don't implement
                }
            });

            interstitialAd.loadAd();

        } else {
            // A new Handler on the main looper replays the call with the same arguments; this
            // method returns without waiting for it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    openInterstitial(activity, currentItem, passbackController);
                }
            });
        }
    }

    @Override
    public void cacheInterstitial(final Context context, final PassbackItem currentItem, @NonNull final PassbackController passbackController) {
        final Looper myLooper = Looper.myLooper();
        if (myLooper != null && myLooper.equals(Looper.getMainLooper())) {
            String placement = currentItem.getPlacement();
            final String originalPlacement = currentItem.getOriginalPlacement();

            if (StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement)) {
				// An entry rejects the request whether or not its ad is loaded. The error reports
				// originalPlacement.
				AdManager.getInstance().executeCallbackFailedToCacheInterstitial(originalPlacement, com.elbelor.sdk.Error.ErrorCode.VPErrorTypeCachedInterstitialExists);
				return;
			}

            final InterstitialAd interstitialAd = new InterstitialAd(context, placement);

            // This entry is the only record that caching has started, so its presence is what
            // makes later cache calls for the placement fail.
            interstitialAdMap.put(originalPlacement, new AdInfo(interstitialAd, currentItem));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdManager.getInstance().executeCallbackOpenedInterstitial(originalPlacement);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A cached ad later shown through openInterstitial reports its open and close
                    // through these callbacks, because show() keeps this listener.
                    AdManager.getInstance().executeCallbackClosedInterstitial(originalPlacement, getName());
                    cleanUp(originalPlacement);
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // A failure during caching moves to the next passback step, then destroys and
                    // removes this ad.
                    cacheInterstitialNext(context, originalPlacement, passbackController);
                    cleanUp(originalPlacement);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // No map update is needed on success, since readiness comes from isAdLoaded.
                    // Only the item's cache time is stamped, before the adapter registers with the
                    // selector and the app is told.
                    currentItem.setCacheTimestamp(System.currentTimeMillis());

                    AdAdapterSelector.getInstance().pushCachedInterstitialAdapter(originalPlacement, FacebookAudienceNetworkAdapter.this);

                    AdManager.getInstance().executeCallbackToCachedInterstitial(originalPlacement);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // don't implement
                }
            });

            interstitialAd.loadAd();

        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cacheInterstitial(context, currentItem, passbackController);
                }
            });
        }
    }

    @Override
    public boolean hasCachedInterstitial(String originalPlacement, String placement) {
        if (StringUtils.isNotEmpty(originalPlacement) && interstitialAdMap.containsKey(originalPlacement)) {
            AdInfo adInfo = interstitialAdMap.get(originalPlacement);

            // Readiness is asked of the SDK, so an ad loaded by openInterstitial also counts as
            // cached while its passback item still reports a valid cache.
            return adInfo.interstitialAd.isAdLoaded() && adInfo.passbackItem.isValidCache();
        }
        return false;
    }

    @Override
    public PassbackItem getCachedPassbackItem(String originalPlacement, String placement) {
        AdInfo adInfo = interstitialAdMap.get(originalPlacement);
        if (adInfo != null) {
            return adInfo.passbackItem;
        }

        return null;
    }

    @Override
    public void removeCachedInterstitial(String originalPlacement, String placement) {
        // Unlike a plain map removal, this also destroys the InterstitialAd.
        cleanUp(originalPlacement);
    }

    private void addHoldedBannerContext(Context context){
        bannerContextList.add(new WeakReference<Context>(context));
    }

    /**
     * Matches each referent by identity. A cleared reference returns null and never matches a real
     * Context.
     */
    private boolean existsHoldedBannerContext(Context context){
        for(WeakReference<Context> context1 : bannerContextList){
            if(context1.get() == context){
                return true;
            }
        }

        return false;
    }

    private void removeHoldedBannerContext(Context context){
        for(WeakReference<Context> context1 : bannerContextList){
            if(context1.get() == context) {
                // Breaking right after the removal leaves the for-each loop before its iterator is
                // used again, so no ConcurrentModificationException is raised. Only the first
                // match is removed.
                bannerContextList.remove(context1);
                break;
            }
        }
    }

    @Override
    @WorkerThread
    public void requestAd(@NonNull final AdRequestOptions options,
                          final PassbackItem currentItem, @NonNull final AdFlowListener adFlowListener) {
        // The work is always posted to the main thread, even when the caller is already on it.
        SdkUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                requestAdUiThread(options, currentItem, adFlowListener);
            }
        });
    }

    @Override
    @WorkerThread
    public boolean cacheBackupAds(Context context, String placement, @NonNull PassbackController controller) {
        return false;
    }

    @Override
    @NonNull
    public String getName() {
        return "facebook";
    }

    // Internal methods
    @UiThread
    private void requestAdUiThread(@NonNull final AdRequestOptions options, final PassbackItem item, @NonNull final AdFlowListener adFlowListener) {
        // A Context that already holds a banner request gets noAd at once, so each Context has at
        // most one banner outstanding.
        if(existsHoldedBannerContext(options.getContext())){
            adFlowListener.fromUiThread().noAd();
            return;
        }
        // The Context is registered before the size check, which is why the unsupported-size
        // branch has to remove it again.
        addHoldedBannerContext(options.getContext());
        final AdSize adSize;
        // Only BANNER and MEDIUM_RECTANGLE map to Audience Network sizes; any other dimension
        // answers noAd.
        if (options.getDimension().equals(AdDimension.BANNER)) {
            adSize = AdSize.BANNER_HEIGHT_50;
        } else if (options.getDimension().equals(AdDimension.MEDIUM_RECTANGLE)) {
            adSize = AdSize.RECTANGLE_HEIGHT_250;
        } else {
            removeHoldedBannerContext(options.getContext());
            adFlowListener.fromUiThread().noAd();
            return;
        }

        final com.elbelor.sdk.ad.Ad facebookAd = new com.elbelor.sdk.ad.Ad(
                options.getPlacement(), options.getDimension());

        final String placement = item.getPlacement();
        // The SDK view takes the network placement from the passback item, while the returned Ad
        // keeps the caller's placement and dimension.
        final AdView adView = new AdView(options.getContext(), placement, adSize);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Releasing the Context on error lets the next request from the same Context
                // proceed. A successful load keeps the Context held until destroy.
                removeHoldedBannerContext(options.getContext());
                adFlowListener.fromUiThread().noAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                List<com.elbelor.sdk.ad.Ad> ads = new ArrayList<>();
                ads.add(facebookAd);
                adFlowListener.fromUiThread().filled(ads);
            }

            @Override
            public void onAdClicked(Ad ad) { }
        });

        facebookAd.setAdViewRepresenter(new AdViewRepresenter() {
            // The representer holds the banner strongly, so it stays alive until destroy and the
            // weak reference below is never cleared before then.
            private final AdView heldView = adView;
            private WeakReference<AdView> viewRef = new WeakReference<>(adView);
            private VPAdView.Listener listener;

            @Override
            public void addViewToParent(VPAdView adView, VPAdView.Listener listener) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);

                if (viewRef.get() != null) {
                    adView.addView(viewRef.get(), params);
                }

                // The listener is stored for getAdViewListener and destroy, and onLoaded is sent
                // on every call.
                this.listener = listener;

                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void resume() {
                // don't implement
            }

            @Override
            public void pause() {
                // don't implement
            }

            @Override
            public void destroy() {
                if (viewRef.get() != null) {
                    // Uses the view's own Context, the one passed to its constructor, to free the
                    // slot taken in requestAdUiThread. The SDK view is then destroyed before the
                    // host hears onClosed.
                    removeHoldedBannerContext(viewRef.get().getContext());
                    viewRef.get().destroy();
                }

                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public int getWidth() {
                // The size comes from the chosen AdSize constant rather than the rendered view, so
                // it is known even before the ad loads.
                return adSize.getWidth();
            }

            @Override
            public int getHeight() {
                return adSize.getHeight();
            }

            @Override
            public VPAdView.Listener getAdViewListener() {
                return listener;
            }
        });

        // Loading starts last, after the listener and representer are both in place.
        adView.loadAd();
    }

    /**
     * Has no status field: readiness comes from interstitialAd.isAdLoaded(), and the passback item
     * supplies cache validity and the timestamp.
     */
    private static class AdInfo {
        InterstitialAd interstitialAd;
        PassbackItem passbackItem;

        AdInfo(InterstitialAd interstitialAd, PassbackItem passbackItem) {

            this.interstitialAd = interstitialAd;
            this.passbackItem = passbackItem;
        }
    }
}
