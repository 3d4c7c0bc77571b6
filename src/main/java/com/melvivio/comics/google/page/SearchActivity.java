/*
 * Shows a search screen that starts either from a tag passed in the launching intent or from a
 * recommendation page of tags and banners, then lists matching books page by page. The keyboard
 * search key, the search button, a tapped tag and the intent extra all end in
 * requestServer(String), which sets mTag and appends each returned page to arr_search, the list
 * the BookAdapter reads. Scrolling to the end while idle raises mPage and asks for the next page
 * until mTotalPage is reached, and a failed request moves mPage back. requestServer() with no
 * argument loads the recommendation page, and requestServerResult builds its tag rows and banner
 * list.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.EventAdapter;
import com.melvivio.comics.google.adapter.BookAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.databinding.ActivitySearchBinding;
import com.melvivio.comics.google.databinding.FooterMoveTopBinding;
import com.melvivio.comics.google.model.Search;
import com.melvivio.comics.google.model.SearchResult;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.onClickTask;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity {

    private final String TAG = SearchActivity.class.getSimpleName();    // APP TAG
    private Context context;

    private ActivitySearchBinding actBinding;
    private BookAdapter adapter;
    private EventAdapter bannerAdapter;
    private FooterMoveTopBinding footBinding;

    /**
     * Backing list handed to the BookAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so replacing the reference would leave the adapter showing the old
     * list.
     */
    private ArrayList<DataBook> arr_search = new ArrayList<>();
    private ArrayList<DataBook> allList = new ArrayList<>();

    /**
     * Current search term; an empty value means no term was given, which selects the
     * recommendation page in setMainView.
     */
    private String mTag = "";

    /**
     * Set by the first successful result so the switch from recommendations to the result list
     * happens only once.
     */
    boolean isFirstSearchResult = false;
    /**
     * Written by onScroll and read by onScrollStateChanged to decide when the next page is due.
     */
    boolean lastItemVisibleFlag = false;

    /**
     * One-based page to request next; mTotalPage is replaced by each successful response and caps
     * paging.
     */
    int mPage = 1;
    int mTotalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        context = this;
        // A "tag" extra makes the screen open directly on that tag's results instead of the
        // recommendation page.
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("tag") != null) {
            mTag = getIntent().getExtras().getString("tag");
        }
        // Sends one screen view hit per creation, before the views and first request are set up.
        setTracker();
        setController();
    }

    private void setController() {
        setActionBarView();
        setMainView();
    }

    private void setMainView() {
        // The footer's top row starts hidden; its click task is given the list so it can act on
        // it.
        footBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.footer_move_top, null, false);
        footBinding.setClickTask(new onClickTask(SearchActivity.this, actBinding.listview));
        footBinding.llTop.setVisibility(View.GONE);

        // The footer is added before setAdapter, which ListView required on older platform
        // releases.
        actBinding.listview.addFooterView(footBinding.getRoot());
        adapter = new BookAdapter(SearchActivity.this, R.layout.cell_book, arr_search);
        actBinding.listview.setAdapter(adapter);

        actBinding.listview.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                position = position - actBinding.listview.getHeaderViewsCount();     //header가 있기 때문에 좌표 보정

                if (arr_search != null && arr_search.size() > 0) {
                    final DataBook data = arr_search.get(position);
                    Intent intent = new Intent(context, BookActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", data.cno);
                    bundle.putString("ctype", data.ctype);
                    bundle.putString("title", data.title);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Only when a book screen is still open are both it and this screen closed;
                    // otherwise this search stays on the back stack behind the new book screen.
                    if(BookActivity.activity != null) {
                        BookActivity.activity.finish();
                        SearchActivity.this.finish();
                    }
                }
            }
        });

        actBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging waits until scrolling stops with the last row in view, so one fling past
                // the end asks for at most one page.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisibleFlag) {
                    if(mPage < mTotalPage) {
                        ++mPage;
                        // Uses mTag, so the next page is for the term currently shown; with mPage
                        // 2 and mTotalPage 2, no further request is made.
                        requestServer(mTag);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row, so the flag turns true once the footer
                // is on screen; it stays false for an empty list.
                lastItemVisibleFlag = ( totalItemCount > 0 ) && ( firstVisibleItem + visibleItemCount >= totalItemCount );
            }
        });

        if(!"".equals(mTag)) {
            requestServer(mTag);
        } else {
            requestServer();
        }
    }

    private void setActionBarView(){
        setSupportActionBar(actBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_gray);

        actBinding.edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 키보드 액션키가 검색일때
                    // Each new search resets paging to page 1 and empties the shown list before
                    // the request, so results from an earlier term are never mixed in.
                    mTag = actBinding.edSearch.getText().toString();
                    mPage = 1;
                    arr_search.clear();
                    adapter.notifyDataSetChanged();
                    allList.clear();
                    search();
                    CommonUtil.downKeyboard(context, actBinding.edSearch);
                    return true;
                }
                return false;
            }
        });

        actBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Same reset as the keyboard search action, for the on-screen search button.
                 mTag = actBinding.edSearch.getText().toString();
                mPage = 1;
                arr_search.clear();
                adapter.notifyDataSetChanged();
                allList.clear();
                search();
                CommonUtil.downKeyboard(context, actBinding.edSearch);
            }
        });
    }

    private void setTracker() {
        Tracker mTracker = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName("작품명/작가명 검색");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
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

    /**************************************************************** search 동작 ****************************************************************/
    private void search() {
        // The trimmed text is what gets sent; an input of only spaces counts as empty.
        String query = actBinding.edSearch.getText().toString().trim();

        // On an empty query the list has already been cleared by the caller, so the screen is left
        // without results and the count row is hidden.
        if (query.equalsIgnoreCase("")) {
            CommonUtil.showToast(getString(R.string.msg_empty_search_word), this);
            if(actBinding.llContentCount.isShown()){
                actBinding.llContentCount.setVisibility(View.GONE);
            }
            return;
        }
        requestServer(query);
    }

    /**************************************************************** 통신 동작 ****************************************************************/
    private void requestServer(final String key) {
        // A null key does nothing; an unfinished or closing screen is not updated from a new
        // request.
        if (key == null) return;
        if (isFinishing()) return;

        allList.clear();
        // The key becomes the current term and is written back into the search box, so a tapped
        // tag also appears as typed text, with the cursor placed after its last character.
        mTag = key;
        actBinding.edSearch.setText(mTag);
        actBinding.edSearch.setSelection(mTag.length());

        // The first argument is always "0"; the page sent is mPage as it stands when the call is
        // made.
        ServerUtil.service.getSearchResult("0", mPage, key).enqueue(new Callback<SearchResult>() {
            @Override
            public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                try {
                    if (response.isSuccessful()) {
                        SearchResult searchTagResult = response.body();
                            /* Header 데이터 설정*/
                        if(searchTagResult.getResult() == 0) {
                            mTotalPage = searchTagResult.getTotalpage();

                            for(DataBook book : searchTagResult.getContents()) {
                                // Contents are appended, not replaced, so page 2 rows follow page
                                // 1 rows in the same list.
                                arr_search.add(book);
                            }
                            actBinding.tvContentCount1.setText("#" + mTag + " 태그");
                            actBinding.tvContentCount2.setText("와 연관된 작품은 총 " + searchTagResult.getTotalcnt() + "작품입니다.");
                            actBinding.listviewBanner.setVisibility(View.GONE); // 배너 리스트 안보이기.
                            // Only the first success changes visibility; later results just
                            // refresh the list.
                            if (!isFirstSearchResult) {
                                isFirstSearchResult = true;
                                actBinding.llContentCount.setVisibility(View.VISIBLE); // 작품수 보여주기.
                                actBinding.listview.setVisibility(View.VISIBLE); // 작품 리스트 보여주기.
                                actBinding.llRecommendTag.setVisibility(View.GONE); // 추천 태그 안보이기.
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            actBinding.llContentCount.setVisibility(View.GONE); // 작품수 안보이기.
                            // A rejected page is rolled back, e.g. mPage 3 returns to 2, so the
                            // next idle scroll at the bottom requests page 3 again; page 1 is
                            // never lowered.
                            if (mPage > 1) --mPage;
                            String errorMsg = searchTagResult.getMsg();
                            // A server message is shown when present, otherwise a generic error
                            // text.
                            if(!"".equals(errorMsg)) {
                                CommonUtil.showToast((errorMsg), SearchActivity.this);
                            } else {
                                CommonUtil.showToast((getString(R.string.msg_error_common)), SearchActivity.this);
                            }
                        }


                    }else {
                        // An HTTP error gets the same page rollback plus a loading-failure
                        // message.
                        if (mPage > 1) --mPage;
                        CommonUtil.showToast((getString(R.string.msg_fail_dataloading)), SearchActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SearchResult> call, Throwable t) {
                try {
                    t.printStackTrace();
                    // A network failure also rolls the page back before checkNetworkConnection
                    // reports it.
                    if (mPage > 1) --mPage;
                    checkNetworkConnection(SearchActivity.this, false, t);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestServer() {
        if (isFinishing()) return;

        // The progress indicator shown here is hidden on every path: by requestServerResult after
        // a success, or here on HTTP error, exception or failure.
        showProgress(SearchActivity.this);
        ServerUtil.service.getSearchMain().enqueue(new Callback<Search>() {
            @Override
            public void onResponse(Call<Search> call, Response<Search> response) {
                try {
                    if (response.isSuccessful()) {
                        requestServerResult(response.body());
                    }
                    else hideProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<Search> call, Throwable t) {
                hideProgress();
                try {
                    checkNetworkConnection(SearchActivity.this, false, t);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Two levels of status decide the outcome: result "0" with retcode "00" fills the tag rows and
     * banners, result "0" with another retcode only shows the server message, and any other result
     * hides the progress first and then either reveals the count row for retcode "11" or shows the
     * message.
     */
    private void requestServerResult(final Search body) {
        try {
            final String result = body.getResult();  // "0": 성공
            if ("0".equals(result)) {
                final String retCode = body.getRetcode();
                if ("00".equals(retCode)) {
                    // A missing or empty tag list hides the whole recommended-tag block.
                    if(body.getTagList() == null || "".equals(body.getTagList())) {
                        actBinding.llRecommendTag.setVisibility(View.GONE);
                    } else {
                        actBinding.llRecommendTag.setVisibility(View.VISIBLE);
                        actBinding.tvTagSubject.setText(body.getTagSubject());
                        String tagList = body.getTagList();
                        setTagMenu1(tagList);

                        // The same comma-separated list is split again to see whether a second row
                        // is needed; for "a,b,c,d,e,f" the length is 6, so e and f go to the
                        // second row.
                        String[] array = tagList.split(",");
                        if(array.length > 4) {
                            setTagMenu2(array);
                        }
                    }

                    if (body.getBanner() != null && body.getBanner().size() > 0) {
                        // 배너 설정.
                        bannerAdapter = new EventAdapter(context, body.getBanner());
                        actBinding.listviewBanner.setAdapter(bannerAdapter);
                        actBinding.listviewBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                position = position - actBinding.listviewBanner.getHeaderViewsCount();     //header가 있기 때문에 좌표 보정
                                APIUtil.setBannerAction(SearchActivity.this, body.getBanner().get(position));
                            }
                        });
                    } else {
                        actBinding.listviewBanner.setVisibility(View.GONE); // 배너 리스트 안보이기.
                    }
                } else {
                    final String msg = body.getMsg();
                    if (!"".equals(msg)) {
                        CommonUtil.showToast(msg, this);
                    }
                }

                hideProgress();
            }
            else {
                hideProgress();
                final String retCode = body.getRetcode();
                if ("11".equals(retCode)) {
                    actBinding.llRecommendTag.setVisibility(View.GONE);
                    actBinding.llContentCount.setVisibility(View.VISIBLE); // 작품수 보여주기.
                } else {
                    final String msg = body.getMsg();
                    if (!"".equals(msg)) {
                        CommonUtil.showToast(msg, this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Fills the first tag row with up to the first four comma-separated entries, each an inflated
     * item_tag view whose click starts a search for its text.
     */
    private void setTagMenu1(String tagList) {

        String[] array = tagList.split(",");
        // Caps the row at four entries; a list of two entries gives arrayCount 2.
        int arrayCount = 4;
        if(array.length < 4) {
            arrayCount = array.length;
        }

        actBinding.llTagContent1.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout[] tagLayout = new LinearLayout[arrayCount];
        for(int i = 0 ; i < arrayCount; i ++) {
            tagLayout[i] = (LinearLayout) layoutInflater.inflate(R.layout.item_tag, null);
            final TextView tv_tag = tagLayout[i].findViewById(R.id.tv_tag);

            // Empty entries are skipped without a view, so "a,,b" adds only a and b; the inflated
            // layout for an empty entry is never attached.
            if("".equals(array[i]) || array[i] == null) {

            } else {
                tv_tag.setText(array[i]);
                actBinding.llTagContent1.addView(tagLayout[i]);

                tagLayout[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag's text becomes the new search term through requestServer, which
                        // also writes it into the search box.
                        requestServer(tv_tag.getText().toString());
                    }
                });
            }
        }


    }

    /**
     * Fills the second tag row with entries from index 4 onward; it is only called when there are
     * more than four entries, so the layout array has at least one slot.
     */
    private void setTagMenu2(final String[] array) {

        actBinding.llTagContent2.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout[] tagLayout = new LinearLayout[array.length-4];
        for(int i = 4 ; i < array.length; i ++) {
            // Index i-4 maps list entry 4 to slot 0, entry 5 to slot 1, and so on.
            tagLayout[i-4] = (LinearLayout) layoutInflater.inflate(R.layout.item_tag, null);
            final TextView tv_tag = tagLayout[i-4].findViewById(R.id.tv_tag);

            // Empty entries are skipped here too, so a row can hold fewer views than slots.
            if("".equals(array[i]) || array[i] == null) {

            } else {
                tv_tag.setText(array[i]);
                actBinding.llTagContent2.addView(tagLayout[i-4]);

                tagLayout[i-4].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestServer(tv_tag.getText().toString());
                    }
                });
            }
        }

    }


}
