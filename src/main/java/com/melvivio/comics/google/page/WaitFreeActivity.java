/*
 * Shows a paged list of wait-free books under a banner pager header, with a toolbar spinner that
 * jumps to other category screens. onCreate binds the layout and sends a screen view;
 * setActionBarView builds the toolbar and spinner, and setMainView adds the banner header,
 * attaches the adapter and makes the first request. Each response is appended to mList, the list
 * shared with the adapter, sets mTotalPage and, when banners are present, rebuilds the pager
 * adapter and indicator. Scrolling to the bottom raises mPage and requests again; a failed request
 * lowers it back. isFirstRequest tracks whether any answer has arrived yet and is handed to
 * checkNetworkConnection on row taps and failures.
 */
package com.melvivio.comics.google.page;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.BookAdapter;
import com.melvivio.comics.google.adapter.CommonBannerPagerAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.databinding.ActivityWaitFreeBinding;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.model.WaitFree;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.CustomCircleIndicator;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.onClickTask;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.draveza.service.Draveza;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitFreeActivity extends BaseActivity {
	final String TAG = WaitFreeActivity.class.getSimpleName();
	private ActivityWaitFreeBinding actBinding;
	View header;

	/**
	 * Found inside the header by setBannerController and filled later by setMainBannerView, so the
	 * header must be built before the first response arrives.
	 */
	ViewPager pagerHeader;
	CustomCircleIndicator indicatorHeader;

	CommonBannerPagerAdapter commonBannerPagerAdapter;
	ArrayList<DataBook> mList = new ArrayList<>();
	BookAdapter adapter;
	/**
	 * Stays true until the first response or failure and tells checkNetworkConnection whether
	 * anything has loaded yet.
	 */
	boolean isFirstRequest = true;
	boolean lastItemVisibleFlag = false;
	int mPage = 1;
	int mTotalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actBinding = (ActivityWaitFreeBinding) DataBindingUtil.setContentView(this, R.layout.activity_wait_free);
		actBinding.setActivity(this);
		actBinding.setClickTask(new onClickTask(this));

		context = this;

		setTracker();
		setController();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MelvivioApp.IS_GET_NEW_GIFT) { // 신규 사은품 알림
			actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.VISIBLE);
		} else {
			actBinding.iconToolbarDgray.ivGiftNew.setVisibility(View.GONE);
		}
	}

	private void setTracker() {
		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		t.setScreenName(getString(R.string.str_wait_free));
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	private void setController() {
		setActionBarView();
		setMainView();
	}

	private void setMainView() {
		// The header is added before setAdapter; on older platform versions ListView rejects
		// addHeaderView once an adapter is set.
		setBannerController();

		adapter = new BookAdapter(context, R.layout.cell_book, mList);
		actBinding.listview.setAdapter(adapter);

		actBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row opens only while network info is available; otherwise the network check
				// runs instead of opening the book.
				if (CommonUtil.getNetworkInfo(WaitFreeActivity.this) != null) {
					int speciess = position - actBinding.listview.getHeaderViewsCount();    // 실제 position

					// The header here is selectable, so a tap on it gives index -1 and is ignored,
					// as is a tap on the footer, whose index equals mList.size().
					if (mList != null && speciess >= 0 && speciess < mList.size()) {
						DataBook item = mList.get(speciess);
						Intent i = new Intent(context, BookActivity.class);
						Bundle bundle = new Bundle();

						bundle.putString("cid", item.cno);
						bundle.putString("ctype", item.ctype);
						bundle.putString("title", item.title);
						i.putExtras(bundle);
						startActivity(i);
					}
				} else {
					checkNetworkConnection(WaitFreeActivity.this, isFirstRequest, null);
				}
			}
		});

		actBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == 0) { //스크롤이 멈추었을 때, 현재 스크롤 위치가 가장 아래일 때
					if (lastItemVisibleFlag) {
						// The page is raised before the request; on failure requestServer lowers
						// it again, so mPage 3 failing returns to 2 and the next stop at the
						// bottom asks for page 3 again.
						if (mPage < mTotalPage) {
							mPage++;
							requestServer();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItemVisibleFlag = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
			}
		});

		Draveza.addScrollView(actBinding.listview);
		requestServer();
	}

	private void setBannerController() {
		header = getLayoutInflater().inflate(R.layout.header_common_banner_pager, null, false);

		// 베너 크기의 Height
		FrameLayout flayout = (FrameLayout) header.findViewById(R.id.fl_pager);
		ViewGroup.LayoutParams params = flayout.getLayoutParams();
		// Banner height is 47% of the device width: 1080 pixels wide gives (int) 507.6 = 507.
		params.height = (int) (CommonUtil.getDeviceWidth(context) * 0.47);
		flayout.setLayoutParams(params);

		pagerHeader = (ViewPager) header.findViewById(R.id.pager);
		indicatorHeader = (CustomCircleIndicator) header.findViewById(R.id.indicator);

		// The count check keeps the header to a single copy if this method runs again.
		if (actBinding.listview.getHeaderViewsCount() == 0) {
			actBinding.listview.addHeaderView(header);
		}
	}

	private void setActionBarView() {
		setSupportActionBar(actBinding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 뒤로 가기 화살표
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);
		setSpinner();
	}

	private void setSpinner() {
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.item_spiner, getResources().getStringArray(R.array.main_category));
		adapter.setDropDownViewResource(R.layout.item_spiner_dropdown);
		actBinding.spinner.setAdapter(adapter);
		// Position 2 is this screen's entry; the spinner reports that first selection to the
		// listener, where it falls to the default case and only recolors the text.
		actBinding.spinner.setSelection(2);

		actBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					// Child 0 is the view shown for the current selection; it is recolored on
					// every selection.
					TextView spinnerTV = (TextView) parent.getChildAt(0); // Spinner가 선택 상태 일 시 Text색을 바꾸기 위해 셀렉 상태가 아닐 시 박스 상태를 가져온다.
					if (spinnerTV != null) {
						spinnerTV.setTextColor(ContextCompat.getColor(WaitFreeActivity.this, R.color.melvivio_purple_point)); // Spinner가 선택 상태 일 시 글씨 퍼플로 불러오기
					}
					
					switch (position) {
						// Positions 3 and 1 reset the spinner to this screen's entry, open the
						// other screen and close this one; position 0 only closes this screen.
						case 3: {
							actBinding.spinner.setSelection(2);
							startActivity(new Intent(context, RankingActivity.class));
							finish();
							break;
						}
						case 1: {
							actBinding.spinner.setSelection(2);
							startActivity(new Intent(context, WebtoonComicsActivity.class));
							finish();
							break;
						}
						case 0: {
							finish();
							break;
						}
						default: {
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * There is no clear option here: every response is appended, and mPage steps back only when a
	 * page request fails.
	 */
	private void requestServer() {
		if (!isFinishing()) {
			showProgress(this);

			Call<WaitFree> call = ServerUtil.service.getWaitFree("0", mPage);
			call.enqueue(new Callback<WaitFree>() {
				@Override
				public void onResponse(Call<WaitFree> call, Response<WaitFree> response) {
					// Cleared on any HTTP response, successful or not.
					isFirstRequest = false;
					try {
						if (response != null && response.isSuccessful()) {
							WaitFree result = response.body();
							requestServerResult(result);
						} else {
							if (mPage > 1) {
								mPage--;
							}
							hideProgress();
						}
					} catch (Exception e) {
						e.printStackTrace();
						hideProgress();
					}
				}

				@Override
				public void onFailure(Call<WaitFree> call, Throwable t) {
					if (mPage > 1) {
						mPage--;
					}
					hideProgress();

					try {
						// Receives the flag before it is cleared, so a failure before any answer
						// is reported as a first-load failure.
						checkNetworkConnection(WaitFreeActivity.this, isFirstRequest, t);
						isFirstRequest = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void requestServerResult(WaitFree waitFree) {
		try {
			// Here result is compared as a number, and retcode as the string "00".
			if (waitFree.getResult() == 0) {
				if ("00".equals(waitFree.getRetcode())) {
					mList.addAll(waitFree.getWaitfree());
					adapter.notifyDataSetChanged();

					mTotalPage = waitFree.getTotalpage();

					// The banner adapter is rebuilt only when a response carries banners; a page
					// with an empty banner list leaves the current pager as it is.
					if (waitFree.getBanner().size() != 0) {
						// 메인 베너
						commonBannerPagerAdapter = new CommonBannerPagerAdapter(context, waitFree.getBanner(), true);
						setMainBannerView(waitFree.getBanner());
					}

					// Same footer rule as the rows: added after more than 5 books, and only while
					// no footer is present.
					if (mList.size() > 5) {
						FooterMoveTopBinding footerBinding = (FooterMoveTopBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.footer_move_top, null, false);
						footerBinding.setClickTask(new onClickTask(this, actBinding.listview));
						if (actBinding.listview.getFooterViewsCount() == 0) {
							actBinding.listview.addFooterView(footerBinding.getRoot());
						}
					}
				} else {
					if (!"".equals(waitFree.getMsg())) {
						CommonUtil.showToast(waitFree.getMsg(), this);
					}
				}

				hideProgress();
			} else {
				hideProgress();
				if (!"".equals(waitFree.getMsg())) {
					CommonUtil.showToast(waitFree.getMsg(), this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			hideProgress();
		}
	}

	/**
	 * Expects commonBannerPagerAdapter to be built from the same list first; the indicator gets
	 * one dot per banner and is linked to the pager after its count is set.
	 */
	private void setMainBannerView(ArrayList<DataBook> list) {
		pagerHeader.setAdapter(commonBannerPagerAdapter);

		pagerHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		pagerHeader.setAdapter(commonBannerPagerAdapter);

		pagerHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		indicatorHeader.setCount(list.size());
		indicatorHeader.setViewPager(pagerHeader);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// Gift box and my-book both require the stored login flag "Y", read as "N" when unset;
			// the my-book alert is skipped while the activity is finishing.
			case R.id.tv_giftbox: {
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(context, GiftBoxActivity.class));
				} else {
					goLoginAlert(this);
				}
				break;
			}
			case R.id.tv_myBook: {
				if (CommonUtil.read(this, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
					startActivity(new Intent(this, MyBookActivity.class));
				} else {
					if (!isFinishing()) {
						goLoginAlert(this);
					}
				}
				break;
			}
			// Search opens with no login check.
			case R.id.iv_search: {
				startActivity(new Intent(this, SearchActivity.class));
				break;
			}
			default: {
				break;
			}
		}
	}
}
