/*
 * Shows a paged list of books from the VIP zone request, sortable as "best" or "new" from a list
 * header, and loads the next page when the list stops scrolling at its bottom. onCreate binds the
 * layout, sends an analytics screen view, then builds the toolbar and list and makes the first
 * request. mList is shared with the adapter: requestServer fetches a page for the current mPage
 * and mOtype, and requestServerResult appends its books, updates mTotalPage and toggles the
 * subscription banner and a move-to-top footer. Taps on rows open BookActivity, and a tap on the
 * banner opens CoinActivity or a login alert.
 */
package com.melvivio.comics.google.page;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.BookAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.databinding.ActivityVipZoneBinding;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.model.VIPZone;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.onClickTask;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VIPZoneActivity extends BaseActivity {
	final String TAG = VIPZoneActivity.class.getSimpleName();
	private ActivityVipZoneBinding actBinding;
	View header;
	BookAdapter adapter;
	/**
	 * The adapter is built on this same list object, so appending here and calling
	 * notifyDataSetChanged is how new rows reach the screen.
	 */
	ArrayList<DataBook> mList = new ArrayList<>();
	/**
	 * Written by onScroll and read when scrolling stops, so paging happens only when the last row
	 * is in view.
	 */
	boolean lastItemVisibleFlag = false;
	/**
	 * 1-based page sent to the server; mTotalPage comes from the latest response and caps how far
	 * scrolling can page.
	 */
	int mPage = 1;
	int mTotalPage = 1;
	/**
	 * Sort key sent with every request; the header taps switch it.
	 */
	String mOtype = "best";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before setController, which reads actBinding.listview and the
		// toolbar.
		actBinding = (ActivityVipZoneBinding) DataBindingUtil.setContentView(this, R.layout.activity_vip_zone);
		actBinding.setActivity(this);
		actBinding.setClickTask(new onClickTask(this));

		// Assigned before setController because the adapter and the intents built there use
		// context.
		context = this;

		setTracker();
		setController();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume, so the badge reflects a flag that changed while another
		// screen was showing.
		if (MelvivioApp.IS_GET_NEW_GIFT) { // 신규 사은품 알림
			actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.VISIBLE);
		} else {
			actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.GONE);
		}
	}

	private void setTracker() {
		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName(getString(R.string.str_vip_zone));
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void setController() {
		setActionBarView();
		setMainView();
	}

	private void setMainView() {
		header = getLayoutInflater().inflate(R.layout.header_sort, null, false);
		// Added as a non-selectable header, so it takes list position 0 and every book row is
		// shifted down by one.
		actBinding.listview.addHeaderView(header, null, false);

		tv_new = (TextView) header.findViewById(R.id.tv_new);
		tv_best = (TextView) header.findViewById(R.id.tv_best);

		tv_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back to page 1 with isClear true replaces the list; the clear runs only
				// after a successful response, so a failed request leaves the old rows shown.
				mPage = 1;
				mOtype = "new";

				tv_new.setTextColor(ContextCompat.getColor(VIPZoneActivity.this, R.color.melvivio_purple_point));
				tv_best.setTextColor(ContextCompat.getColor(VIPZoneActivity.this, R.color.melvivio_black));

				requestServer(true);
			}
		});
		tv_best.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPage = 1;
				mOtype = "best";

				tv_new.setTextColor(ContextCompat.getColor(VIPZoneActivity.this, R.color.melvivio_black));
				tv_best.setTextColor(ContextCompat.getColor(VIPZoneActivity.this, R.color.melvivio_purple_point));

				requestServer(true);
			}
		});

		adapter = new BookAdapter(context, R.layout.cell_book, mList);
		actBinding.listview.setAdapter(adapter);

		actBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With one header, tapping list position 3 gives index 2 in mList.
				int speciess = position - actBinding.listview.getHeaderViewsCount();    // 실제 position

				if (mList != null && mList.size() > 0) {
					DataBook item = mList.get(speciess);
					Intent i = new Intent(context, BookActivity.class);
					Bundle bundle = new Bundle();

					bundle.putString("cid", item.cno);
					bundle.putString("ctype", item.ctype);
					bundle.putString("title", item.title);
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		});

		actBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 0 is AbsListView.SCROLL_STATE_IDLE.
				if (scrollState == 0) { //스크롤이 멈추었을 때, 현재 스크롤 위치가 가장 아래일 때
					if (lastItemVisibleFlag) {
						// With mPage 2 and mTotalPage 3 this asks for page 3; once mPage reaches
						// mTotalPage no further requests are made.
						if (mPage < mTotalPage) {
							mPage++;
							requestServer(false);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Counts include the header and any footer: first 8 plus visible 5 against a total
				// of 13 gives true.
				lastItemVisibleFlag = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
			}
		});
		
		// The first load uses page 1 and "best"; no clear is needed because the list is still
		// empty.
		requestServer(false);
	}

	private void setActionBarView() {
		setSupportActionBar(actBinding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 뒤로 가기 화살표
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);
	}

	private void requestServer(final boolean isClear) {
		// No dialog or request is started for an activity that is already closing.
		if (!isFinishing()) {
			showProgress(this);

			// Page and sort key are read from the fields at call time.
			Call<VIPZone> call = ServerUtil.service.getVIPZone("0", mPage, mOtype);
			call.enqueue(new Callback<VIPZone>() {
				@Override
				public void onResponse(Call<VIPZone> call, Response<VIPZone> response) {
					try {
						if (response != null && response.isSuccessful()) {
							if (isClear) {
								mList.clear();
							}
							VIPZone result = response.body();
							requestServerResult(result);
						} else {
							hideProgress();
						}
					} catch (Exception e) {
						e.printStackTrace();
						hideProgress();
					}
				}

				@Override
				public void onFailure(Call<VIPZone> call, Throwable t) {
					hideProgress();
					Log.e(TAG, "onFailure : " + t.getMessage());
				}
			});
		}
	}

	private void requestServerResult(VIPZone vipzone) {
		try {
			// Books are appended only when result is "0" and retcode is "00"; otherwise a
			// non-empty server message is shown as a toast.
			if ("0".equals(vipzone.getResult())) {
				if ("00".equals(vipzone.getRetcode())) {
					mList.addAll(vipzone.getFixed());
					adapter.notifyDataSetChanged();

					mTotalPage = vipzone.getTotalpage();

					// The banner is shown for isfixedUser "0" only when the image address is
					// non-empty; with an empty address its visibility is left as it was.
					if ("0".equals(vipzone.getIsfixedUser())) {
						if (!"".equals(MelvivioApp.KR_FIXCHARGE_IMG_VIPZONE)) {
							actBinding.ivVipBanner.setImageURI(MelvivioApp.KR_FIXCHARGE_IMG_VIPZONE);
							actBinding.ivVipBanner.setVisibility(View.VISIBLE);
						}
					} else { // 정액제 가입 유저는 안보이게 한다.
						actBinding.ivVipBanner.setVisibility(View.GONE);
					}

					// The footer appears once more than 5 books are listed, and the footer-count
					// check keeps it to one across later pages.
					if (mList.size() > 5) {
						FooterMoveTopBinding footerBinding = (FooterMoveTopBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.footer_move_top, null, false);
						footerBinding.setClickTask(new onClickTask(this, actBinding.listview));
						if (actBinding.listview.getFooterViewsCount() == 0) {
							actBinding.listview.addFooterView(footerBinding.getRoot());
						}
					}
				} else {
					if (!"".equals(vipzone.getMsg())) {
						CommonUtil.showToast(vipzone.getMsg(), this);
					}
				}

				// Every branch, including the catch, ends by hiding the progress dialog.
				hideProgress();
			} else {
				hideProgress();
				if (!"".equals(vipzone.getMsg())) {
					CommonUtil.showToast(vipzone.getMsg(), this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			hideProgress();
		}
	}

	/**
	 * A banner tap goes to CoinActivity with nextAction "show_fixcharge" only when the stored
	 * login flag is "Y" (read as "N" when unset); otherwise a login alert is shown.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_vip_banner: {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					Intent i = new Intent(context, CoinActivity.class);
					i.putExtra("nextAction", "show_fixcharge");
					startActivity(i);
				} else {
					goLoginAlert(this);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * Set from the header in setMainView; they stay null until then.
	 */
	TextView tv_new;
	TextView tv_best;
}
