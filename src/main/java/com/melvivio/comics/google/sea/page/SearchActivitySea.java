/*
 * Searches books by keyword and opens the chosen result. onCreate sets up a toolbar with a search
 * field and a button, which both go through search(), and a result list whose taps start
 * BookActivitySea with the book's cno, ctype and title_id. search() rejects blank input and
 * otherwise calls requestServer, which clears the old results and keeps the newest call in
 * searchCall. Responses from a call that a newer search has replaced are ignored.
 */
package com.melvivio.comics.google.sea.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.model.EpisodeSea;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.adapter.DataBookSeaAdapter;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivitySea extends BaseActivity {
	private final String TAG = SearchActivitySea.class.getSimpleName();
	/**
	 * Backs the result adapter; requestServer empties it before each search.
	 */
	private ArrayList<DataBookSea> arr_search = new ArrayList<>();
	private DataBookSeaAdapter adapter;
	/**
	 * The most recent search call; each callback compares its own call with it and returns early
	 * on a mismatch.
	 */
	private Call<EpisodeSea> searchCall;
	/**
	 * Set to this activity at the start of onCreate, before any other use.
	 */
	private Context context;
	private EditText ed_search;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_sea);
		context = this;
		CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
		MelvivioApp app = (MelvivioApp) getApplication();
		APIUtil.setTracker(app, "작품명/작가명 검색_ID");

		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Locks this screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setElevation(0);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		ed_search = (EditText) toolbar.findViewById(R.id.ed_search);
		ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled here; returning false for other
				// actions leaves them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					CommonUtil.downKeyboard(context, ed_search);

					return true;
				}

				return false;
			}
		});

		Button btn_search = (Button) toolbar.findViewById(R.id.btn_search);
		btn_search.setBackgroundResource(R.drawable.ic_search);
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
				CommonUtil.downKeyboard(context, ed_search);
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(1);
		adapter = new DataBookSeaAdapter(context, R.layout.cell_book_white, arr_search);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts header rows so the position indexes arr_search.
				position = position - listView.getHeaderViewsCount();
				if(arr_search != null && arr_search.size() > 0) {
					DataBookSea book = arr_search.get(position);

					Intent intent = new Intent(context, BookActivitySea.class);
					Bundle bundle = new Bundle();
					// The book's identifiers and title are passed to the detail screen as string
					// extras.
					bundle.putString("cid", book.cno);
					bundle.putString("ctype", book.ctype);
					bundle.putString("title", book.title_id);
					intent.putExtras(bundle);
					startActivity(intent);
				}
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
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void search() {
		// Trimmed, so input made only of spaces counts as empty.
		String keyword = ed_search.getText().toString().trim();
		if(keyword.equalsIgnoreCase("")) {
			CommonUtil.showToast("Kata kunci kosong.", context);
		} else {
			requestServer(keyword);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home) {
			finish();
		}

		return true;
	}

	private void requestServer(String keyword) {
		if (!isFinishing()) {
			// Old results disappear as soon as a search starts, even if the new request then
			// fails.
			arr_search.clear();
			adapter.notifyDataSetChanged();
			// Only the keyword varies between searches; the other arguments are fixed.
			searchCall = ServerUtil.service.getSearchResultSea("1", CODE.LOGIN_DEVICE, "id", keyword);
			searchCall.enqueue(new retrofit2.Callback<EpisodeSea>() {
				@Override
				public void onResponse(Call<EpisodeSea> call, Response<EpisodeSea> response) {
					// Example: searching "a" and then "ab" in quick succession points searchCall
					// at the second call, so if the first response arrives later it returns here
					// and adds no stale rows.
					if (call != searchCall) return;
					try {
						if(response != null && response.isSuccessful()) {
							EpisodeSea search = response.body();
							if (search.getResult() == 0) {
								arr_search.addAll(search.getContents());
								adapter.notifyDataSetChanged();
							} else {
								CommonUtil.showToast(MelvivioApp.getErrorMessage(SearchActivitySea.this, search.getRetcode()), SearchActivitySea.this);
							}
						} else {
							CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", SearchActivitySea.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", SearchActivitySea.this);
					}
				}
				@Override
				public void onFailure(Call<EpisodeSea> call, Throwable t) {
					// The same check keeps a replaced search from showing a failure toast.
					if (call != searchCall) return;
					t.printStackTrace();
					CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", SearchActivitySea.this);
				}
			});
		}
	}
}
