/*
 * Shows one title's detail screen: a ViewPager of tab fragments, plus toolbar icons that share,
 * toggle an update notification and toggle the zzim state through server calls. onCreate reads the
 * cid, ctype, title, sel_num and service_state extras, wires the tab buttons and icons, then
 * builds the PagerAdapter, which hands every fragment the same cid/ctype/title arguments. When
 * service_state is "05" a single BookTab2Fragment is paged and the tabs and icons are hidden.
 * Static fields expose the live instance and some views to other classes; onResume re-points them
 * at this instance and, after the first resume, reloads each fragment.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.ViewPagerEx;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookActivity extends BaseActivity{

    /**
     * Simple class name, also stored as the app-wide current activity name in onCreate.
     */
    private final String TAG = BookActivity.class.getSimpleName();

    /**
     * Set in onCreate and onResume and cleared in onDestroy, but only while it still points at the
     * instance being destroyed.
     */
    public static BookActivity activity;
    public static BookActivity getInstance() {
        if(activity == null) {
            activity = new BookActivity();
        }
        return activity;
    }

    private Toolbar toolbar;
    /**
     * Static so other classes can reach them through the static setters and fields; onResume
     * re-finds them for the resuming instance and onDestroy nulls them.
     */
    private static TextView tv_title;
    public static ImageView iv_up_noti, iv_zzim;
    private ImageView iv_share;
    private ViewPagerEx pagerList;

    /**
     * Lets the first onResume, which directly follows onCreate, skip the fragment reload; every
     * later resume reloads.
     */
    private Boolean isFirstRequest = true;

    private String mCid = "";
    private String mCtype = "";
    private String mTitle = "";
    private int sel_num = 0;
    /**
     * Per-instance copy of the static service_state, used by onResume to restore the static value
     * if another instance overwrote it.
     */
    private String mServiceState = "";

    public static String service_state = "";

    private Button btn_tab1, btn_tab2, btn_tab3, btn_coin, btn_download;
    private LinearLayout ll_tab, lay_tab1, lay_tab2, lay_tab3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        activity = this;

        MelvivioApp.CURRENT_ACTIVITY_NAME = TAG;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);      //액션바 지정

        // Bundle.getString returns null for an absent key, so these fields can become null even
        // though they start as empty strings.
        Bundle extra = getIntent().getExtras();
        if(extra != null) {
            mCid = extra.getString("cid");
            mCtype = extra.getString("ctype");
            mTitle = extra.getString("title");
            sel_num = extra.getInt("sel_num",0);
            service_state = extra.getString("service_state");
        }
        // With no extras, service_state keeps whatever static value an earlier instance left, and
        // that value is captured here.
        mServiceState = service_state;

        ll_tab = findViewById(R.id.ll_tab);

        btn_tab1 = findViewById(R.id.btn_tab1);
        btn_tab2 = findViewById(R.id.btn_tab2);
        btn_tab3 = findViewById(R.id.btn_tab3);

        lay_tab1 = findViewById(R.id.lay_tab1);
        lay_tab2 = findViewById(R.id.lay_tab2);
        lay_tab3 = findViewById(R.id.lay_tab3);
        btn_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation; the tab highlight follows through onPageSelected rather
                // than here.
                pagerList.setCurrentItem(0, false);
            }
        });
        btn_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerList.setCurrentItem(1, false);
            }
        });
        btn_tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerList.setCurrentItem(2, false);
            }
        });

        tv_title = findViewById(R.id.tv_title);
        iv_share = findViewById(R.id.btn_share);
        pagerList = findViewById(R.id.pagerList);

        setActionbarTheme(toolbar, tv_title, mTitle);

        // Selecting the TextView is what lets a marquee-ellipsized title scroll.
        if(tv_title != null && !"".equals(tv_title.getText().toString())) {
            tv_title.setSelected(true);
        }

        iv_share.setImageResource(R.drawable.ic_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShareIntent();
            }
        });
        iv_up_noti = findViewById(R.id.iv_up_noti);
        iv_up_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag defaults to "N", so an unset flag counts as logged out and shows
                // the login alert instead of calling the server.
                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // mIsNoti "0" means not registered, so the click requests registration ("i");
                    // any other value requests removal ("d").
                    if("0".equals(BookTab1Fragment.mIsNoti)) {
                        sendUpdateNoti("i");     //알림등록
                    } else {
                        sendUpdateNoti("d");     //알림해제
                    }
                } else {
                    goLoginAlert(BookActivity.this);
                }
            }
        });
        iv_zzim = findViewById(R.id.iv_zzim);
        iv_zzim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                    // Same toggle as the notification icon: the current static flag picks the
                    // opposite request.
                    if(BookTab1Fragment.isbookmark) {
                        saveZzim(false);     //찜해제
                    } else {
                        saveZzim(true);     //찜등록
                    }
                } else {
                    goLoginAlert(BookActivity.this);
                }
            }
        });

        // In "05" mode only one page exists, so paging and the tab strip are switched off and
        // focusTab is never called here.
        if("05".equals(service_state)){
            //05일 때는 BookTab2Fragment만 사용
            pagerList.setOffscreenPageLimit(1);
            pagerList.setPagingEnabled(false);
            ll_tab.setVisibility(View.GONE);
            iv_zzim.setVisibility(View.GONE);
            iv_up_noti.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
        } else {
            // A limit of 3 keeps all three fragments alive, so the casts and reloads in onResume
            // always find them.
            pagerList.setOffscreenPageLimit(3);
            pagerList.setPagingEnabled(true);
            focusTab(0);
        }
        // FragmentPagerAdapter tags its fragments with the container id, so a fixed id lets
        // restored fragments be matched again.
        pagerList.setId("VP".hashCode());
        // The adapter constructor reads the static service_state, so it must run after the extras
        // have been read.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerList.setAdapter(pagerAdapter);
        pagerList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int tabPos) {
                focusTab(tabPos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer instance has already replaced the static reference, its views are left
        // untouched.
        if (activity == this) {
            activity = null;
            tv_title = null;
            iv_up_noti = null;
            iv_zzim = null;
        }
    }

    /**
     * This works only after onCreate has set tv_title. The static view belongs to the most
     * recently resumed instance.
     */
    public static void setTitleToolbar(String message) {
        tv_title.setText(message);
    }
    /**
     * Both static accessors need tv_title to be non-null, which is no longer the case after
     * onDestroy has nulled it.
     */
    public static String getTitleToolbar() {
        return tv_title.getText().toString();
    }

    //작품알림 업데이트
    private void sendUpdateNoti(final String proc) {
        // No request is sent once the activity is finishing.
        if (!isFinishing()) {
            Call<Default> service_call = ServerUtil.service.setNotiUpdate(mCid, proc);
            service_call.enqueue(new Callback<Default>() {
                @Override
                public void onResponse(Call<Default> call, Response<Default> res) {
                    try {
                        if (res != null && res.isSuccessful()) {
                            Default item = res.body();

                            // Success is result 0 with retcode "00"; result 0 with any other
                            // retcode changes nothing. A nonzero result with retcode "21" opens
                            // the login alert, and otherwise the server message is shown, or a
                            // generic one when the message is empty. Exceptions here, such as a
                            // null body, are only printed.
                            if (item.getResult() == 0) {
                                if(item.getRetcode().equalsIgnoreCase("00")) {
                                    if(proc.equals("i")) {   //등록일경우
                                        BookTab1Fragment.mIsNoti = "1";
                                        iv_up_noti.setImageResource(R.drawable.ic_alarm_on);
                                        CommonUtil.showToast(getString(R.string.str_up_noti_on), BookActivity.this);
                                        // Notifies other screens so their book lists refresh after
                                        // the change.
                                        sendBroadCast(context);
                                    } else if(proc.equals("d")) {    //해제일경우
                                        BookTab1Fragment.mIsNoti = "0";
                                        iv_up_noti.setImageResource(R.drawable.ic_alarm_off);
                                        CommonUtil.showToast(getString(R.string.str_up_noti_off), BookActivity.this);
                                        sendBroadCast(context);
                                    }
                                }
                            } else {
                                if (item.getRetcode().equalsIgnoreCase("21")) {
                                    goLoginAlert(BookActivity.this);
                                } else {
                                    CommonUtil.showToast("".equals(item.getMsg()) ? getString(R.string.msg_error_common) : item.getMsg(), BookActivity.this);
                                }
                            }

                        } else {
                            CommonUtil.showToast(getString(R.string.msg_fail_dataloading),BookActivity.this);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<Default> call, Throwable t) {
                    try {
                        // Transport failures, as opposed to error responses, are passed to the
                        // shared network check.
                        checkNetworkConnection(BookActivity.this, false, t);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //찜등록/해제
    private void saveZzim(final Boolean isInsert) {
        if (!isFinishing()) {
            // Maps the flag to the same "i"/"d" codes the notification request uses.
            String proc = "d";
            if (isInsert) proc = "i";

            Call<Default> service_call = ServerUtil.service.setZzimUpdate(mCid, proc);
            service_call.enqueue(new Callback<Default>() {
                @Override
                public void onResponse(Call<Default> call, Response<Default> res) {
                    try {
                        if (res != null && res.isSuccessful()) {
                            Default item = res.body();

                            if (item.getResult() == 0) {
                                if("00".equalsIgnoreCase(item.getRetcode())) {
                                    // The static flag, icon and toast change only after the server
                                    // confirms; the toast wraps the current toolbar title in
                                    // quotes.
                                    BookTab1Fragment.isbookmark = isInsert;
                                    if (BookTab1Fragment.isbookmark) {
                                        BookTab1Fragment.isbookmark = true;
                                        iv_zzim.setImageResource(R.drawable.ic_zzim_on);
                                        CommonUtil.showToast("'"+tv_title.getText()+"'"+ "을(를) " + getString(R.string.msg_do_favorite), BookActivity.this);
                                        sendBroadCast(context);
                                    } else {
                                        BookTab1Fragment.isbookmark = false;
                                        iv_zzim.setImageResource(R.drawable.ic_zzim_off);
                                        CommonUtil.showToast("'"+tv_title.getText()+"'"+ "에 대한 " + getString(R.string.msg_cancel_favorite), BookActivity.this);
                                        sendBroadCast(context);
                                    }
                                }
                            } else {
                                if (item.getRetcode().equalsIgnoreCase("21")) {
                                    goLoginAlert(BookActivity.this);
                                } else {
                                    CommonUtil.showToast("".equals(item.getMsg()) ? getString(R.string.msg_error_common) : item.getMsg(), BookActivity.this);
                                }
                            }

                        } else {
                            CommonUtil.showToast(getString(R.string.msg_fail_dataloading),BookActivity.this);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<Default> call, Throwable t) {
                    try {
                        t.printStackTrace();
                        checkNetworkConnection(BookActivity.this, false, t);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void sendBroadCast(Context context) {
        //마이북 데이터 갱신을 위해
        Intent intent = new Intent("LB_MYBOOK");
        intent.putExtra("message", "BOOK_DATA_CHANGED");
        // A negative sel_num is left out of the intent; the default of 0 is always sent.
        if(sel_num >= 0) {
            intent.putExtra("sel_num", sel_num);
        }
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        // Another instance may have taken over the static references while this one was in the
        // background, so they are reclaimed on every resume.
        tv_title = findViewById(R.id.tv_title);
        iv_up_noti = findViewById(R.id.iv_up_noti);
        iv_zzim = findViewById(R.id.iv_zzim);
        service_state = mServiceState;

        // The casts rely on mFragments keeping the order the adapter constructor built: one
        // BookTab2Fragment in "05" mode, otherwise tabs 1, 2, 3.
        if(!isFirstRequest) {
            if("05".equals(service_state)){
                //05일 때는 BookTab2Fragment 하나뿐이므로 0번째 포지션만 확인
                ((BookTab2Fragment) pagerAdapter.mFragments.get(0)).reload();
            } else {
                BookTab1Fragment bookTab1Fragment = (BookTab1Fragment) pagerAdapter.mFragments.get(0);
                BookTab2Fragment bookTab2Fragment = (BookTab2Fragment) pagerAdapter.mFragments.get(1);
                BookTab3Fragment bookTab3Fragment = (BookTab3Fragment) pagerAdapter.mFragments.get(2);

                bookTab1Fragment.reload();
                bookTab2Fragment.reload();
                bookTab3Fragment.reload();
            }
        } else {
            isFirstRequest = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 공유 인텐트 구성
     */
    private void createShareIntent() {
        // Started directly with no chooser wrapper; the second setType replaces the first, so the
        // MIME type sent is text/plain.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The share text is the stored episode URL, with CODE.MELVIVIO_URL as the fallback.
        shareIntent.putExtra(Intent.EXTRA_TEXT, CommonUtil.read(context, CODE.SHARE_EPISODE_URL, CODE.MELVIVIO_URL));
        startActivity(shareIntent);
    }

    /**
     * Resets all three tabs to the unselected color and background, then highlights only pos; a
     * pos outside 0..2 leaves every tab unselected.
     */
    private void focusTab(int pos) {
        btn_tab1.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        btn_tab2.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));
        btn_tab3.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black));

        lay_tab1.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_border);
        lay_tab2.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_border);
        lay_tab3.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_border);

        if(pos == 0) {
            btn_tab1.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple_point));
            lay_tab1.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_bottom_purple_border);
        } else if(pos == 1) {
            btn_tab2.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple_point));
            lay_tab2.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_bottom_purple_border);
        } else if(pos == 2) {
            btn_tab3.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple_point));
            lay_tab3.setBackgroundResource(R.drawable.rect_bg_white2_top_purple39_bottom_purple_border);
        }
    }

    private PagerAdapter pagerAdapter;
    /**
     * Holds the fragments in a list built once in the constructor; getItem and getCount read that
     * list.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> mFragments = new ArrayList<>();
        public PagerAdapter(FragmentManager fm) {
            super(fm);

            // One Bundle instance is shared as the arguments of every fragment.
            Bundle bundl = new Bundle();
            bundl.putString("cid", mCid);
            bundl.putString("ctype", mCtype);
            bundl.putString("title", mTitle);

            // Reads the static service_state, so the page set matches whatever value it holds when
            // the adapter is created.
            if("05".equals(service_state)){
                //05일 때는 BookTab2Fragment만 사용
                BookTab2Fragment bookTab2Fragment = new BookTab2Fragment();
                bookTab2Fragment.setArguments(bundl);
                mFragments.add(bookTab2Fragment);
            } else {
                BookTab1Fragment bookTab1Fragment = new BookTab1Fragment();
                bookTab1Fragment.setArguments(bundl);
                mFragments.add(bookTab1Fragment);

                BookTab2Fragment bookTab2Fragment = new BookTab2Fragment();
                bookTab2Fragment.setArguments(bundl);
                mFragments.add(bookTab2Fragment);

                BookTab3Fragment bookTab3Fragment = new BookTab3Fragment();
                bookTab3Fragment.setArguments(bundl);
                mFragments.add(bookTab3Fragment);
            }
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns an existing fragment found in the FragmentManager by tag, for
            // example after recreation, instead of calling getItem. Storing it back keeps
            // mFragments pointing at the fragments actually shown, which onResume relies on when
            // it calls reload.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

    }
}
