/*
 * Runs the episode viewer. It asks the server for an episode's viewer data and turns the
 * comma-separated image urls into either a vertical RecyclerView or a horizontal ViewPager, then
 * wires episode navigation, likes, bookmarks, sharing, auto-scroll and encrypted offline download
 * around that view. onCreate ends with screenCheck, whose response sets the viewer type and page
 * direction before init and loadData run, so makeList's choice of view depends on that order.
 * Moving between episodes from the arrows, the side list, the end of the content or the download
 * menu goes through loadEpCheck, which decides between showing the episode, opening the animation
 * viewer, offering the download, or the login, coin, ticket and reward-ad dialogs. The image url
 * lists, the toolbar, the context and the activity instance sit in static fields, and MelvivioApp
 * fields carry the selected episode, the pending auto-scroll speed and the download counter
 * between screens.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pokktsdk.PokktManager;
import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.ShowListEpAdapter;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.databinding.ActivityShowSeaBinding;
import com.melvivio.comics.google.interfaces.BaseDataCallBack;
import com.melvivio.comics.google.interfaces.BaseFail2CallBack;
import com.melvivio.comics.google.interfaces.ReloadUrlInterface;
import com.melvivio.comics.google.model.Comment;
import com.melvivio.comics.google.model.DataLike;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.EpisodeSea;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.model.RewardAd;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.page.ShowAniActivity;
import com.melvivio.comics.google.restful.EpisodeRequest;
import com.melvivio.comics.google.sea.MainActivitySea;
import com.melvivio.comics.google.sea.adapter.ShowListBookSeaAdapter;
import com.melvivio.comics.google.sea.adapter.ShowListImageRecyclerSeaAdapter;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.melvivio.comics.google.util.PicassoOwnCache;
import com.melvivio.comics.google.util.PreCachingLayoutManager;
import com.melvivio.comics.google.util.UtilBitmap;
import com.melvivio.comics.google.widget.BuyEpisodeDialog;
import com.melvivio.comics.google.widget.GoAutoScrollPopupActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crash.FirebaseCrash;
import com.igaworks.IgawCommon;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.scottyab.aescrypt.AESCrypt;
import com.unity3d.ads.UnityAds;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReloadUrlInterface through reload, which fetches only the image urls of the current
 * episode again and rebuilds the page list.
 */
public class ShowActivitySea extends BaseActivity implements ReloadUrlInterface {
	public ActivityShowSeaBinding actBinding;
	private EpisodeRequest episodeRequest;
	/**
	 * Holds the encrypted bytes of the page most recently written by DownloadFileFromURL; each
	 * page replaces the previous content.
	 */
	public byte[] imgIncode;
	private ProgressDialog pDialog;
	/**
	 * One Toast is reused for the scroll-end hint, so repeated hints update the text of the toast
	 * already created instead of building a new one each time.
	 */
	static Toast toast;
	private static String TAG = "ShowActivitySea";
	private String cno;
	private String viewer_type;
	private String hviewer_type;
	private String prev;
	private String haveprev;
	private String next;
	private String havenext;
	private String next_type;
	private String next_price;
	private String prev_type;
	private String prev_price;
	/**
	 * Starts as "0" and is replaced by the server value in loadData or by saveZzim; "01" makes the
	 * menu show the subscribed title and makes the bookmark item remove the bookmark.
	 */
	private String isbookmark = "0";
	private String isshare;
	private static Toolbar toolbar;
	private ListView listView_ep;
	private String mShowSeq = "";
	private String mTitle = "";
	private String mEpNo = "";
	private String mCtype = "";
	private Menu menu;
	private MenuItem bookmarkItem, buyItem;
	private String havethis;
	private String title_comment;
	private String title_id;
	private String ep_title_comment;
	private String ep_title_id;

	private String ep_seq;
	private String ep_show_seq;

	private String ep_cnt;
	private String ep_price;
	/**
	 * Adapter position that makeList scrolls back to in the vertical webtoon list when it is not
	 * 0; showEp resets it so a new episode starts at the top, while reload leaves it so the list
	 * returns to the same image.
	 */
	public int viewPosition = 0;
	/**
	 * Last auto-scroll speed, copied by autoScroll and handed to the speed popup as the current
	 * value; stays 0 until autoScroll has run.
	 */
	public int autoscroll = 0;
	private String fullPath;
	private File file;
	private Bitmap bitmap;
	/**
	 * Key built from CODE.ENC_PASSWORD at the start of every download; it is static, so it
	 * outlives this activity.
	 */
	public static SecretKeySpec secretKeySpec;
	private boolean is_like = false;
	private int like_cnt = 0;
	private String size1080;
	private String size720;
	/**
	 * True when pages run right to left: makeList then fills arr_pics in reverse and the pager
	 * starts on its last item, and the position arithmetic in onPageSelected and pagerViewMove
	 * counts from the other end.
	 */
	private Boolean revPager = false;
	private boolean isSelectDownload = false;

	/**
	 * Backs the side episode list; loadData refills it from the response, and tapping a row hands
	 * that row's episode to loadEpCheck.
	 */
	private ArrayList<DataEpisode> arr_episode = new ArrayList<DataEpisode>();
	private String ep_title;
	private ShowListEpAdapter adapter_ep;
	/**
	 * Static, so every instance of this activity shares it. Holds the page urls in reading order
	 * (reversed when revPager) and drives the pager, the page counter and the end-of-pages checks.
	 */
	private static final ArrayList<String> arr_pics = new ArrayList<String>();
	/**
	 * The same urls in server order; the vertical list adapter is filled from this list, so
	 * vertical views never see the reversed order.
	 */
	private static final ArrayList<String> v_arr_pics = new ArrayList<String>();
	private ShowListImageRecyclerSeaAdapter adapter;

	/**
	 * Appended as a query after the resized file name when makeList is given a size above 0.
	 */
	private String authkey;

	private String contents_url;

	private PreCachingLayoutManager layoutManager;

	private ViewPager pagerView;

	private LinearLayout lay_bottom, lay_left, lay_right,
			lay_progress, lay_list;
	private ImageView img_left, img_right, btn_list;
	private TextView txt_left, txt_right, txt_progress;
	private SeekBar progress;

	private RecyclerView listView_recycler;
	private String scroll_txt = "";
	/**
	 * Gesture tracking for the list touch listener: the first ACTION_MOVE of a gesture stores
	 * startYPosition, ACTION_UP stores endYPosition and compares the two, and both are zeroed for
	 * the next gesture.
	 */
	boolean firstDragFlag = true;
	boolean dragFlag = false;
	float startYPosition = 0.0f;
	float endYPosition = 0.0f;
	boolean motionFlag = true;
	/**
	 * Set to this activity in onCreate; the server callbacks, toasts and dialogs below use it.
	 */
	private static Context context;

	private ImageView btn_like;
	private com.facebook.drawee.view.SimpleDraweeView iv_event;
	private ImageView ivTutorial;

	private View llTutorial;

	private LinearLayout auto_ll_tutorial;
	private ImageView auto_iv_tutorial;

	private String ani_type;
	private CheckBox auto_dont_show;
	private TextView tv_title;

	private String[] arr_url;

	/**
	 * Points at the most recently created viewer; onCreate assigns it.
	 */
	public static ShowActivitySea activity;

	/**
	 * Returns the viewer stored by onCreate; if no viewer has run onCreate yet, it constructs a
	 * plain instance that never went through onCreate.
	 */
	public static ShowActivitySea getInstance() {
		if (activity == null) {
			activity = new ShowActivitySea();
		}
		return activity;
	}

	/**
	 * Episode show number for the download dialog title and folder name, set by requestImageUrl
	 * before the download starts.
	 */
	private String mEpShowSeq;

	/**
	 * Binds the layout, reads the episode from the intent extras and wires the listeners; the
	 * episode itself is drawn only after screenCheck's response reaches init.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actBinding = DataBindingUtil.setContentView(this, R.layout.activity_show_sea);
		actBinding.setTask(this);
		episodeRequest = new EpisodeRequest(this);
		context = this;
		activity = this;
		// change main language
		CommonUtil.setLocale(ShowActivitySea.this,
				CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		MelvivioApp.CURRENT_ACTIVITY_NAME = TAG;

		// Kept in a static field so the show, hide and toggle helpers can reach the toolbar.
		toolbar = actBinding.toolbar;
		this.setSupportActionBar(toolbar);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// LocalBroadcastManager를 얻어서 Broadcast가 발생하면 동작시킬
		// BroadcastReceiver(mMessageReceiver)를 등록한다.
		LocalBroadcastManager.getInstance(context).registerReceiver(
				mMessageReceiver, new IntentFilter("Show"));

		// initTime is the reference point for onResume's nine-minute url refresh.
		Date curDate = new Date();
		initTime = curDate.getTime();

		llTutorial = actBinding.llTutorial;
		ivTutorial = actBinding.ivTutorial;

		auto_ll_tutorial = (LinearLayout) findViewById(R.id.auto_ll_tutorial);
		auto_iv_tutorial = (ImageView) findViewById(R.id.auto_iv_tutorial);
		// Picks the localised auto-scroll tutorial artwork for "in"; here a missing language
		// setting reads as "", so the default artwork is chosen.
		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, ""))) {
			auto_iv_tutorial.setImageResource(R.drawable.bg_autoscroll_in);
		} else {
			auto_iv_tutorial.setImageResource(R.drawable.bg_autoscroll);
		}
		// Tapping the tutorial closes it and gives back clicks to the arrows and list button that
		// init disabled while it was shown.
		auto_iv_tutorial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				auto_ll_tutorial.setVisibility(View.GONE);
				lay_left.setClickable(true);
				lay_right.setClickable(true);
				btn_list.setClickable(true);
			}
		});

		auto_dont_show = (CheckBox) findViewById(R.id.auto_dont_show);
		auto_dont_show.setText(getString(R.string.str_notshow_again));
		// Any change of the checkbox, checked or unchecked, stores "false" for IS_SHOW_AUTUSCROLL,
		// so init will not show the auto-scroll tutorial again, and closes the tutorial now.
		auto_dont_show
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						CommonUtil.write(context, CODE.IS_SHOW_AUTUSCROLL,
								"false");

						auto_ll_tutorial.setVisibility(View.GONE);
						lay_left.setClickable(true);
						lay_right.setClickable(true);
						btn_list.setClickable(true);
					}
				});

		// The extras are read without a null check, so the intent must carry them; mEpNo from
		// "epno" is the episode that screenCheck and loadData fetch.
		Bundle bundle = getIntent().getExtras();
		mTitle = bundle.getString("title");
		mEpNo = bundle.getString("epno");
		mCtype = bundle.getString("ctype");
		mShowSeq = bundle.getString("ep_show_seq");
		ani_type = bundle.getString("ani_type");
		ep_title = bundle.getString("ep_title");

		setTitle(mShowSeq + ". " + mTitle);

		// A Wi-Fi link speed from 1 to 29 shows the slow-loading warning; values of 0 or below, or
		// 30 and above, show nothing.
		if (CommonUtil.getWifiLinkSpeed(this) > 0
				&& CommonUtil.getWifiLinkSpeed(this) < 30) {
			CommonUtil.showToast(
					getString(R.string.msg_slow_wifi_image_loading), this);
		}

		btn_like = actBinding.ivLike;
		listView_recycler = actBinding.listViewRecycler;
		// Watches gestures on the vertical list without consuming them, since it returns false, so
		// the list still scrolls normally.
		listView_recycler.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {

				case (MotionEvent.ACTION_UP):
					// Any release stops auto-scroll; autuScroll is null until autoScroll has run,
					// and the empty catch absorbs that case.
					try {
						autuScroll.cancel();
					} catch (Exception e) {
					}
					endYPosition = ev.getY();

					firstDragFlag = true;

					// A drag of more than 10 pixels in either direction hides the toolbar and
					// bottom bar. Example: start 400 and end 380 give 20, so they hide; 400 to 395
					// gives 5 and nothing changes.
					if (dragFlag) {
						if ((startYPosition > endYPosition)
								&& (startYPosition - endYPosition > 10)) {

							hideToggleToolBar();
						}

						else if ((startYPosition < endYPosition)
								&& (endYPosition - startYPosition > 10)) {

							hideToggleToolBar();
						}
					}

					// With one image or none the list cannot scroll, so every release toggles the
					// bars instead.
					if (arr_pics.size() <= 1) {
						toggleToolBar();
					}

					startYPosition = 0;
					endYPosition = 0;

					motionFlag = false;

					break;

				case (MotionEvent.ACTION_DOWN):
					dragFlag = false;
					break;

				// Only the first move of a gesture fixes the start point; firstDragFlag is set
				// back to true on release.
				case (MotionEvent.ACTION_MOVE):
					try {
						autuScroll.cancel();
					} catch (Exception e) {
					}
					dragFlag = true;
					if (firstDragFlag) {
						startYPosition = ev.getY();
						firstDragFlag = false;
					}

					break;

				}
				return false;

			}
		});

		listView_recycler
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					// Two end-of-list stops within 2000 ms open the next episode; the first stop
					// only records scrollTime and shows a hint.
					private final long INTERVAL_TIME = 2000;
					private long scrollTime = 0;

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int scrollState) {

						// The end check runs only when scrolling settles and the last laid-out
						// child ends within the list's height, meaning the end of the content is
						// on screen.
						if (layoutManager.getChildCount() > 0) {
							if (scrollState==RecyclerView.SCROLL_STATE_IDLE) {
								// reached the bottom of the last visible item
								if (layoutManager.getChildAt(
										layoutManager.getChildCount() - 1)
										.getBottom() <= layoutManager
										.getHeight()) {
									// Example: a first stop at 5000 ms with scrollTime 0 gives
									// 5000, over the interval, so scrollTime becomes 5000 and the
									// hint shows; a second stop at 6200 ms gives 1200 and checks
									// the next episode.
									long tempTime = System.currentTimeMillis();
									long intervalTime = tempTime - scrollTime;
                                    // next equal to "0" is the value for which loadData hides the
                                    // right arrow, so here only the last-episode toast shows.
                                    if ("0".equals(next)){
										CommonUtil.showToast(
												getString(R.string.msg_scroll_end_last_view),
												context);
                                    }else {
										// a second scroll to the end within the interval opens the next episode
										if (0 <= intervalTime
												&& INTERVAL_TIME >= intervalTime) {
											loadEpCheck(next, "next");
										} else {
											scrollTime = tempTime;
											if (toast == null) {
												toast = Toast.makeText(
														context,
														getString(R.string.msg_scroll_end_next_view),
														Toast.LENGTH_SHORT);
											} else {
												toast.setText(getString(R.string.msg_scroll_end_next_view));
											}
											toast.show();
										}
									}
								}

							}
						}
					}
				});

		pagerView = actBinding.pagerView;
		// Keeps five pages on each side of the current one alive, so nearby pages are ready when
		// swiped.
		pagerView.setOffscreenPageLimit(5);
		pagerView
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// The counter shows 1-based pages in reading order. Reversed example with
						// 10 pages: the pager starts at position 9, giving 10 - 9 = 1 and "1/10";
						// position 0 gives "10/10". Forward, mPosition stays the 0-based position.
						progress.setMax(arr_pics.size());
						mPosition = position;
						if (revPager) {
							mPosition = arr_pics.size() - position;

							progress.setProgress(mPosition);
							txt_progress.setText(mPosition + "/"
									+ arr_pics.size());
						} else {
							progress.setProgress(position + 1);
							txt_progress.setText(position + 1 + "/"
									+ arr_pics.size());
						}

					}

					@Override
					public void onPageScrollStateChanged(int state) {
						// Any state change hides the bars. State 1 is
						// ViewPager.SCROLL_STATE_DRAGGING, so the next episode is checked when a
						// drag that began on the last page in reading order ends: forward that is
						// mPosition + 1 == size, reversed it is mPosition == size, pager position
						// 0.
						hideToggleToolBar();
						if (revPager) {
							if (beforePagerScrollState == 1
									&& mPosition == arr_pics.size()) {
								pagerViewMove(-1);
							}
						} else {
							if (beforePagerScrollState == 1
									&& mPosition + 1 == arr_pics.size()) {
								pagerViewMove(1);
							}
						}

						// Remembered so the next state change can tell whether the user had been
						// dragging.
						beforePagerScrollState = state;
					}
				});

		lay_list = actBinding.layList;
		listView_ep = actBinding.listViewEp;
		listView_ep.setDividerHeight(0);
		adapter_ep = new ShowListEpAdapter(ShowActivitySea.this,
				R.layout.cell_view_episode, arr_episode, mEpNo);
		listView_ep.setAdapter(adapter_ep);
		// A tap stores the row as MelvivioApp.DATA_EPISODE and its price in selectedPrice, both
		// read by loadEpCheck's purchase paths, then checks that episode with no direction.
		listView_ep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				DataEpisode data = arr_episode.get(position);
				MelvivioApp.DATA_EPISODE = data;
				MainActivitySea.mAdSelectType = "view";

				selectedPrice = data.ep_price;
				loadEpCheck(data.ep_no, "");

			}
		});

		lay_bottom = actBinding.llBottom;
		lay_progress = actBinding.llProgress;
		progress = actBinding.progress;
		txt_progress = actBinding.tvProgress;
		lay_left = actBinding.layLeft;
		img_left = actBinding.imgLeft;
		txt_left = actBinding.txtLeft;
		lay_right = actBinding.layRight;
		txt_right = actBinding.txtRight;
		img_right = actBinding.imgRight;
		btn_list = actBinding.btnList;
		txt_left.setText(R.string.str_prev_episode);
		txt_right.setText(R.string.str_next_episode);

		tv_title = actBinding.tvTitle;
		tv_title.setText(ep_title);

		iv_event = actBinding.ivEvent;

		// Runs last because its response calls init, which uses every view bound above.
		screenCheck();
	}

	/**
	 * Clicks of the views that ActivityShowSeaBinding wires to the task.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_like:
				// Liking needs the stored login flag "Y"; otherwise the login prompt opens unless
				// the activity is finishing.
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N")
						.equalsIgnoreCase("Y")) {
					// is_like comes from loadData and from the like callbacks, so the same button
					// alternates between sending and cancelling the like.
					if (is_like) {
						cancelLikeEpisode(cno, mEpNo);
					} else {
						sendLikeEpisode(cno, mEpNo);
					}
				} else {
					if (!isFinishing()) {
						goLoginAlert(context);
					}
				}
				break;
			case R.id.iv_coin:
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N")
						.equalsIgnoreCase("Y")) {
					startActivity(new Intent(context,
							CoinActivitySea.class));
				} else {
					if (!isFinishing()) {
						goLoginAlert(context);
					}
				}
				break;
			case R.id.ll_ticket:
				// The ticket button checks for a stored user number rather than the login flag,
				// then asks for the reward-ad status in charge mode.
				if ("".equals(CommonUtil.read(context, CODE.LOCAL_user_no, ""))) {
					goLoginAlert(context);
				} else {
					MainActivitySea.mAdSelectType = "save";
					requestAdStatus("charge");
				}
				break;
			case R.id.btn_list:
				// Makes the episode ListView visible inside the panel, since init and loadEpCheck
				// hide it, then slides the panel in or out.
				if (!listView_ep.isShown()) {
					listView_ep.setVisibility(View.VISIBLE);
				}
				lay_list_toggle();
				break;
			case R.id.lay_left:
				// The arrows pass a direction, which loadEpCheck uses on a refusal to choose the
				// neighbouring episode number and the price; loadData disables each arrow when its
				// episode number is "0".
				loadEpCheck(prev, "prev");
				break;
			case R.id.lay_right:
				loadEpCheck(next, "next");
				break;
			case R.id.ll_drawer:
				finish();
				break;
			case R.id.iv_comment:
				commentActivity();
				break;
			case R.id.iv_autoscroll:
				autoScrollPopup();
				break;
			case R.id.iv_zoom:
				// Shows or hides the zoom description each time the zoom button is tapped.
				actBinding.tvDescZoom.setVisibility(actBinding.tvDescZoom.isShown() ? View.GONE : View.VISIBLE);
				break;
		}
	}

	public void commentActivity() {
		// Passes the titles loadData read from the server; the extra named ep_title_id carries
		// ep_title_comment, the episode title field of the response.
		Intent comment = new Intent(context, CommentActivitySea.class);
		comment.putExtra("ep_no", mEpNo);
		comment.putExtra("title", title_comment);
		comment.putExtra("title_id", title_id);
		comment.putExtra("ep_title", ep_title);
		comment.putExtra("ep_title_id", ep_title_comment);
		startActivity(comment);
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
		// Stops auto-scroll while the viewer is hidden and refreshes the vertical list; if
		// autuScroll is still null the exception skips the refresh too.
		try {
			autuScroll.cancel();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	private long initTime;
	@Override
	protected void onResume() {
		super.onResume();
		IgawCommon.startSession(this);
		Date curDate = new Date();
		long curMillis = curDate.getTime();
		// Whole minutes since initTime. Example: reopened 10 minutes later gives 600000 / 60 /
		// 1000 = 10, which is at least 9, so the urls are fetched again and the clock restarts.
		int diffMinute = (int) ((curMillis - initTime) / 60 / 1000);
		// reload the image urls after the activity has been open for a while
		if(9 <= diffMinute){
			Log.e(TAG, "9 <= diffMinute");
			initTime = curMillis;
			reload();
		}
		// A non-zero MelvivioApp.autoscroll starts auto-scroll at that speed; autoScroll clears it
		// so a later resume does not start it again.
		if (MelvivioApp.autoscroll != 0) {

			autoScroll(MelvivioApp.autoscroll);
		}
		// autoScroll builds its timer in a posted runnable that runs after this method returns, so
		// this cancel stops only an earlier timer and the new one keeps running.
		try {
			autuScroll.cancel();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		IgawCommon.endSession();
		try {
			autuScroll.cancel();

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Slides the episode panel out to the right when it is visible and in from the right
	 * otherwise.
	 */
	private void lay_list_toggle() {
		if (lay_list.getVisibility() == View.VISIBLE) {
			// 팝업만 닫기
			Animation ani_lay_list = AnimationUtils.loadAnimation(context,
					R.anim.disappear_to_right);
			lay_list.setAnimation(ani_lay_list);
			lay_list.setVisibility(View.GONE);

		} else {
			// 팝업 열기
			Animation ani_lay_list = AnimationUtils.loadAnimation(context,
					R.anim.slide_in_right);
			lay_list.setAnimation(ani_lay_list);
			lay_list.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fades the toolbar in over 100 ms and makes it visible after the same delay, fades the bottom
	 * bar in and closes the episode panel if it is open.
	 */
	private void show_toggleToolBar() {
		toolbar.setAlpha(0.0f);
		toolbar.animate().setDuration(100).alpha(1.0f);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				toolbar.setVisibility(View.VISIBLE);

			}
		}, 100);

		Animation ani_lay_bottom = AnimationUtils.loadAnimation(context,
				R.anim.fadein);
		lay_bottom.setAnimation(ani_lay_bottom);
		lay_bottom.setVisibility(View.VISIBLE);

		if (lay_list.getVisibility() == View.VISIBLE) {
			Animation ani_lay_list = AnimationUtils.loadAnimation(context,
					R.anim.disappear_to_right);
			lay_list.setAnimation(ani_lay_list);
			lay_list.setVisibility(View.GONE);
		}
	}

	/**
	 * Fades the toolbar out over 100 ms and sets it GONE after the fade; the bottom bar and
	 * episode panel are animated out only if currently visible, so hidden views do not replay
	 * their animations.
	 */
	public void hideToggleToolBar() {
		toolbar.setAlpha(1.0f);
		toolbar.animate().setDuration(100).alpha(0.0f);

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				toolbar.setVisibility(View.GONE);

			}
		}, 100);
		if (lay_bottom.getVisibility() == View.VISIBLE) {
			Animation ani_lay_bottom = AnimationUtils.loadAnimation(context,
					R.anim.fadeout);
			lay_bottom.setAnimation(ani_lay_bottom);
			lay_bottom.setVisibility(View.GONE);
		}
		if (lay_list.getVisibility() == View.VISIBLE) {
			Animation ani_lay_list = AnimationUtils.loadAnimation(context,
					R.anim.disappear_to_right);
			lay_list.setAnimation(ani_lay_list);
			lay_list.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops auto-scroll first, then shows or hides the toolbar and bottom bar together depending
	 * on whether the toolbar is shown, and closes the episode panel if it is open.
	 */
	public void toggleToolBar() {
		try {
			autuScroll.cancel();
		} catch (Exception e) {
		}

		if (toolbar.isShown()) {
			Animation aniFadeOut = AnimationUtils.loadAnimation(context,
					R.anim.fadeout);

			toolbar.setAlpha(1.0f);
			toolbar.animate().setDuration(100).alpha(0.0f);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					toolbar.setVisibility(View.GONE);

				}
			}, 100);
			lay_bottom.setAnimation(aniFadeOut);
			lay_bottom.setVisibility(View.GONE);
		}

		else {
			Animation aniFadeIn = AnimationUtils.loadAnimation(context,
					R.anim.fadein);

			toolbar.setAlpha(0.0f);
			toolbar.animate().setDuration(100).alpha(1.0f);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					toolbar.setVisibility(View.VISIBLE);

				}
			}, 100);

			lay_bottom.setAnimation(aniFadeIn);
			lay_bottom.setVisibility(View.VISIBLE);

		}

		if (lay_list.getVisibility() == View.VISIBLE) {
			Animation ani_lay_list = AnimationUtils.loadAnimation(context,
					R.anim.disappear_to_right);
			lay_list.setAnimation(ani_lay_list);
			lay_list.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives local broadcasts with the "Show" action registered in onCreate; a "message" extra
	 * equal to "toggle", in any letter case, flips the bars.
	 */
	public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("message");
			if (msg.equalsIgnoreCase("toggle")) {
				toggleToolBar();
			}
		}
	};

	/**
	 * Resets the viewer for the episode in mEpNo and starts loadData. viewer_type, hviewer_type
	 * and mCtype must already be set by screenCheck or loadEpCheck, because the layout tests below
	 * read them.
	 */
	private void init() {
		try {
			setTitle(mShowSeq + ". " + mTitle);

			String screenName = "";
			// The analytics screen name is prefixed by language and ends with the episode's show
			// number and series title.
			if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE,
					"in"))) {
				screenName = "뷰어_ID";
			}else{
				screenName = "뷰어_KR";
			}
			// Obtain the shared Tracker instance.
			Tracker t = ((MelvivioApp) getApplication())
					.getTracker(MelvivioApp.TrackerName.APP_TRACKER);
			t.setScreenName(screenName +" : " + mShowSeq + ". " + mTitle);
			t.send(new HitBuilders.ScreenViewBuilder().build());

			// The url lists are static and shared, so they are emptied and the adapter is told
			// before the new episode's urls arrive.
			arr_pics.clear();
			v_arr_pics.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			// 초기 데이터 세팅
			arr_episode.clear();
			adapter_ep.notifyDataSetChanged();
			img_left.setVisibility(View.VISIBLE);
			txt_left.setVisibility(View.VISIBLE);
			img_right.setVisibility(View.VISIBLE);
			txt_right.setVisibility(View.VISIBLE);
			txt_left.setTextColor(Color.parseColor("#474747"));
			txt_right.setTextColor(Color.parseColor("#474747"));

			// Same test as makeList's vertical branch: vertical content gets the up arrow, paged
			// content gets left or right by hviewer_type, and other hviewer_type values keep
			// whatever image the view already had.
			if (mCtype.equalsIgnoreCase("webtoon")
					|| (mCtype.equalsIgnoreCase("comic")
							&& viewer_type.equals("01") && hviewer_type
								.equals("00"))) {
				ivTutorial.setImageResource(R.drawable.scroll_up);
			} else if (mCtype.equalsIgnoreCase("anitoon")
					&& "02".equals(ani_type)) {
				ivTutorial.setImageResource(R.drawable.scroll_up);
			} else {
				if (hviewer_type.equalsIgnoreCase("01")) {
					ivTutorial.setImageResource(R.drawable.scroll_left);
				} else if (hviewer_type.equalsIgnoreCase("02")) {
					ivTutorial.setImageResource(R.drawable.scroll_right);
				}
			}

			// The auto-scroll tutorial shows only for webtoons while the stored flag is "true",
			// its default, and blocks the arrows and list button until dismissed; otherwise the
			// short tutorial fades out after 2000 ms.
			if ("true".equals(CommonUtil.read(context,
					CODE.IS_SHOW_AUTUSCROLL, "true"))
					&& mCtype.equalsIgnoreCase("webtoon")) {
				auto_ll_tutorial.setVisibility(View.VISIBLE);

				lay_left.setClickable(false);
				lay_right.setClickable(false);
				btn_list.setClickable(false);

			} else {
				// 튜토리얼 처리
				llTutorial.setVisibility(View.VISIBLE);
				// A one-off Handler delivers the delayed message on the main thread, where the
				// fade-out of the tutorial is applied.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						Animation fadeOutAni = AnimationUtils.loadAnimation(
								ShowActivitySea.this, R.anim.fadeout);
						llTutorial.setAnimation(fadeOutAni);
						llTutorial.setVisibility(View.GONE);
					}
				}.sendEmptyMessageDelayed(0, 2000); // 2 seconds
			}

			loadData();

			if (listView_ep.isShown()) {
				listView_ep.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean shouldBlur = false;
	/**
	 * Auto-scroll timer; it is null until autoScroll runs, so every cancel in this class sits in a
	 * try that absorbs the null case.
	 */
	public CountDownTimer autuScroll;
	/**
	 * Tick period in ms and pixels per tick for auto-scroll, set from the speed in autoScroll.
	 */
	public int scrollPeriod = 0;
	public int heightToScroll = 0;

	/**
	 * Builds the page lists for the current episode and picks the view that shows them. With size
	 * above 0 each url gets "_" + size and authkey inserted around its extension; both calls in
	 * this class pass 0, so urls are kept as given.
	 */
	private void makeList(String urls, int size) {
		v_arr_pics.clear();
		arr_pics.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Example: "a.jpg,b.jpg" gives two pages; with revPager arr_pics becomes [b.jpg, a.jpg]
		// while v_arr_pics stays [a.jpg, b.jpg].
		String[] arr_url = urls.split(",");
		int i;
		String exist;
		if (revPager) {

			for (i = arr_url.length - 1; i >= 0; i--) {
				// The extension is a dot plus the last three characters, so "p1.png" with size 720
				// becomes "p1_720.png?" followed by authkey. A url shorter than three characters
				// throws here, outside the try below, and the exception reaches the caller's
				// catch.
				exist = "."
						+ arr_url[i].substring((arr_url[i].length() - 3),
								arr_url[i].length());
				if (size > 0) {
					arr_pics.add(arr_url[i].replace(exist, "_" + size + exist + "?" + authkey));
				} else {
					arr_pics.add(arr_url[i]);
				}
			}

		} else {
			for (i = 0; i < arr_url.length; i++) {
				exist = "."
						+ arr_url[i].substring((arr_url[i].length() - 3),
								arr_url[i].length());

				if (size > 0) {
					arr_pics.add(arr_url[i].replace(exist, "_" + size + exist + "?" + authkey));
				} else {
					arr_pics.add(arr_url[i]);
				}
			}
		}

		for (i = 0; i < arr_url.length; i++) {
			v_arr_pics.add(arr_url[i]);
		}
		try {
			// Webtoons, and comics with viewer_type "01" and hviewer_type "00", scroll vertically;
			// screenCheck's "commic" matches none of these tests and lands in the pager branch.
			if (mCtype.equalsIgnoreCase("webtoon")
					|| (mCtype.equalsIgnoreCase("comic")
							&& viewer_type.equals("01") && hviewer_type
								.equals("00"))) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				pagerView.setVisibility(View.GONE);
				lay_progress.setVisibility(View.GONE);
				// 세로 리사이클뷰
				adapter = new ShowListImageRecyclerSeaAdapter(
						ShowActivitySea.this, this, is_like, like_cnt,
						cno, mEpNo);
				adapter.addAll(v_arr_pics.toArray(new String[0]));
				// The comment request starts after the adapter exists, so requestCommentList
				// captures this adapter and ignores replies meant for an older one.
				requestCommentList();
				// One screen height of extra layout space makes the manager lay out images beyond
				// the visible area ahead of scrolling.
				layoutManager = new PreCachingLayoutManager(this);
				layoutManager
						.setOrientation(LinearLayoutManager.VERTICAL);
				layoutManager.setExtraLayoutSpace(CommonUtil
						.getScreenHeight(this));

				// Clearing the recycled pool drops holders made for the previous episode's images
				// before the new adapter is attached.
				listView_recycler.getRecycledViewPool().clear();
				adapter.notifyDataSetChanged();
				listView_recycler.setLayoutManager(layoutManager);
				listView_recycler.setAdapter(adapter);
				listView_recycler.setVisibility(View.VISIBLE);
				// A stored position is restored only when not 0; with revPager it counts from the
				// other end. Example: 20 pages and viewPosition 5 scroll to 20 - 5 - 1 = 14.
				if (viewPosition != 0) {
					if (revPager) {
						layoutManager.scrollToPositionWithOffset(arr_pics.size()
										- viewPosition - 1, 0);
					} else {
						layoutManager.scrollToPositionWithOffset(viewPosition, 0);
					}
				}
			} else if (mCtype.equalsIgnoreCase("anitoon")
					&& "02".equals(ani_type)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				pagerView.setVisibility(View.GONE);
				lay_progress.setVisibility(View.GONE);
				adapter = new ShowListImageRecyclerSeaAdapter(
						ShowActivitySea.this, this, is_like, like_cnt,
						cno, mEpNo);
				adapter.addAll(v_arr_pics.toArray(new String[0]));
				requestCommentList();
				layoutManager = new PreCachingLayoutManager(this);
				layoutManager
						.setOrientation(LinearLayoutManager.VERTICAL);
				layoutManager.setExtraLayoutSpace(CommonUtil
						.getScreenHeight(this));

				adapter.notifyDataSetChanged();
				listView_recycler.getRecycledViewPool().clear();
				adapter.notifyDataSetChanged();
				listView_recycler.setLayoutManager(layoutManager);
				listView_recycler.setAdapter(adapter);
				listView_recycler.setVisibility(View.VISIBLE);
			} else {
				// 가로 페이지 (comic)
				listView_recycler.setVisibility(View.GONE);
				// The pager gets a copy of arr_pics, so later clears of the static list leave its
				// pages intact. It opens on the first page in reading order, which is the last
				// item when reversed.
				pagerView.setAdapter(new ShowListBookSeaAdapter(this, new ArrayList<String>(arr_pics), revPager, this));
				pagerView.setVisibility(View.VISIBLE);
				lay_progress.setVisibility(View.VISIBLE);
				pagerView.setCurrentItem(revPager ? arr_pics.size() - 1 : 0);
				progress.setMax(arr_pics.size());
				progress.setProgress(1);
				txt_progress.setText("1/" + arr_pics.size());
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

	}

	private int beforePagerScrollState = 0;

	/**
	 * Page index from onPageSelected: the 0-based position in forward order, and the number of
	 * pages minus the position, 1-based, when reversed.
	 */
	private int mPosition;

	/**
	 * First request for an episode: it takes only the viewer types from the reply, maps them to
	 * mCtype and page direction, then runs init, which fetches the same episode again through
	 * loadData.
	 */
	private void screenCheck() {
		episodeRequest.getEpisodeViewerSea(mEpNo,
				new BaseFail2CallBack<EpisodeSea>() {
					@Override
					public void onResultForData(EpisodeSea jRoot) {
						try {
							int result = jRoot.getResult();

							if (result == 0) {
								// 성공했을때 실행
								DataEpisode obj = jRoot.getData().get(0);
								viewer_type = obj.viewer_type;
								hviewer_type = obj.hviewer_type;
								// Viewer "01" with hviewer "01" or "02" gives "comic", viewer "00"
								// with hviewer "01" or "02" gives "commic", and hviewer "02"
								// reverses the pages in both cases. Any other pair keeps the
								// intent's ctype with forward pages.
								revPager = false;

								if (viewer_type.equalsIgnoreCase("01")
										&& hviewer_type
												.equalsIgnoreCase("01")) {

									mCtype = "comic";
									revPager = false;
								}
								if (viewer_type.equalsIgnoreCase("01")
										&& hviewer_type
												.equalsIgnoreCase("02")) {

									mCtype = "comic";
									revPager = true;
								}
								if (viewer_type.equalsIgnoreCase("00")
										&& hviewer_type
												.equalsIgnoreCase("01")) {
									// 좌우
									mCtype = "commic";
									revPager = false;
								}
								if (viewer_type.equalsIgnoreCase("00")
										&& hviewer_type
												.equalsIgnoreCase("02")) {

									mCtype = "commic";
									revPager = true;
								}

								init();
							} else {
								// A nonzero result shows the server error and init does not run,
								// so nothing is loaded.
								MelvivioApp.getErrorMessage(context,
										jRoot.getRetcode());
							}

						} catch (Exception e) {
							CommonUtil
									.showToast(
											getString(R.string.msg_fail_dataloading),
											context);
							e.printStackTrace();
						}
					}

					@Override
					public void onResultFail(Throwable error) {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}

					@Override
					public void onResultFailLoading() {
						CommonUtil.showToast(getString(R.string.msg_fail_dataloading),
								context);
					}
				});
	}

	/**
	 * Event number from loadData; above 0 it shows the event icon, and sendEventSeq reports it
	 * when the icon is tapped.
	 */
	private int christmas_view = 0;
	/**
	 * Points shown in the event popup; it keeps its previous value when the reply has no
	 * christmas_point.
	 */
	private int christmas_point = 0;
	/**
	 * unity or pokkt 분기 처리용
	 */
	private String mAdType = "unity";

	/**
	 * Main load of the current episode: shows progress, fetches the viewer data, copies the
	 * episode fields, builds the page list and updates navigation, like, event and episode-list
	 * views. Every callback path, including errors, hides the progress.
	 */
	private void loadData() {
		if (!isFinishing()) {
			showProgress(ShowActivitySea.this);
		}

		episodeRequest.getEpisodeViewerSea(mEpNo,
				new BaseFail2CallBack<EpisodeSea>() {
					@Override
					public void onResultForData(EpisodeSea jRoot) {
						try {
							int result = jRoot.getResult();

							if (result == 0) {
								// 성공했을때 실행
								DataEpisode obj = jRoot.getData().get(0);

								cno = obj.cno;
								title_comment = obj.title;
								ep_title_comment = obj.ep_title;
								title_id = obj.title_id;
								ep_title_id = obj.ep_title_id;
								// Language "in" takes the _id variants of the content urls and
								// episode title; any other language takes the plain fields.
								if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
									contents_url = obj.contents_url_id;
									ep_title = obj.ep_title_id;
								}else {
									contents_url = obj.contents_url;
									ep_title = obj.ep_title;
								}
								tv_title.setText(ep_title);

								viewer_type = obj.viewer_type;
								hviewer_type = obj.hviewer_type;
								prev = obj.prev;
								haveprev = obj.haveprev;
								next = obj.next;
								havenext = obj.havenext;
								next_type = obj.next_type;
								next_price = obj.next_price;
								prev_type = obj.prev_type;
								prev_price = obj.prev_price;
								isbookmark = obj.isbookmark;
								isshare = obj.isshare;

								ep_seq = String.valueOf(obj.ep_seq);
								ep_show_seq = obj.ep_show_seq;
								ep_cnt = obj.ep_cnt;
								ep_price = obj.ep_price;
								havethis = obj.havethis;
								is_like = obj.is_like;
								// like_cnt keeps its previous value when the reply has no count.
								if (obj.like_cnt != null) {
									like_cnt = Integer.parseInt(obj.like_cnt);
								}

								// Runs after is_like and like_cnt are set, because makeList passes
								// them to the vertical adapter.
								makeList(contents_url, 0);

								// bookmarkItem is assigned in onCreateOptionsMenu; while it is
								// still null the title is left as the menu inflates it.
								if (bookmarkItem != null && isbookmark.equalsIgnoreCase("01")) {
									bookmarkItem
											.setTitle(context
													.getString(R.string.str_on_subscribe));
								} else if (bookmarkItem != null) {
									bookmarkItem
											.setTitle(context
													.getString(R.string.str_subscribe));
								}

								if (prev.equalsIgnoreCase("0") == false) {
									img_left.setVisibility(View.VISIBLE);
									txt_left.setVisibility(View.VISIBLE);
									lay_left.setEnabled(true);
								} else {
									img_left.setVisibility(View.GONE);
									txt_left.setVisibility(View.GONE);
									lay_left.setEnabled(false);
								}

								if (next.equalsIgnoreCase("0") == false) {
									img_right.setVisibility(View.VISIBLE);
									txt_right.setVisibility(View.VISIBLE);
									lay_right.setEnabled(true);
								} else {
									img_right.setVisibility(View.GONE);
									txt_right.setVisibility(View.GONE);
									lay_right.setEnabled(false);
								}

								// An arrow shows the lock when its price is not "0", the episode
								// is not owned ("1") and its type is "03"; otherwise the normal
								// arrow. Example: next_price "3", havenext "0" and next_type "03"
								// lock the right arrow.
								if (!"0".equals(prev_price)
										&& haveprev.equalsIgnoreCase("1") == false
										&& prev_type.equalsIgnoreCase("03")) {
									img_left.setImageResource(R.drawable.img_lock);
									txt_left.setTextColor(Color
											.parseColor("#8433fe"));
								} else {
									img_left.setImageResource(R.drawable.btn_prev);
									txt_left.setTextColor(Color
											.parseColor("#474747"));
								}

								if (!"0".equals(next_price)
										&& havenext.equalsIgnoreCase("1") == false
										&& next_type.equalsIgnoreCase("03")) {
									img_right
											.setImageResource(R.drawable.img_lock);
									txt_right.setTextColor(Color
											.parseColor("#8433fe"));
								} else {
									img_right
											.setImageResource(R.drawable.btn_next);
									txt_right.setTextColor(Color
											.parseColor("#474747"));
								}

								if (is_like) {
									btn_like.setImageResource(R.drawable.icon_like_select);
								} else {
									btn_like.setImageResource(R.drawable.icon_like);
								}

								// The icon appears only with a positive christmas_view and a
								// non-empty icon url for the language; with an empty url it keeps
								// its current visibility.
								if (obj.christmas_view != null) {
									christmas_view = Integer.parseInt(obj.christmas_view);

									if (christmas_view > 0) {
										if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, ""))) {
											if(!"".equals(MelvivioApp.SEA_EVENT_VIEWER_ICON_ID)){
												iv_event.setImageURI(MelvivioApp.SEA_EVENT_VIEWER_ICON_ID);
												iv_event.setVisibility(View.VISIBLE);
											}
										} else {
											if(!"".equals(MelvivioApp.SEA_EVENT_VIEWER_ICON_KR)){
												iv_event.setImageURI(MelvivioApp.SEA_EVENT_VIEWER_ICON_KR);
												iv_event.setVisibility(View.VISIBLE);
											}
										}
									} else {
										iv_event.setVisibility(View.GONE);
									}

									if (obj.christmas_point != null) {
										christmas_point = Integer.parseInt(obj.christmas_point);
									}

									// The listener is set whenever christmas_view is present, even
									// if the icon stays hidden; a tap reports the event, shows the
									// point popup and hides the icon until the next load.
									iv_event.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											sendEventSeq(christmas_view);

											showEventPopup(christmas_point);
											iv_event.setVisibility(View.GONE);
										}
									});
								} else {
									iv_event.setVisibility(View.GONE);
								}

								// The list is emptied first, so a reply without episodes leaves it
								// empty rather than showing the previous episode's list.
								arr_episode.clear();
								if (jRoot.getEpisode() != null) {
									arr_episode.addAll(jRoot.getEpisode());
								}

								adapter_ep.notifyDataSetChanged();

							} else {
								MelvivioApp.getErrorMessage(context,
										jRoot.getRetcode());
							}

							if (!isFinishing()) {
								hideProgress();
							}
						} catch (Exception e) {
							if (!isFinishing()) {
								hideProgress();
							}
							e.printStackTrace();
							CommonUtil
									.showToast(
											getString(R.string.msg_fail_dataloading),
											ShowActivitySea.this);
							FirebaseCrash
									.report(new Exception(
											TAG
													+ " "
													+ MelvivioApp
															.getViewerUrl(
																	mEpNo,
																	ShowActivitySea.this)
													+ " onSuccess, message : "
													+ e.getMessage()));
						}
					}

					@Override
					public void onResultFailLoading() {
						if (!isFinishing()) {
							hideProgress();
						}
						CommonUtil.showToast(getString(R.string.msg_fail_dataloading),
								ShowActivitySea.this);
					}

					@Override
					public void onResultFail(Throwable error) {
						if (!isFinishing()) {
							hideProgress();
						}

						CommonUtil.showToast(getString(R.string.msg_error_server),
								ShowActivitySea.this);

						FirebaseCrash
								.report(new Exception(
										TAG
												+ " "
												+ MelvivioApp.getViewerUrl(mEpNo,
														ShowActivitySea.this)
												+ " onFailure, message : "
												+ error.getMessage()));
					}
				});
	}

	/**
	 * Full-width point popup; the image comes from the configured url for the language, or a
	 * bundled drawable when that url is empty.
	 */
	private void showEventPopup(int point) {
		View innerView = getLayoutInflater().inflate(
				R.layout.dialog_point_event_sea, null);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(innerView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
		dialog.show();

		ImageView iv_main = (ImageView)innerView.findViewById(R.id.iv_main);
		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, ""))) {
			if(!"".equals(MelvivioApp.SEA_EVENT_VIEWER_POPUP_ID)){
				PicassoOwnCache.with(context).load(MelvivioApp.SEA_EVENT_VIEWER_POPUP_ID).into(iv_main);
			}else {
				iv_main.setImageResource(R.drawable.bg_point_event_sea_id);
			}
		} else {
			if(!"".equals(MelvivioApp.SEA_EVENT_VIEWER_POPUP_KR)){
				PicassoOwnCache.with(context).load(MelvivioApp.SEA_EVENT_VIEWER_POPUP_KR).into(iv_main);
			}else {
				iv_main.setImageResource(R.drawable.bg_point_event_sea_kr);
			}
		}

		TextView tv_point1 = (TextView) innerView.findViewById(R.id.tv_point1);
		tv_point1.setText(String.valueOf(point));

		innerView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});

		// Tapping the image shows the received-points message and closes the popup; stored points
		// change only in sendEventSeq.
		iv_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRecievedPointAlert(point);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Word order follows the language: with "in" the amount sits between the message and the point
	 * word, otherwise it comes first. Example: 50 gives "50" directly followed by the message.
	 */
	private void showRecievedPointAlert(int point) {
		String msg = "";
		if ("in".equals(CommonUtil.read(this, CODE.CURRENT_LANGUAGE, "in"))) {
			msg = getString(R.string.msg_confirm_received_point) + " " + point + " " + getString(R.string.str_point_sea);
		} else {
			msg = point + getString(R.string.msg_confirm_received_point);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).show();


	}

	/**
	 * Reports the tapped event number and stores the returned user_point as LOCAL_point; an empty
	 * or missing value leaves the stored points unchanged.
	 */
	private void sendEventSeq(int seq) {
		episodeRequest.getEventViewerSea(seq,
				new BaseDataCallBack<EpisodeSea>() {
					@Override
					public void onResultForData(EpisodeSea jRoot) {
						try {
							int result = jRoot.getResult();

							if (result == 0) {
								DataEpisode data = jRoot.getData().get(0);
								String point = data.user_point;
								//update user points
								if(!"".equals(point) && point != null) {
									CommonUtil.write(context, CODE.LOCAL_point, point);
								}
							}
						} catch (Exception e) {
							if (!isFinishing()) {
								hideProgress();
							}
							e.printStackTrace();
							FirebaseCrash
									.report(new Exception(
											TAG
													+ " "
													+ MelvivioApp
													.getViewerUrl(
															mEpNo,
															context)
													+ " onSuccess, message : "
													+ e.getMessage()));
						}
					}
				});
	}

	/**
	 * Fetches only the image urls for mEpNo and rebuilds the page list; navigation, likes and
	 * titles keep their values, and viewPosition is kept so the vertical list returns to it.
	 */
	@Override
	public void reload() {
		if (!isFinishing()) {
			showProgress(context);
		}

		episodeRequest.getEpisodeViewerSea(mEpNo, new BaseFail2CallBack<EpisodeSea>() {
					@Override
					public void onResultForData(EpisodeSea jRoot) {
						try {
							int result = jRoot.getResult();

							if (result == 0) {
								// 성공했을때 실행
								DataEpisode obj = jRoot.getData().get(0);
								if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
									contents_url = obj.contents_url_id;
								}else {
									contents_url = obj.contents_url;
								}

								makeList(contents_url, 0);

							}

							if (!isFinishing()) {
								hideProgress();
							}
						} catch (Exception e) {
							if (!isFinishing()) {
								hideProgress();
							}
							e.printStackTrace();
							FirebaseCrash
									.report(new Exception(
											TAG
													+ " "
													+ MelvivioApp
													.getViewerUrl(
															mEpNo,
															context)
													+ " onSuccess, message : "
													+ e.getMessage()));
						}
					}

					// Failures only hide the progress; no toast is shown for a background refresh.
					@Override
					public void onResultFailLoading() {
						if (!isFinishing()) {
							hideProgress();
						}
					}

					@Override
					public void onResultFail(Throwable error) {
						if (!isFinishing()) {
							hideProgress();
						}

						FirebaseCrash
								.report(new Exception(
										TAG
												+ " "
												+ MelvivioApp.getViewerUrl(mEpNo,
												context)
												+ " onFailure, message : "
												+ error.getMessage()));
					}
				});
	}

	/**
	 * False until a refusal opens the purchase dialog. While true, the next refusal of the same
	 * kind goes one step further, to the coin alert or price confirmation, and clears it; the
	 * dialog's ticket, charge and close buttons clear it too.
	 */
	private boolean isShowEpisodeBuyPopup = false;

	/**
	 * Server check that decides whether an episode opens here, in the animation viewer, as a
	 * download offer, or through the login and purchase flows. direct is "prev", "next" or "", and
	 * on refusal picks the neighbouring episode number and the price.
	 */
	private void loadEpCheck(final String epNo, final String direct) {
		final boolean selectDownload = isSelectDownload;
		isSelectDownload = false;
		try {
			autuScroll.cancel();
		} catch (Exception e) {
		}
		if (listView_ep.isShown()) {
			listView_ep.setVisibility(View.GONE);
		}

		episodeRequest.checkEpisodeSea(epNo,
				new BaseFail2CallBack<EpisodeSea>() {
					@Override
					public void onResultForData(EpisodeSea jRoot) {
						try {
							String retcode = jRoot.getRetcode();
							int result = jRoot.getResult();

							if (result == 0) {
								DataEpisode obj = jRoot.getData().get(0);
								// mEpNo, mShowSeq, mCtype and ani_type are overwritten before any
								// branch, so the purchase and download paths below use the checked
								// episode.
								mEpNo = obj.ep_no;
								mShowSeq = obj.ep_show_seq;
								mCtype = obj.ctype;
								ani_type = obj.ani_type;

								// Anitoon with an ani_type other than "02" leaves this viewer for
								// ShowAniActivity and closes this one.
								if (mCtype.equalsIgnoreCase("anitoon")
										&& !"02".equals(ani_type)) {
									Intent intent = new Intent(context,
											ShowAniActivity.class);
									Bundle b = new Bundle();
									b.putString("title", mTitle);
									b.putString("epno", mEpNo);
									b.putString("ctype", mCtype);
									b.putString("ani_type", ani_type);
									intent.putExtras(b);
									startActivity(intent);
									finish();
								} else if (selectDownload) {

									// isSelectDownload is set only by the download menu item and
									// is cleared when the check starts, so one menu tap yields at
									// most one dialog.
									if (!isFinishing()) {
										showDownloadDialog();
									}

								} else {
									showEp(epNo);
								}
							} else {
								if ("52".equals(retcode)) {
									if (!isFinishing()) {
										goLoginAlert(ShowActivitySea.this);
									}

								} else if ("12".equals(retcode)) {
									// First "12" refusal opens the purchase dialog and sets the
									// flag; if its coin button brings the same refusal back, the
									// flag is set, so it is cleared and the coin alert opens
									// instead.
									if (!isFinishing()) {
										Log.e(TAG, "MelvivioApp.DATA_EPISODE.ep_no : " + MelvivioApp.DATA_EPISODE.ep_no);
										Log.e(TAG, "prev : " + prev);
										if (isShowEpisodeBuyPopup) {
											isShowEpisodeBuyPopup = false;
											goCoinAlert(ShowActivitySea.this);
										} else {
											isShowEpisodeBuyPopup = true;
											if ("prev".equals(direct)) {
												Log.e(TAG, "MelvivioApp.DATA_EPISODE.ep_no : " + MelvivioApp.DATA_EPISODE.ep_no);
												Log.e(TAG, "prev : " + prev);
												if (!isFinishing()) {
													// MelvivioApp.DATA_EPISODE.ep_no is what
													// requestBuyEpisodeTicket sends, so it is pointed at
													// the neighbouring episode before the dialog can
													// lead to a ticket purchase. For an episode picked
													// from the list, the list click already stored
													// DATA_EPISODE.
													MelvivioApp.DATA_EPISODE.ep_no = prev;
													Log.e(TAG, "MelvivioApp.DATA_EPISODE.ep_no after : " + MelvivioApp.DATA_EPISODE.ep_no);
													Log.e(TAG, "epNo : " + epNo);
													buyEpisodeAlertSea(epNo, direct);
												}

											} else if ("next".equals(direct)) {
												MelvivioApp.DATA_EPISODE.ep_no = next;
												if (!isFinishing()) {
													buyEpisodeAlertSea(epNo, direct);
												}

											} else {
												if (!isFinishing()) {
													buyEpisodeAlertSea(epNo, "");
												}

											}

										}
									}

								} else if ("14".equals(retcode)) {
									// Example: the next arrow gets "14" with the flag false, so
									// DATA_EPISODE.ep_no becomes next and the purchase dialog
									// opens; its coin button checks again, "14" returns with the
									// flag true, and buyEpAlert asks to pay next_price. The list
									// path uses selectedPrice.
									if (isShowEpisodeBuyPopup) {
										isShowEpisodeBuyPopup = false;
										if ("prev".equals(direct)) {
											if (!isFinishing()) {
												buyEpAlert(epNo, prev_price);
											}

										} else if ("next".equals(direct)) {
											if (!isFinishing()) {
												buyEpAlert(epNo, next_price);
											}

										} else {
											if (!isFinishing()) {
												buyEpAlert(epNo, selectedPrice);
											}

										}
									} else {
										isShowEpisodeBuyPopup = true;
										if ("prev".equals(direct)) {
											Log.e(TAG, "MelvivioApp.DATA_EPISODE.ep_no : " + MelvivioApp.DATA_EPISODE.ep_no);
											Log.e(TAG, "prev : " + prev);
											if (!isFinishing()) {
												MelvivioApp.DATA_EPISODE.ep_no = prev;
												Log.e(TAG, "MelvivioApp.DATA_EPISODE.ep_no after : " + MelvivioApp.DATA_EPISODE.ep_no);
												Log.e(TAG, "epNo : " + epNo);
												buyEpisodeAlertSea(epNo, direct);
											}

										} else if ("next".equals(direct)) {
											MelvivioApp.DATA_EPISODE.ep_no = next;
											if (!isFinishing()) {
												buyEpisodeAlertSea(epNo, direct);
											}

										} else {
											if (!isFinishing()) {
												buyEpisodeAlertSea(epNo, "");
											}

										}
									}
								} else {
									// Any other refusal shows the message MelvivioApp maps to the
									// retcode.
									MelvivioApp.getErrorMessage(
											ShowActivitySea.this,
											jRoot.getRetcode());
								}
							}

						} catch (Exception e) {
							CommonUtil
									.showToast(getString(R.string.msg_error_server),
											context);
							e.printStackTrace();
						}
					}

					@Override
					public void onResultFail(Throwable error) {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}

					@Override
					public void onResultFailLoading() {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}
				});
	}

	/**
	 * In-viewer comments: the first page of the episode's comments goes to the footer of the
	 * webtoon list.
	 */
	private void requestCommentList() {
		// The adapter in place when the request starts; a reply arriving after makeList has built
		// a newer adapter fails the identity check and is dropped.
		final ShowListImageRecyclerSeaAdapter listAdapter = adapter;
		episodeRequest.getCommentListSea(mEpNo, new BaseDataCallBack<Comment>() {
			@Override
			public void onResultForData(Comment body) {
				if (body != null && body.isResult() && body.getData() != null && listAdapter == adapter) {
					adapter.setCommentList(body.getData());
					// The footer takes the list when its holder is made; one made already is made again.
					if (listView_recycler.findViewHolderForAdapterPosition(adapter.getItemCount() - 1) != null) {
						listView_recycler.setAdapter(adapter);
					}
				}
			}
		});
	}

	/**
	 * Switches the viewer to epNo from its first image: stops auto-scroll, clears viewPosition and
	 * runs init, which reloads everything for the new mEpNo.
	 */
	private void showEp(String epNo) {
		try {
			autuScroll.cancel();
		} catch (Exception e) {
		}
		viewPosition = 0;
		mEpNo = epNo;
		init();
	}

	/**
	 * Price of the episode picked from the side list; buyEpAlert shows it when the check had no
	 * direction.
	 */
	private String selectedPrice;

	// 코인 확인 다이얼로그
	private void buyEpAlert(final String epNo, String price) {
		// mEpNo is set before the dialog, and the confirm button buys whatever mEpNo holds at the
		// moment it is tapped.
		this.mEpNo = epNo;

		String msg = "";
		// The coin balance comes from the stored LOCAL_coin, "0" when nothing is stored; the two
		// languages order the price and texts differently.
		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			msg = price + " " + getString(R.string.msg_buy_ep_text1_sea)
					+ "\n\n" + getString(R.string.msg_buy_ep_text4_sea) + " "
					+ CommonUtil.read(context, CODE.LOCAL_coin, "0") + " "
					+ getString(R.string.str_coin_sea);
		} else {
			msg = getString(R.string.msg_buy_ep_text1_sea) + " " + price
					+ getString(R.string.msg_buy_ep_text2_sea) + "\n"
					+ getString(R.string.msg_buy_ep_text3_sea) + "\n\n"
					+ getString(R.string.msg_buy_ep_text4_sea) + " "
					+ CommonUtil.read(context, CODE.LOCAL_coin, "0")
					+ getString(R.string.str_coin_sea);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setNegativeButton(context.getString(R.string.str_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(context.getString(R.string.str_confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								buyEp(mEpNo);
								dialog.dismiss();
							}
						}).show();

	}

	/**
	 * Buys epNo with coins. Only result "0" with retcode "00" counts: the returned balance is
	 * stored, the coin-update flag becomes "1" and the episode opens. Result "0" with another
	 * retcode does nothing, and a missing retcode is treated as "".
	 */
	private void buyEp(final String epNo) {
		episodeRequest.getBuyEpisodeSea(epNo,
				new BaseFail2CallBack<PurchaseEpisode>() {
					@Override
					public void onResultForData(PurchaseEpisode jRoot) {
						try {
							String retcode = "";
							if (jRoot.getRetcode() != null) {
								retcode = jRoot.getRetcode();
							}

							if ("0".equals(jRoot.getResult())) {
								if (retcode.equalsIgnoreCase("00")) {
									// 성공했을때 실행

									if (jRoot.getCoin() != null) {
										String coin = jRoot.getCoin();
										CommonUtil.write(context, CODE.LOCAL_coin,
												coin);
										CommonUtil.write(context,
												CODE.LOCAL_IS_UPDATE_COIN, "1");
									}
									showEp(epNo);

								}
							} else {
								// Failed purchases: "52" opens the login prompt, "12" the coin
								// prompt, anything else the mapped error message.
								if ("52".equals(retcode)) {
									if (!isFinishing()) {
										goLoginAlert(context);
									}

								} else if ("12".equals(retcode)) {
									if (!isFinishing()) {
										goCoinAlert(context);
									}

								} else {
									MelvivioApp.getErrorMessage(context,
											retcode);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							CommonUtil.showToast(
									getString(R.string.msg_fail_dataloading),
									context);
						}
					}

					@Override
					public void onResultFailLoading() {
						CommonUtil.showToast(
								getString(R.string.msg_fail_dataloading),
								context);
					}

					@Override
					public void onResultFail(Throwable error) {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}
				});
	}

	/**
	 * Only the bookmark menu item calls this, after onCreateOptionsMenu has set bookmarkItem. true
	 * adds the bookmark and stores "01", false removes it and stores "00"; each updates the menu
	 * title and shows a toast.
	 */
	private void saveZzim(final Boolean isInsert) {
		// setBookMarkSea hands its second argument on as the "bookmark" field.
		episodeRequest.setBookMarkSea(cno, String.valueOf(isInsert),
				new BaseFail2CallBack<Default>() {
					@Override
					public void onResultForData(Default jRoot) {
						try {
							String retcode = jRoot.getRetcode();
							int result = jRoot.getResult();

							if (result == 0) {
								// Result 0 with a retcode other than "00" leaves the bookmark
								// state and title unchanged.
								if (retcode.equalsIgnoreCase("00")) {
									if (isInsert) {
										isbookmark = "01";
										bookmarkItem
												.setTitle(getString(R.string.str_on_subscribe));
										CommonUtil
												.showToast(
														getString(R.string.msg_do_favorite_sea),
														context);

									} else {
										isbookmark = "00";
										bookmarkItem
												.setTitle(getString(R.string.str_subscribe));
										CommonUtil
												.showToast(
														getString(R.string.msg_cancel_favorite_sea),
														context);
									}

								}
							} else {
								CommonUtil.showToast(
										MelvivioApp.getErrorMessage(context,
												jRoot.getRetcode()),
										context);
							}

						} catch (Exception e) {
							e.getStackTrace();
							CommonUtil.showToast(getString(R.string.msg_fail_common),
									context);
						}
					}

					@Override
					public void onResultFailLoading() {
						CommonUtil.showToast(getString(R.string.msg_fail_common),
								context);
					}

					@Override
					public void onResultFail(Throwable error) {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}
				});
	}

	/**
	 * Posts cno, the stored user number, the device code and proc to the server's
	 * update-notification endpoint and parses the JSON reply; a successful reply shows nothing.
	 */
	private void sendUpdateNoti(String proc) {

		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		params.put("cno", cno);
		params.put("user_no", CommonUtil.read(context, CODE.LOCAL_user_no, ""));
		params.put("device", CODE.LOGIN_DEVICE);
		params.put("proc", proc);

		myClient.post(CODE.SERVER_URL + "updatenoti.proc.json.asp", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						try {
							String jsonStr = new String(responseBody);
							JSONObject jRoot = new JSONObject(jsonStr);

							String retcode = jRoot.getString("retcode");
							String msg = jRoot.getString("msg");
							int result = jRoot.getInt("result");

							// A failed reply with retcode "21" asks for login; others show the
							// server's msg, or the generic error when msg is empty. A reply
							// missing any of the keys throws JSONException and shows the loading
							// failure.
							if (result == 0) {
								if (retcode.equalsIgnoreCase("00")) {

								}
							} else {
								if (retcode.equalsIgnoreCase("21")) {
									if (!isFinishing()) {
										goLoginAlert(context);
									}

								} else {
									if (!"".equals(msg)) {
										CommonUtil.showToast(msg, context);
									} else {
										CommonUtil.showToast(
												getString(R.string.msg_error_common),
												context);
									}
								}

							}
						} catch (JSONException e) {
							CommonUtil.showToast(
									getString(R.string.msg_fail_dataloading),
									context);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}
				});
	}

	/**
	 * Dismisses the episode dialog if one is held, unregisters the receiver registered in
	 * onCreate, and clears the static fade-in history so images fade in again in the next viewer.
	 */
	@Override
	public void onDestroy() {
		if (buyEpisodeDialog != null) {
			buyEpisodeDialog.dismiss();
		}
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		AnimateFirstDisplayListener.displayedImages.clear();
		try {
			autuScroll.cancel();
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps buyItem and bookmarkItem for loadData and saveZzim, which set the bookmark title once
	 * the server answers.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_show_sea, menu);
		buyItem = menu.findItem(R.id.item_buy);
		bookmarkItem = menu.findItem(R.id.item_bookmark);
		return true;
	}

	// 옵션 메뉴를 클릭했을 때 호출되는 메소드
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 클릭한 메뉴 아이템의 아이디 얻기
		int id = item.getItemId();

		// 클릭한 아이템의 아이디 구분하여 처리
		if (id == android.R.id.home) {
			finish();
		}
		else if (id == R.id.item_bookmark) {
			if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
				if (isbookmark.equalsIgnoreCase("01")) {
					saveZzim(false);
				} else {
					saveZzim(true);
				}
			} else {
				if (!isFinishing()) {
					goLoginAlert(context);
				}
			}

		}
		else if (id == R.id.item_share) {
			createShareIntent();

		} else if (id == R.id.item_download) {
			// Sets the flag and re-checks the current episode; loadEpCheck consumes the flag and
			// opens the download dialog only if the check succeeds.
			isSelectDownload = true;

			loadEpCheck(mEpNo, "");

		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * 90 when havethis is "1" and 30 when it is "0"; appended to the download folder name.
	 */
	private int mExpireDate = 0;

	/**
	 * Shares a text link to the current episode. The second setType replaces the first, so the
	 * intent is text/plain; a failure to start is printed and ignored.
	 */
	public void createShareIntent() {
		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					this.getString(R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"http://sea.panelia.example/sea/webtoon/episode/view/" + mEpNo);
			startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Share from the viewer footer: type 0 plain, 1 facebook, 2 twitter.
	 */
	public void createShareIntent(String share, int type) {
		// Type 1 picks the Facebook variant and 2 the Twitter one; any other value, not only 0,
		// uses the plain share.
		if (type == 1) createShareIntent_facebook(); else if (type == 2) createShareIntent_twitter(); else createShareIntent();
	}

	public void createShareIntentWhatsapp(String share, int sharePoint) {
		try {
			// The link carries the user's share token; the server credits sharePoint points for it.
			if (sharePoint > 0) {
				CommonUtil.showToast(getString(R.string.msg_whatsapp_share_point, sharePoint), context);
			}
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.setType("text/plain");

			// setPackage limits the intent to WhatsApp; when it is not installed startActivity
			// throws and the catch prints it. The link is built from cno and the share token
			// rather than mEpNo.
			shareIntent.setPackage("com.whatsapp");

			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					this.getString(R.string.app_name));
			shareIntent
					.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Selamat, kamu telah di undang untuk bergabung ke Panelia! Ayo segera buka PANELIA.EXAMPLE melalui link di bawah ini dan nikmati Webtoon premiumnya ~!\n"
									+ CODE.SEA_URL+"/webtoon/episode/"
									+ cno
									+ "?share=" + share);
			startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createShareIntent_facebook() {
		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.setType("text/plain");
			// Same text link as the plain share, limited to the Facebook app; the Twitter variant
			// below does the same for Twitter, and a missing app ends in the catch.
			shareIntent.setPackage("com.facebook.katana");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					this.getString(R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"http://sea.panelia.example/sea/webtoon/episode/view/" + mEpNo);
			startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createShareIntent_twitter() {

		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.setType("text/plain");

			shareIntent.setPackage("com.twitter.android");

			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					this.getString(R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"http://sea.panelia.example/sea/webtoon/episode/view/" + mEpNo);
			startActivity(shareIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the speed popup with the current speed as a string; FLAG_ACTIVITY_SINGLE_TOP reuses
	 * the popup when it is already on top.
	 */
	public void autoScrollPopup() {

		Intent intent = new Intent(context, GoAutoScrollPopupActivity.class);
		intent.putExtra("autoscroll", "" + autoscroll);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Speed 1 scrolls 15 px every 20 ms, 2 scrolls 35 px every 20 ms and 3 scrolls 50 px every 30
	 * ms; any other value reuses the previous period and step, which start at 0.
	 */
	public void autoScroll(final int speed) {
		// Copies the pending speed into autoscroll for the popup and clears the app-wide value, so
		// one request starts one timer.
		autoscroll = MelvivioApp.autoscroll;
		MelvivioApp.autoscroll = 0;
		if (speed == 1) {
			scrollPeriod = 20;
			heightToScroll = 15;
		} else if (speed == 2) {
			scrollPeriod = 20;
			heightToScroll = 35;
		} else if (speed == 3) {
			scrollPeriod = 30;
			heightToScroll = 50;
		}

		hideToggleToolBar();
		// The timer is created in a posted runnable, after the current layout pass; its
		// Long.MAX_VALUE duration keeps it ticking until cancelled, and each tick scrolls only the
		// vertical list.
		listView_recycler.post(new Runnable() {
			@Override
			public void run() {

				autuScroll = new CountDownTimer(Long.MAX_VALUE, scrollPeriod) {
					@Override
					public void onTick(long millisUntilFinished) {
						try {
							listView_recycler.smoothScrollBy(0, heightToScroll);
						} catch (Exception ex) {

						}
					}

					@Override
					public void onFinish() {
					}
				}.start();
			}
		});

	}

	/**
	 * Moves count pages, or checks the next episode when the move would pass the end. Forward, 10
	 * pages, on the last: pos 9 and 9 + 1 = 10, so next is checked. Reversed, pos is size minus
	 * pager index plus 1; at index 0 that is 11, and 11 - 1 = 10 again.
	 */
	public void pagerViewMove(int count) {

		int pos = pagerView.getCurrentItem();
		if (revPager) {
			pos = arr_pics.size() - pagerView.getCurrentItem() + 1;
		}
		// With no next episode only the last-episode toast shows and the pager stays where it is.
		if ("0".equals(next)){
			CommonUtil.showToast(getString(R.string.msg_scroll_end_last_view), context);
		}else {
			if (arr_pics.size() == pos + count) {
				loadEpCheck(next, "next");
			} else {
				pagerView.setCurrentItem(pagerView.getCurrentItem() + count);
			}
		}

	}

	/**
	 * Confirms the download; havethis "1" downloads with 90 and "0" with 30 in the folder name,
	 * and any other value closes the dialog without downloading.
	 */
	public void showDownloadDialog() {
		isSelectDownload = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(getString(R.string.msg_episode_download))
				.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				})
				.setPositiveButton(getString(R.string.str_go_download), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Log.e(TAG,"havethis : "+havethis);
						// havethis is the owned flag loadData read for the current episode.
						if ("1".equals(havethis)){
							mExpireDate = 90;
							requestImageUrl(mEpNo,ep_show_seq);
						}else if ("0".equals(havethis)){
							mExpireDate = 30;
							requestImageUrl(mEpNo,ep_show_seq);
						}

					}
				}).show();

	}

	/**
	 * Fetches the episode's urls again for the download and splits them into arr_url, which
	 * DownloadFileFromURL reads on its background thread; mEpShowSeq is set first for the dialog
	 * title and folder.
	 */
	private void requestImageUrl(String ep_no,String ep_show_seq){
		mEpShowSeq = ep_show_seq;
		episodeRequest.getEpisodeViewerSea(ep_no,
				new BaseFail2CallBack<EpisodeSea>() {
					@Override
					public void onResultForData(EpisodeSea jRoot) {
						try {
							int result = jRoot.getResult();
							if (result == 0) {
								// 성공했을때 실행
								DataEpisode obj = jRoot.getData().get(0);
								if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
									arr_url = obj.contents_url_id.split(",");
								}else {
									arr_url = obj.contents_url.split(",");
								}

								new DownloadFileFromURL().execute();
							} else {
								MelvivioApp.getErrorMessage(context, jRoot.getRetcode());
							}

						} catch (Exception e) {
							hideProgress();
							e.printStackTrace();
							CommonUtil.showToast(
									getString(R.string.msg_fail_dataloading),
									context);
						}
					}

					@Override
					public void onResultFailLoading() {
						hideProgress();
						CommonUtil.showToast(
								getString(R.string.msg_fail_dataloading),
								context);
					}

					@Override
					public void onResultFail(Throwable error) {
						hideProgress();
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}
				});
	}

	/**
	 * Background Async Task to download file
	 * */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		/**
		 * Filled in step with arr_url, so page i is added just before it is fetched by get(i).
		 */
		private final ArrayList<String> arr_pics = new ArrayList<String>();

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ShowActivitySea.this);
			pDialog.setTitle("#"+mEpShowSeq+" "+mTitle);
			pDialog.setMessage(getString(R.string.msg_episode_download2));
			pDialog.setIndeterminate(false);
			// The bar's maximum is the number of urls, one step per page.
			pDialog.setMax(arr_url.length);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.show();
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			try {
				// A fresh key is derived for every download and kept in the static secretKeySpec.
				secretKeySpec = FileUtils.generateKey(CODE.ENC_PASSWORD);
				for (int i = 0; i < arr_url.length; i++) {
                    // The query starting at "?__token" is cut off before the extension is taken,
                    // so "p3.png?__token=x" gives ".png".
                    String exist = arr_url[i].split("\\?__token")[0];
                    exist = "." + exist.substring(
							(exist.length() - 3),
							exist.length());

					arr_pics.add(arr_url[i]);

					// 제목수정
					ep_title = ep_title.trim().replace(" / ", "").replace("/", "");
					// Example: filesDir/Melvivio/<title>/3_EpTitle_90/imagefile0.png. The title line
					// above removes " / " and "/" ("A / B" becomes "AB") so the title stays a
					// single folder name.
					String path = context.getFilesDir().getAbsolutePath() + "/Melvivio/" + mTitle + "/" + mEpShowSeq
							+ "_" + ep_title + "_" + mExpireDate;
					String fileName = "imagefile" + i + exist;

					fullPath = path + "/" + fileName;
					file = new File(path);

					// Non-jpg pages are written byte for byte from the connection; any failure
					// returns null at once, which shows the failure toast, and pages already
					// written are not removed here.
					if(!".jpg".equals(exist)) {
						HttpURLConnection connection = null;
						try {
							URL url = new URL(arr_pics.get(i));
							connection = (HttpURLConnection) url.openConnection();
							connection.setDoInput(true);
							connection.connect();

							InputStream input = connection.getInputStream();
							FileUtils.writeFile(file.getAbsolutePath(), fileName, FileUtils.inputStreamToByteArray(input));
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}  finally{
							if (connection!= null) {
								connection.disconnect();
							}
						}
					} else {
						// Jpg pages are decoded and re-encoded, with the height-to-width ratio in
						// the name and "p" for the dot. Example: 800 wide and 2400 high gives
						// 3.00, so "imagefile0_3p00.jpg".
						bitmap = FileUtils.getBitmapFromURL(arr_pics.get(i));
						float ratio = bitmap.getHeight()
								/ (bitmap.getWidth() * 1.000f);
						String fixRatio = String.format("%.2f", ratio);
						fixRatio = fixRatio.replace(".", "p");
						fileName = "imagefile" + i + "_" + fixRatio + exist;
						// fullPath is rebuilt with the new name because the encryption step below
						// reads the file back from fullPath.
						fullPath = path + "/" + fileName;
						FileUtils.writeFile(file.getAbsolutePath(), fileName,
								UtilBitmap.bitmapToByteArray(bitmap));
					}

					// encrypt the stored file
					imgIncode = FileUtils.fileToByte(FileUtils
							.getStream(fullPath));
					// The plain file is read back, encrypted with the key and CODE.ivBytes, and
					// written again under the same name through writeFile2.
					imgIncode = AESCrypt.encrypt(secretKeySpec, CODE.ivBytes,
							imgIncode);
					FileUtils
							.writeFile2(file.getAbsolutePath(), fileName,
									imgIncode);
					// The dialog shows MelvivioApp.DOWNLOAD_COUNT, not the loop index. The counter
					// is reset to 0 in onPostExecute.
					publishProgress("" + MelvivioApp.DOWNLOAD_COUNT);
				}
				return "";
			} catch (Exception e) {
				Log.e("Error: ", e.getMessage());
				FirebaseCrash.report(new Exception(TAG + " DownloadFileFromURL : fullPath : " + fullPath + ", message : " + e.getMessage()));
			}

			return null;
		}

		/**
		 * Updating progress bar
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			pDialog.dismiss();

			// arr_pics here is this task's own list of the downloaded page urls.
			arr_pics.clear();
			MelvivioApp.DOWNLOAD_COUNT = 0;

			// A non-null result means the loop finished every page; null means a page failed.
			if (file_url != null) {
				CommonUtil.showToast(getString(R.string.msg_success_download),
						context);
			} else {
				CommonUtil.showToast(getString(R.string.msg_fail_dataloading),
						context);
			}

		}

	}

	/**
	 * Fades an image in over 1000 ms the first time its URI finishes loading; the static
	 * synchronized list remembers shown URIs across instances until onDestroy clears it.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 1000);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * On success sets is_like and the filled icon so the next tap cancels; a refused request shows
	 * the server message when there is one and leaves the state unchanged.
	 */
	public void sendLikeEpisode(String cno, String ep_no) {
		episodeRequest.setLikeEpisodeSea(cno, ep_no,
				new BaseFail2CallBack<DataLike>() {
					@Override
					public void onResultForData(DataLike jRoot) {
						if (jRoot.isResult()) {
							is_like = true;
							btn_like.setImageResource(R.drawable.icon_like_select);

						} else {
							if (jRoot.getMsg() != null) {
								CommonUtil.showToast(jRoot.getMsg(), context);
							}

						}
					}

					@Override
					public void onResultFailLoading() {
						CommonUtil.showToast(
								getString(R.string.msg_fail_dataloading),
								context);
					}

					@Override
					public void onResultFail(Throwable error) {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}
				});
	}

	/**
	 * Mirror of sendLikeEpisode: success clears is_like and restores the empty icon, so the next
	 * tap likes again.
	 */
	public void cancelLikeEpisode(String cno, String ep_no) {
		episodeRequest.setLikeCancelEpisodeSea(cno, ep_no,
				new BaseFail2CallBack<DataLike>() {
					@Override
					public void onResultForData(DataLike jRoot) {
						if (jRoot.isResult()) {
							is_like = false;
							btn_like.setImageResource(R.drawable.icon_like);
						} else {
							if (jRoot.getMsg() != null) {
								CommonUtil.showToast(jRoot.getMsg(), context);
							}
						}
					}

					@Override
					public void onResultFailLoading() {
						CommonUtil.showToast(
								getString(R.string.msg_fail_dataloading),
								context);
					}

					@Override
					public void onResultFail(Throwable error) {
						CommonUtil.showToast(getString(R.string.msg_error_server),
								context);
					}
				});
	}

	private BuyEpisodeDialog buyEpisodeDialog;

	/**
	 * Purchase chooser opened on the first refusal in loadEpCheck; an outside tap does not close
	 * it, so the user must pick a button.
	 */
	private void buyEpisodeAlertSea(final String epNo, String direct) {
		View innerView = getLayoutInflater().inflate(
				R.layout.dialog_buy_episode_sea, null);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(innerView);
		dialog.setCanceledOnTouchOutside(false);
		ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
		dialog.show();
		TextView tv_title = (TextView) innerView
				.findViewById(R.id.tv_title);
		TextView tv_sub_title = (TextView) innerView
				.findViewById(R.id.tv_sub_title);
		Button btn_pay_coin = (Button) innerView
				.findViewById(R.id.btn_pay_coin);
		Button btn_pay_ticket = (Button) innerView
				.findViewById(R.id.btn_pay_ticket);
		Button btn_charge_ticket = (Button) innerView
				.findViewById(R.id.btn_charge_ticket);

		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			tv_title.setText("Ini episode berbayar.\nSilakan pilih metode pembayaran!");
			tv_sub_title.setText("Maksimal penambahan 5 tiket/hari");

			btn_pay_coin.setText("Koin");
			btn_pay_ticket.setText("TIKET");
			btn_charge_ticket.setText("DAPATKAN TIKET GRATIS");
		} else {
			tv_title.setText(getString(R.string.msg_popup_tiket1));
			tv_sub_title.setText(getString(R.string.msg_popup_tiket2));

			btn_pay_coin.setText(getString(R.string.str_pay_coin));
			btn_pay_ticket.setText(getString(R.string.str_pay_ticket));
			btn_charge_ticket.setText(getString(R.string.str_charge_ticket));
		}

		// The coin button repeats the check for the same episode and direction while
		// isShowEpisodeBuyPopup is still set, which leads loadEpCheck to the coin alert or the
		// price confirmation.
		innerView.findViewById(R.id.btn_pay_coin).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadEpCheck(epNo, direct);
						dialog.dismiss();
					}

				});
		// The ticket and charge buttons clear the flag and ask for the reward-ad status in pay or
		// charge mode.
		innerView.findViewById(R.id.btn_pay_ticket).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isShowEpisodeBuyPopup =false;
						requestAdStatus("pay");
						dialog.dismiss();
					}

				});
		innerView.findViewById(R.id.btn_charge_ticket).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isShowEpisodeBuyPopup =false;
						requestAdStatus("charge");
						dialog.dismiss();
					}

				});
		// Closing clears the flag, so the next refusal opens this chooser again.
		innerView.findViewById(R.id.iv_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isShowEpisodeBuyPopup =false;

						dialog.dismiss();
					}

				});

	}

	/**
	 * Shows the remaining ticket count passed in from requestAdStatusResult and spends one through
	 * requestBuyEpisodeTicket on confirm.
	 */
	public void payTicketAlert(int remainTiket) {
		View innerView = getLayoutInflater().inflate(
				R.layout.dialog_pay_ticket_sea, null);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(innerView);
		dialog.setCanceledOnTouchOutside(true);
		ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
		dialog.show();
		TextView tv_title = (TextView) innerView
				.findViewById(R.id.tv_title);
		TextView tv_remain_ticket = (TextView) innerView
				.findViewById(R.id.tv_remain_ticket);
		TextView tv_sub_title = (TextView) innerView
				.findViewById(R.id.tv_sub_title);
		Button btn_confirm = (Button) innerView
				.findViewById(R.id.btn_confirm);
		Button btn_cancel = (Button) innerView
				.findViewById(R.id.btn_cancel);

		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			tv_title.setText("Untuk membaca episode ini, diperlukan 1 tiket. Lanjutkan?");
			tv_sub_title.setText("Masa berlaku tiket hanya 5 hari. Segera gunakan tiket Anda!");
			tv_remain_ticket.setText("Jumlah tiket yang dimiliki : "+remainTiket+" buah");

			btn_confirm.setText("OK");
			btn_cancel.setText("Batal");
		} else {
			tv_title.setText(getString(R.string.msg_pay_ticket1));
			tv_sub_title.setText(getString(R.string.msg_pay_ticket3));
			tv_remain_ticket.setText(getString(R.string.msg_pay_ticket2)+" "+ remainTiket+" "+getString(R.string.str_count));

			btn_confirm.setText(getString(R.string.str_confirm));
			btn_cancel.setText(getString(R.string.str_cancel));
		}

		innerView.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestBuyEpisodeTicket();
						dialog.dismiss();
					}

				});
		innerView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});
		innerView.findViewById(R.id.iv_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});

	}

	public void requestBuyEpisodeTicket(){
		// Uses MelvivioApp.DATA_EPISODE.ep_no, which loadEpCheck points at the episode being bought.
		// On success the episode opens, as in BookActivitySea. Failures show the retcode text.
		episodeRequest.purchaseEpisodeTicketSea(new BaseDataCallBack<RewardAd>() {
			@Override
			public void onResultForData(RewardAd body) {
				if (body != null && body.getResult() == 0) {
					showEp(MelvivioApp.DATA_EPISODE.ep_no);
				} else if (body != null) {
					CommonUtil.showToast(MelvivioApp.getErrorMessage(context, body.getRetcode()), context);
				}
			}
		});


	}

	/**
	 * type is "pay" or "charge"; the server's reply goes to requestAdStatusResult with the same
	 * type.
	 */
	public void requestAdStatus(final String type) {

		episodeRequest.getRewardAdStatusSea(new BaseDataCallBack<RewardAd>() {
			@Override
			public void onResultForData(RewardAd body) {
				requestAdStatusResult(body,type);
			}
		});

	}

	/**
	 * Only result 0 with retcode "00" acts, and mAdType is replaced first. Pay with adCount 2
	 * opens the ticket dialog with 2; adCount 0 and adTodayCount 0 shows the daily-limit toast;
	 * adCount 0 and adTodayCount 3 offers a reward ad. Charge skips the ticket count. A nonzero
	 * result shows nothing.
	 */
	public void requestAdStatusResult(RewardAd body,String type){

		if (body.getResult() == 0) {
			if ("00".equals(body.getRetcode())) {
				mAdType = body.getAdType();

				if ("pay".equals(type)) {
					if (body.getAdCount() > 0) {
						payTicketAlert(body.getAdCount());
					} else if (body.getAdTodayCount() == 0) {
						if("in".equals(CommonUtil.read(context,CODE.CURRENT_LANGUAGE,"in"))) {
							CommonUtil.showToast("Hari ini Anda telah menonton 5 video.\nAnda bisa menambah tiket lagi besok.\nMaksimal penambahan 5 tiket/hari", context);
						}else {
							CommonUtil.showToast(getString(R.string.msg_reward_disable), context);
						}
					} else {
						// 충전하러 가기
						chargeTicketAlert();
					}
				} else if ("charge".equals(type)) {
					if (body.getAdTodayCount() == 0) {
						if("in".equals(CommonUtil.read(context,CODE.CURRENT_LANGUAGE,"in"))) {
							CommonUtil.showToast("Hari ini Anda telah menonton 5 video.\nAnda bisa menambah tiket lagi besok.\nMaksimal penambahan 5 tiket/hari", context);
						}else {
							CommonUtil.showToast(getString(R.string.msg_reward_disable), context);
						}
					} else {
						// 충전하러 가기
						chargeTicketAlert();
					}
				}
			} else {
				CommonUtil.showToast(MelvivioApp.getErrorMessage(context, body.getRetcode()), context);
			}
		}


	}

	/**
	 * Offers a reward video; confirm runs runRewardAd, and cancel, close or an outside tap dismiss
	 * it.
	 */
	public void chargeTicketAlert() {
		View innerView = getLayoutInflater().inflate(
				R.layout.dialog_charge_ticket_sea, null);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(innerView);
		dialog.setCanceledOnTouchOutside(true);
		ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes((WindowManager.LayoutParams) params);
		dialog.show();
		TextView tv_title = (TextView) innerView
				.findViewById(R.id.tv_title);
		TextView tv_wifi = (TextView) innerView
				.findViewById(R.id.tv_wifi);
		TextView tv_sub_title = (TextView) innerView
				.findViewById(R.id.tv_sub_title);
		Button btn_confirm = (Button) innerView
				.findViewById(R.id.btn_confirm);
		Button btn_cancel = (Button) innerView
				.findViewById(R.id.btn_cancel);

		if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
			tv_title.setText("Anda bisa mendapatkan tiket gratis dengan melihat video iklan.");
			// tv_wifi receives text only in the "in" branch; otherwise it keeps its layout text.
			tv_wifi.setText("* Penggunaan paket data mungkin berlaku\njika tidak menggunakan WIFI !!");
			tv_sub_title.setText("Mendapatkan tiket maksimal 5 perhari");

			btn_confirm.setText("OK");
			btn_cancel.setText("Batal");
		} else {
			tv_title.setText(getString(R.string.msg_charge_ticket1));
			tv_sub_title.setText(getString(R.string.msg_charge_ticket2));

			btn_confirm.setText(getString(R.string.str_confirm));
			btn_cancel.setText(getString(R.string.str_cancel));
		}

		innerView.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						runRewardAd();
						dialog.dismiss();
					}

				});
		innerView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});
		innerView.findViewById(R.id.iv_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});

	}

	/**
	 * Tries the ad network named by mAdType, falls back to the other when the first is not ready,
	 * and shows a toast when neither can play; each fallback is reported to Firebase Crash. Any
	 * other mAdType does nothing.
	 */
	private void runRewardAd() {

		switch (mAdType) {
			case "unity":
				if (UnityAds.isReady("rewardedVideo")) {
					UnityAds.show(this, "rewardedVideo");
				} else {
					// fall back to pokkt when unity is not ready
					if (MainActivitySea.isPokktInitialised) {
						PokktManager.showAd(context, MainActivitySea.videoAdConfig);
					} else if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
						CommonUtil.showToast("Tidak dapat loading video karena jaringan bermasalah. Silakan coba lagi.", context);
					} else {
						CommonUtil.showToast(getString(R.string.err_disable_ad), context);
					}
					FirebaseCrash
							.report(new Exception(
									TAG
											+ "runRewardAd unity fail"));
				}
				break;
			case "pokkt":
				if (MainActivitySea.isPokktInitialised) {
					PokktManager.showAd(context, MainActivitySea.videoAdConfig);
				} else {
					// fall back to unity when pokkt is not initialised
					if (UnityAds.isReady("rewardedVideo")) {
						UnityAds.show(this, "rewardedVideo");
					} else if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))) {
						CommonUtil.showToast("Tidak dapat loading video karena jaringan bermasalah. Silakan coba lagi.", context);
					} else {
						CommonUtil.showToast(getString(R.string.err_disable_ad), context);
					}
					FirebaseCrash
							.report(new Exception(
									TAG
											+ "runRewardAd pokkt fail"));
				}
				break;
			default:
				break;
		}
	}

}
