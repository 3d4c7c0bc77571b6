/*
 * Shows a paged FAQ list fetched from the server, filtered by category, whose rows expand to show
 * answers, plus a button that opens an online inquiry form for logged-in users. onCreate wires the
 * list header, adapter and scroll listener, then calls loadData for page 1. Scrolling to the end
 * raises page and calls loadData again while nextPage is true and no load is running. Picking a
 * category runs initLoad, which resets the paging state and reloads. Each request carries a number
 * from loadSeq, so only the newest response touches the shared arr_notice, page, nextPage and
 * loadingYn.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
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
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.igaworks.IgawCommon;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity {
	public static String LOGIN_YN = "N";
	private ListAdapter adapter;

	private Toolbar toolbar;
	private TextView tv_title;

	private ListView listView;
	/**
	 * Parallel to cateCodes by index, so both arrays must keep the same length and order; picking
	 * item 2 ("결제&환불") sends cat "03".
	 */
	final CharSequence[] cateStrs = { "자주묻는질문", "회원정보", "결제&환불", "서비스이용", "모바일/앱"};
	final CharSequence[] cateCodes = { "01", "02", "03", "04", "05"};
	
	private TextView txt_category;
	private ArrayList<DataNotice> arr_notice = new ArrayList<DataNotice>();
	private int page = 1;
	private boolean nextPage = false; // 다음 데이터가 있는지
	private boolean loadingYn = false; // 데이터 로딩 중
	/**
	 * Each request captures its own value of this counter, and a response is applied only if that
	 * value still equals loadSeq.
	 */
	private int loadSeq = 0; // 가장 최근 요청 번호
	/**
	 * Index just past the last visible row; onScroll acts only when this changes, so repeated
	 * callbacks at the same position do not trigger extra loads.
	 */
	private int lastPosition = 0;
	/**
	 * Starts at "01", matching the first dialog entry, so the first load asks for that category.
	 */
	private String category = "01";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		// 화면 분석을 위한 화면 이름 설정하기
		t.setScreenName(getString(R.string.str_customer_service_center));

		// 화면 뷰 히트 보내기
		t.send(new HitBuilders.ScreenViewBuilder().build());

		listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(0);
		View header = getLayoutInflater().inflate(R.layout.header_help, null,
				false);
		// The header counts as a list item, so totalItemCount in onScroll is the row count plus
		// one.
		listView.addHeaderView(header);

		adapter = new ListAdapter(context, R.layout.cell_help, arr_notice);
		listView.setAdapter(adapter);

		txt_category = (TextView) header.findViewById(R.id.txt_category);
		LinearLayout lay_category = (LinearLayout)header.findViewById(R.id.lay_category); 
		lay_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCategoryDialog();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// With the header and 10 rows, totalItemCount is 11; firstVisibleItem 4 and
				// visibleItemCount 7 give 11, which meets the end test and requests page 2 if
				// nextPage is set and nothing is loading.
				if (lastPosition != firstVisibleItem + visibleItemCount) {
					lastPosition = firstVisibleItem + visibleItemCount;
					if (lastPosition >= totalItemCount && !loadingYn
							&& nextPage) {
						// The page is raised before the request; onFailure lowers it again so a
						// later scroll retries the same page.
						page++;
						loadData();
					}
				}
			}
		});

		findViewById(R.id.btn_qna).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 온라인 문의하기 클릭 후 문의사항 적기
				if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N")
						.equalsIgnoreCase("Y")) {
					// 로그인이 되어 있으면
					String appendUrl = CODE.CSFORM + "?uno=" 
							+ CommonUtil.read(context, CODE.LOCAL_user_no, "");
					Intent intent = new Intent(context, WebViewCsActivity.class);
					intent.putExtra("title", getString(R.string.str_csform));
					intent.putExtra("url", appendUrl);
					startActivity(intent);
				} else {
					// 로그인이 안된경우 alert 띄우기
					goLoginAlert(context);
				}
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		setActionbarTheme(toolbar, tv_title,
				getString(R.string.str_customer_service_center));

		// First request: page 1 of category "01", with nextPage false until the server says
		// otherwise.
		loadData();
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
		IgawCommon.startSession(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		IgawCommon.endSession();
	}
	
	private void showCategoryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		builder.setItems(cateStrs, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The category must be set before initLoad, because loadData reads it when
				// building the request.
				category = cateCodes[item].toString();
				txt_category.setText(cateStrs[item].toString());
				initLoad();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Clearing and notifying first empties the screen at once, and resetting lastPosition lets the
	 * scroll listener fire again for the new list.
	 */
	private void initLoad() {
		arr_notice.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		nextPage = false;
		loadingYn = false;
		lastPosition = 0;
		loadData();
	}
	private void loadData() {
		loadingYn = true;
		// Raising loadSeq here makes any request still in flight stale, so a late page 2 of the
		// old category cannot add rows after a switch.
		final int seq = ++loadSeq;
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		params.put("device", CODE.LOGIN_DEVICE);
		params.put("page", "" + page);
		params.put("cat", category);

		myClient.post(CODE.SERVER_URL + "faq.json.asp", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (seq != loadSeq) {
							return;
						}
						loadingYn = false;
						String jsonStr;
						try {
							jsonStr = new String(responseBody);
							JSONObject jRoot = new JSONObject(jsonStr);
							String msg = jRoot.getString("msg");
							// A result of 0 means success; nextpage "0" stops paging, and any
							// other value allows another page.
							if (jRoot.getInt("result") == 0) {
								if (jRoot.getString("nextpage")
										.equalsIgnoreCase("0")) {
									nextPage = false;
								} else {
									nextPage = true;
								}
								JSONArray jarr = jRoot.getJSONArray("faq");

								// Rows are appended, so page 2 follows page 1 in the same list the
								// adapter shows.
								for (int i = 0; i < jarr.length(); i++) {
									JSONObject jobj = jarr.getJSONObject(i);
									DataNotice data = new DataNotice();
									data.seq = jobj.getString("seq");
									data.subject = jobj.getString("subject");
									data.content = jobj.getString("content");
									data.reg_date = jobj.getString("reg_date");
									data.isExpansion = false;
									arr_notice.add(data);
								}
								adapter.notifyDataSetChanged();
							} else {
								// On a nonzero result the server's msg is shown if it is not
								// empty, otherwise a generic error.
								if (!"".equals(msg)) {
									CommonUtil.showToast(msg, context);
								} else {
									CommonUtil.showToast(getString(R.string.msg_error_common), context);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (seq != loadSeq) {
							return;
						}
						loadingYn = false;
						// Page 1 is never lowered, so the first page stays the floor for retries.
						if (page > 1) page--;
						error.printStackTrace();
						CommonUtil.showToast(getString(R.string.msg_error_server), context);
					}
				});
	}

	/**
	 * Shares arr_notice with the activity, so the activity's appends and clears show up after
	 * notifyDataSetChanged.
	 */
	public class ListAdapter extends ArrayAdapter<DataNotice> {
		int layoutResourceId;
		Context context;
		private ArrayList<DataNotice> data = null;

		public ListAdapter(Context context, int layoutResourceId,
				ArrayList<DataNotice> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row = convertView;
			Holder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new Holder();
				holder.lay_subject = (LinearLayout)row.findViewById(R.id.lay_subject);
				holder.txt_subject = (TextView)row.findViewById(R.id.txt_subject);
				holder.img_expen = (ImageView)row.findViewById(R.id.img_expen);
				holder.txt_content = (TextView)row.findViewById(R.id.txt_content);
				
				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}
			// ListView wraps this adapter to add the header, so position here already indexes
			// arr_notice without the header offset.
			final DataNotice itemData = data.get(position);
			// The listener is set again on each bind because a recycled row would otherwise still
			// toggle the item it showed before.
			holder.lay_subject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Expansion state lives on the data item, not the view, so it survives
					// scrolling and view recycling.
					itemData.isExpansion = !itemData.isExpansion;
					adapter.notifyDataSetChanged();
				}
			});
			// Both branches set the icon and the visibility, because a recycled row may carry the
			// other state from its previous item.
			if(itemData.isExpansion){
				holder.img_expen.setImageResource(R.drawable.icon_notice_close);
				holder.txt_content.setVisibility(View.VISIBLE);
			} else {
				holder.img_expen.setImageResource(R.drawable.icon_notice_open);
				holder.txt_content.setVisibility(View.GONE);
			}
			holder.txt_subject.setText(itemData.subject);
			holder.txt_content.setText(itemData.content);

			return row;
		}

		/**
		 * Kept in the row's tag so findViewById runs only when a row is first inflated.
		 */
		class Holder {
		    LinearLayout lay_subject;
		    TextView txt_subject;
		    ImageView img_expen;
			TextView txt_content;
		}
	}
	
}
