/*
 * Lets the user type a search term in the toolbar, posts it to the server's search URL and shows
 * the returned books in a list. Tapping a row opens BookActivity with that book's cid, ctype and
 * title. The stored IS_SEA flag switches the locale, the analytics screen-name suffix, the hint
 * text, the row layout, the extra request parameters and the error display. The keyboard search
 * action and the search button both go through seaerch(), which rejects a blank term before
 * loadData() clears the list and sends the request. A sequence counter makes sure only the newest
 * request's response changes the list.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.DataBookAdapter;
import com.melvivio.comics.google.data.DataBook;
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

@SuppressWarnings("deprecation")
public class SearchActivitySea extends AppCompatActivity{
	private final String TAG = SearchActivitySea.class.getSimpleName();
	private Context context;
	private ListView listView;
	private DataBookAdapter adapter;
	private EditText ed_search;
	/**
	 * The adapter is built on this same list, so changing it and then calling notifyDataSetChanged
	 * is how the ListView gets refreshed.
	 */
	private ArrayList<DataBook> arr_search = new ArrayList<>();
	/**
	 * Goes up by one for each request sent; each response handler compares it with the value it
	 * captured and ignores itself if they differ.
	 */
	private int searchSeq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_sea);
		
		context = this;

		// 设置语言
		if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
			CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		}

		//analytics
		String screenName = "작품명/작가명 검색";
        // With IS_SEA on, a stored language of "in" gives the suffix "_ID" and any other language
        // gives "_KR"; with it off the name has no suffix.
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
            if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
				screenName += "_ID";
			}else{
				screenName += "_KR";
			}
        }
		Tracker tracker = ((MelvivioApp)getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// set actionbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setElevation(0F);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// SEARCH WEDGET PART
		ed_search = (EditText) toolbar.findViewById(R.id.ed_search);
		if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
			ed_search.setHint(getString(R.string.str_title_writer));
		}
		
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the IME search action is consumed; other actions return false, so the
				// default editor handling still runs.
				if(actionId== EditorInfo.IME_ACTION_SEARCH){
					seaerch();
					CommonUtil.downKeyboard(context, ed_search);
					handled = true;
				}
				return handled;
			}
		});
		
		Button btn_search = (Button) toolbar.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				seaerch();
				CommonUtil.downKeyboard(context, ed_search);
			}
		});

		// LOAD PART
		listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(1);
		if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
			adapter = new DataBookAdapter(context, R.layout.cell_book_white, arr_search);
		}else{
			adapter = new DataBookAdapter(context, R.layout.cell_book, arr_search);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts any header rows so the list position matches the index in arr_search;
				// with no headers the two are the same.
				int tempPosition = position - listView.getHeaderViewsCount();
				DataBook bookData = arr_search.get(tempPosition);
				Intent intent= new Intent(context, BookActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", bookData.cno);
                bundle.putString("ctype", bookData.ctype);
                bundle.putString("title", bookData.title);
                intent.putExtras(bundle);
				startActivity(intent);
			}
		});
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
	
	private void seaerch(){
		// The term is trimmed, so input made only of spaces counts as empty and shows the toast
		// instead of sending a request.
		String searchStr = ed_search.getText().toString().trim();
		if (searchStr.equalsIgnoreCase("")) {
			CommonUtil.showToast(getString(R.string.msg_empty_search_word), context);
		} else {
			loadData(searchStr);
		}
	}
	
	private void loadData(String searchStr){
		// Old results are cleared right away, so they are not shown while the new request is still
		// pending.
		arr_search.clear();
		adapter.notifyDataSetChanged();
		// Pre-increment, so the first search gets seq 1, the next one 2, and so on.
		final int seq = ++searchSeq;
		
		//make parameter
		AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
		RequestParams params = new RequestParams();
		if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
			params.put("device", CommonUtil.read(context, CODE.LOGIN_DEVICE, "google"));
			params.put("showadult", "1");
	        String language;
			// Turns the app's language code into the request's lang value: "in" becomes "id" and
			// anything else becomes "ko".
			if ("in".equals(CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"))){
				language = "id";
			}else{
				language = "ko";
			}
			params.put("lang", language);
		}
		params.put("K", searchStr);

		myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getSearcUrl(context), params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Drops a stale reply. For example, if search A gets seq 1 and search B gets seq
				// 2, a late reply for A sees 1 != 2 and returns without touching the list.
				if (seq != searchSeq) return;
                try {
                	String jsonStr = new String(responseBody);
                	Log.e(TAG, "loadData : " + jsonStr);
	                final JSONObject jRoot = new JSONObject(jsonStr);
	                String msg = "";
	                if (!jRoot.isNull("msg")) {
	                	msg = jRoot.getString("msg");
					}
	                
	                // A result of 0 means success. A missing result field, like a missing contents
	                // or retcode field, throws JSONException and ends in the load-failure toast
	                // below.
	                int result = jRoot.getInt("result");
                    if (result == 0) {
                        JSONArray jarr_contents = jRoot.getJSONArray("contents");						
                        
                        // CommonUtil.addList gets the contents array and the shared list; the
                        // adapter is notified afterwards so the rows are redrawn.
                        CommonUtil.addList(context, jarr_contents, arr_search);
                        adapter.notifyDataSetChanged();
					} else {
						if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
							// In SEA mode the error text is found from the server's retcode, not
							// from msg.
							MelvivioApp.getErrorMessage(context, jRoot.getString("retcode"));
						}else{
							// Outside SEA mode the server's own msg is shown if there is one,
							// otherwise a generic error message.
							if (!"".equals(msg)) {
								CommonUtil.showToast(msg, context);
							} else {
								CommonUtil.showToast(getString(R.string.msg_error_common), context);
							}
						}
					}
                } catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
    			}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Applies the same staleness check as onSuccess, so a failed older request raises
				// no toast once a newer search has started.
				if (seq != searchSeq) return;
				error.printStackTrace();
				CommonUtil.showToast(getString(R.string.msg_error_server), context);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home/up item closes the screen, but true is returned for every item.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return true;
	}
}
