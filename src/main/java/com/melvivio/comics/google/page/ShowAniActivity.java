/*
 * A full-screen landscape viewer for one episode, whose number and animation type come from the
 * starting intent. onCreate builds an ExoPlayer first and then asks the server for the episode's
 * contents URL. For type "01" that URL is played in the player. For type "03" a link is taken out
 * of the contents and opened in a JavaScript-enabled WebView. The play position is saved in
 * onPause and restored in onResume. The player and WebView are released in onDestroy, and the end
 * of playback or a player error closes the screen.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.model.Episode;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.Loading;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Call;
import retrofit2.Response;

public class ShowAniActivity extends BaseActivity implements ExoPlayer.EventListener {

	private final String TAG = "ShowAniActivity";
	/**
	 * These defaults are replaced in onCreate by the "epno", "ctype" and "ani_type" extras.
	 */
	private String mEpNo = "", mCtype = "", mAniType = "";
	private Context context;

	private SimpleExoPlayerView videoView;
	private SimpleExoPlayer exoPlayer;
	public MediaSource videoSource;
	private long currPosition;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_show_ani);
		context = this;
		// The activity must be started with extras; with none, getExtras returns null and the next
		// line throws.
		Bundle extras = getIntent().getExtras();
		mEpNo = extras.getString("epno");
		mCtype = extras.getString("ctype");
		mAniType = extras.getString("ani_type");

        Tracker mTracker = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName("애니툰 뷰어");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		videoView = (SimpleExoPlayerView) findViewById(R.id.videoView);
		webView = (WebView) findViewById(R.id.webView);

		// The player must exist before the request is sent, because the "01" response path adds a
		// listener to exoPlayer and prepares it.
		initializePlayer();
		loadAniData();
	}

	@Override
	protected void onStart() {
	    super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// On the first resume currPosition is still 0, so playback seeks to the start.
    	if (exoPlayer != null) {
            exoPlayer.seekTo(currPosition);
            exoPlayer.setPlayWhenReady(true);
        }
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// No null check is needed here because exoPlayer is set in onCreate and cleared only in
    	// onDestroy, which follows onPause.
    	currPosition = exoPlayer.getCurrentPosition();
    	exoPlayer.setPlayWhenReady(false);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (videoView != null) {
    		videoView.destroyDrawingCache();
		}
		if (exoPlayer != null) {
            exoPlayer.release();
			exoPlayer = null;
		}
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.freeMemory();
			webView.destroy();
			webView = null;
		}
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    
    private void loadAniData(){
		if (isFinishing()){
			return;
		}
		showProgress(context);
		ServerUtil.service.getAniEpisodeViewer(mEpNo).enqueue(new retrofit2.Callback<Episode>() {
			@Override
			public void onResponse(Call<Episode> call, Response<Episode> response) {
				try {
					if (response != null && response.isSuccessful()) {
						// A non-zero result shows the server's message, or a generic error if the
						// message is empty.
						if (response.body().getResult() == 0) {
							String urlLink = response.body().getContents_url();
                            // Types other than "01" and "03" show nothing, though the progress
                            // dialog is still hidden below.
                            if ("01".equals(mAniType)) {
                                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(ShowAniActivity.this, Util.getUserAgent(ShowAniActivity.this, "yourApplicationName"), bandwidthMeter);
                                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                                videoSource = new ExtractorMediaSource(Uri.parse(urlLink), dataSourceFactory, extractorsFactory, null, null);
                                videoView.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.GONE);
                                // The listener is attached only on this path, so the
                                // end-of-playback and error callbacks that close the screen apply
                                // only to type "01".
                                exoPlayer.addListener(ShowAniActivity.this);
                                // playWhenReady was already set true in initializePlayer, so
                                // playback starts as soon as enough is buffered.
                                exoPlayer.prepare(videoSource);
                            } else if ("03".equals(mAniType)) {
                                // the contents hold an embed snippet; use the last quoted part that contains a link
                                String[] str = urlLink.split("\"");
                                String url = "";
                                for (int i = 0; i < str.length; i++) {
                                    if (str[i].contains("http")) {
                                        url = str[i];
                                    }
                                }
                                // If no piece holds a link, the user gets an error toast and the
                                // screen closes.
                                if ("".equals(url)) {
                                    CommonUtil.showToast(getString(R.string.msg_error_wrong_url), ShowAniActivity.this);
                                    finish();
                                } else {
                                    webView.getSettings().setJavaScriptEnabled(true);
                                    webView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            view.loadUrl(url);
                                            return true;
                                        }
                                        @Override
                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                            super.onPageStarted(view, url, favicon);
                                            // Each page load shows the progress dialog again; it
                                            // is hidden when the page finishes or an error
                                            // arrives.
                                            showProgress(context);
                                        }
                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            super.onPageFinished(view, url);
                                            hideProgress();
                                        }
                                        @Override
                                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                            super.onReceivedError(view, request, error);
                                            hideProgress();
                                            CommonUtil.showToast(getString(R.string.msg_error_loading), ShowAniActivity.this);
                                        }
                                    });
                                    videoView.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                    webView.loadUrl(url);
                                }
                            }
                        } else {
							if (!"".equals(response.body().getMsg())) {
								CommonUtil.showToast(response.body().getMsg(), ShowAniActivity.this);
							} else {
								CommonUtil.showToast(getString(R.string.msg_error_common), ShowAniActivity.this);
							}
							
						}
						// Hides the progress dialog shown before the request on both result
						// branches; for type "03" the WebView shows a new one when its page starts
						// loading.
						hideProgress();
					} else {
						hideProgress();
						CommonUtil.showToast(getString(R.string.msg_error_common), ShowAniActivity.this);
					}
				} catch (Exception e) {
					hideProgress();
					e.printStackTrace();
					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), ShowAniActivity.this);
				}
			}
			@Override
			public void onFailure(Call<Episode> call, Throwable t) {
				// On a network failure the loading indicator is hidden through Loading, and
				// checkNetworkConnection receives the error.
				Loading.hideLoading();
				try {
					t.printStackTrace();
					checkNetworkConnection(ShowAniActivity.this, true, t);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    private void initializePlayer() {
    	BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        // context was set to this in onCreate before this call, and the player is bound to the
        // view so its controls drive it.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        videoView.setPlayer(exoPlayer);
        exoPlayer.setPlayWhenReady(true);
    }
    
	@Override
	public void onLoadingChanged(boolean isLoading) {}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest) {}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// Reaching the end of the video closes the viewer.
		if (playbackState == ExoPlayer.STATE_ENDED) {
			finish();
		}
	}

	@Override
	public void onPositionDiscontinuity() {}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		// Any playback error shows a toast and closes the viewer.
		CommonUtil.showToast(getString(R.string.msg_fail_play_video), this);
		finish();
	}

}
