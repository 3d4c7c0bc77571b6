/*
 * Shows a paged list of notices, and each one expands in place to show its HTML body. onCreate
 * sets up the list, its adapter and a scroll listener, then loads page 1; the scroll listener asks
 * for the next page once the last row comes into view. requestServer appends each page's items to
 * arr_notice, which the inner ListAdapter reads directly. The page, nextPage and loadingYn fields
 * stop the scroll listener from starting a second request while one is pending, and they step the
 * page back when the server reports an error or the call fails. Tapping a row's header flips that
 * item's isExpansion flag and redraws the list.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataNotice;
import com.melvivio.comics.google.model.Notice;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeActivity extends BaseActivity {
	private final String TAG = NoticeActivity.class.getSimpleName();
	public static String LOGIN_YN = "N";
	/**
	 * The adapter is built on this same list, so items appended here appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<DataNotice> arr_notice = new ArrayList<>();
	private ListAdapter adapter;
	/**
	 * 1-based page number sent to the server; it goes up before a scroll-triggered request and
	 * back down when that request fails, never below 1.
	 */
	private int page = 1;
	/**
	 * Stays false until a response reports more pages; while false the scroll listener never asks
	 * for another page.
	 */
	private boolean nextPage = false;
	/**
	 * True from the moment a request is enqueued until one of its callbacks runs.
	 */
	private boolean loadingYn = false;
	private ListView listView;
	/**
	 * Index just past the last visible row as of the previous scroll callback; onScroll fires
	 * repeatedly for the same position, so the listener acts only when this boundary moves.
	 */
	private int lastPosition = 0;
	private Toolbar toolbar;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// Falls back to "in" when no language has been stored.
		CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		MelvivioApp app = (MelvivioApp) getApplication();
		APIUtil.setTracker(app, "공지사항_ID");

		listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(0);
		adapter = new ListAdapter(context, R.layout.cell_notice, arr_notice);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with 10 rows loaded, first visible row 6 and 4 rows visible give 10,
				// which reaches totalItemCount, so if nextPage is true and nothing is loading,
				// page goes from 1 to 2 and that page is fetched.
				if((lastPosition != (firstVisibleItem+visibleItemCount))) {
					lastPosition = firstVisibleItem+visibleItemCount;
					if (lastPosition >= totalItemCount) {
						if(!loadingYn && nextPage) {
							page++;
							requestServer();
						}
					}
				}
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);

		setActionbarTheme(toolbar, tv_title, "Pemberitahuan");

		// Initial load of page 1; later pages are requested only by the scroll listener.
		requestServer();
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
	}

	@Override
	protected void onPause(){
		super.onPause();
	}

	//获取数据
	private void requestServer() {
		// No request once the activity is finishing, since the progress dialog and the callbacks
		// work on this activity.
		if (!isFinishing()) {
			showProgress(this);
			loadingYn = true;
			ServerUtil.service.getNotice(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, page+"").enqueue(new retrofit2.Callback<Notice>() {
				@Override
				public void onResponse(Call<Notice> call, Response<Notice> response) {
					// Cleared first, so a later scroll can request again even if the processing
					// below throws.
					loadingYn = false;
					try {
						if(response != null && response.isSuccessful()) {
							Notice notice = response.body();
							if (notice.getResult() == 0) {
								// "0" in any letter case means no further page and any other value
								// means there is one; an absent field leaves the previous state
								// unchanged.
								if(notice.getNextpage() != null) {
									nextPage= !"0".equalsIgnoreCase(notice.getNextpage());
								}
								// An empty or missing list leaves the screen as it is.
								if (notice.getNotice() != null && notice.getNotice().size() > 0) {
									for(int i=0; i<notice.getNotice().size(); i++) {
										DataNotice data = notice.getNotice().get(i);
										// Newly loaded items start collapsed.
										data.isExpansion = false;
										arr_notice.add(data);
									}

									adapter.notifyDataSetChanged();
								}

							} else {
								// Undoes the increment, so the next scroll to the end asks for the
								// same page again.
								if (page > 1) page--;
								CommonUtil.showToast(MelvivioApp.getErrorMessage(context, notice.getRetcode()), NoticeActivity.this);
							}

							hideProgress();

						} else {
							if (page > 1) page--;
							hideProgress();
							CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", NoticeActivity.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
						hideProgress();
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", NoticeActivity.this);
					}
				}
				@Override
				public void onFailure(Call<Notice> call, Throwable t) {
					if (page > 1) page--;
					loadingYn = false;
					hideProgress();
					t.printStackTrace();
					CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", NoticeActivity.this);
				}
			});
		}
	}

	/**
	 * An inner class, so its click handler can redraw through the activity's adapter field; data
	 * is the activity's arr_notice list.
	 */
	public class ListAdapter extends ArrayAdapter<DataNotice> {
		Context context;
		int layoutResourceId;
		private ArrayList<DataNotice> data;

		public ListAdapter(Context context, int layoutResourceId, ArrayList<DataNotice> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			Holder holder = null;

			// Views are looked up once per inflated row and cached in its tag, so recycled rows
			// skip findViewById.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new Holder();

				holder.lay_subject = (LinearLayout) row.findViewById(R.id.lay_subject);
				holder.txt_subject = (TextView) row.findViewById(R.id.txt_subject);
				holder.img_expen = (ImageView) row.findViewById(R.id.img_expen);
				holder.txt_date = (TextView) row.findViewById(R.id.txt_date);
				holder.txt_content = (TextView) row.findViewById(R.id.txt_content);

				row.setTag(holder);

			} else {
				holder = (Holder) row.getTag();
			}

			if(data != null && data.size() > 0) {
				final DataNotice itemData = data.get(position);

				// The listener is set again on every bind, so a recycled row toggles the item it
				// now shows, not the one it was first inflated for.
				holder.lay_subject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemData.isExpansion = !itemData.isExpansion;
						// Redrawing the list makes the row pick up the new arrow icon and content
						// visibility.
						adapter.notifyDataSetChanged();

					}
				});

				// Both states are set explicitly because a recycled row may still carry the
				// previous item's visibility.
				if(itemData.isExpansion) {
					holder.img_expen.setImageResource(R.drawable.ic_cir_arrow_up);
					holder.txt_content.setVisibility(View.VISIBLE);
				} else {
					holder.img_expen.setImageResource(R.drawable.ic_cir_arrow_down);
					holder.txt_content.setVisibility(View.GONE);
				}

				holder.txt_subject.setText(itemData.subject_id);
				// The body is parsed as HTML before display.
				holder.txt_content.setText(Html.fromHtml(itemData.content_id));
				holder.txt_date.setText(itemData.reg_date);
			}

			return row;
		}

		class Holder {
			LinearLayout lay_subject;
			TextView txt_subject;
			ImageView img_expen;
			TextView txt_date;
			TextView txt_content;
		}
	}
}
