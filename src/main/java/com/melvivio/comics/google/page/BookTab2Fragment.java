/*
 * Shows one title's episodes in a grid under a header that reports how much of the title the user
 * owns, and sends each tap to a viewer, a purchase dialog or login. onCreateView builds the grid
 * and an adapter over the shared arr_episode list, then requestServer fetches the episodes for
 * mCid, refills that list in place and sizes the progress bar from the returned percentage.
 * Tapping an owned episode runs loadEpCheck, whose success opens a viewer through showEp; tapping
 * an unowned one opens showPurchaseDialog, whose confirm runs buyEp, which on success stores the
 * new coin balance and also ends in showEp. mCtype starts from the arguments, but buyEp overwrites
 * it before showEp uses it to pick the viewer.
 */
package com.melvivio.comics.google.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.model.AllEpisodes;
import com.melvivio.comics.google.model.Episode;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.melvivio.comics.google.widget.CustomPurchaseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookTab2Fragment extends BaseFragment {

    private static String TAG = "BookTab2Fragment";
    /**
     * Filled in onCreate from a string resource; used as the analytics screen name and as the
     * bracketed prefix on every toast this fragment shows.
     */
    private String TAB_NAME = "";

    /**
     * Read from the fragment arguments: mCid keys the episode request, mCtype chooses the viewer
     * activity, and mTitle goes to the dialog and the viewers. A missing argument key leaves the
     * field null.
     */
    private String mCid = "", mCtype = "", mTitle = "";
    private GridAdapter gridAdapter;
    /**
     * The adapter keeps this same list reference, so requestServer must clear and refill it in
     * place and then notify; assigning a new list here would leave the grid showing the old one.
     */
    private ArrayList<DataEpisode> arr_episode = new ArrayList<>();

    private GridViewWithHeaderAndFooter gridView;
    private TextView txt_havePer;
    /**
     * lay_progress is the full-width track and view_progress the fill bar inside it; makeProgress
     * sets the fill's width.
     */
    private LinearLayout lay_progress, view_progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAB_NAME = getResources().getString(R.string.str_own);

        // getArguments() must be non-null here, so the fragment has to be created with a bundle.
        mCid = getArguments().getString("cid");
        mCtype = getArguments().getString("ctype");
        mTitle = getArguments().getString("title");

        //google analytics
        Tracker tracker = ((MelvivioApp) getActivity().getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        tracker.setScreenName(TAB_NAME);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_book_tab2, container, false);

        gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.gridView);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_book_tab2, null);
        gridView.addHeaderView(header);

        txt_havePer = (TextView) header.findViewById(R.id.txt_havePer);
        lay_progress = (LinearLayout) header.findViewById(R.id.lay_progress);
        view_progress = (LinearLayout) header.findViewById(R.id.view_progress);

        // The adapter receives arr_episode itself, not a copy; see the field comment.
        gridAdapter = new GridAdapter(context, R.layout.cell_book_tab2, arr_episode);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // isAdded() is checked first so that getActivity() is only called while the
                // fragment is attached; a late tap after detach is ignored.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }

                // An empty list means no data has loaded yet; the position is then used directly
                // as an index into arr_episode.
                if (arr_episode == null || arr_episode.size() <= 0)
                    return;
                DataEpisode d = arr_episode.get(position);

                // The login flag defaults to "N", so a device with no stored value is treated as
                // logged out and sent to LoginActivity.
                String yn = CommonUtil.read(context, CODE.LOCAL_loginYn, "N");
                if (yn.equalsIgnoreCase("Y")) {
                    // In this check, any non-null ep_ishave other than "0" counts as owned. The
                    // grid cell uses the stricter test of "1" only.
                    if (d.ep_ishave != null && !"0".equals(d.ep_ishave)) {
                        // 보유 회차의 경우. 회차 보기 수행.
                        loadEpCheck(d);
                    } else {
                        // 비보유 회차의 경우.
                        // 완결 컨텐츠는 구매 불가, 그 외에는 구매 프로세스 진행.
                        BookActivity.getInstance();
                        // The value is read from a static field on BookActivity. When it is "05",
                        // a toast is shown and the purchase dialog is not opened.
                        if ("05".equals(BookActivity.service_state)) {
                            CommonUtil.showToast(getString(R.string.msg_finish_content_dont_purchase), getActivity());
                            return;
                        }
                        showPurchaseDialog(d);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pageType", getString(R.string.str_login));
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }

            }
        });

        // The fetch starts on every onCreateView, so a rebuilt view always reloads its episodes.
        requestServer();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees this screen's visible span.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    // region - 보유율 프로그레스 적용
    private void makeProgress(int per) {
        try {
            if (getContext() != null) {
                if (txt_havePer != null)
                    txt_havePer.setText(getContext().getResources().getString(R.string.str_have_text1) + " " + per + getContext().getResources().getString(R.string.str_have_text2));
            }
            // The fill is a percentage of the track's measured width. For example, a 600 px track
            // with per = 45 gives 600 / 100 * 45 = 270 px. If the track has not been laid out yet,
            // its width is 0 and the fill stays at 0. The height is copied so that only the width
            // changes, and any exception is swallowed.
            int prgWidth = Math.round(lay_progress.getWidth() / 100.0f * per);
            int prgHeight = view_progress.getHeight();
            view_progress.setLayoutParams(new LinearLayout.LayoutParams(prgWidth, prgHeight));
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
    // end region

    public void reload() {
        // A public entry point that runs the same fetch, so the list and the progress bar can be
        // refreshed from outside this fragment.
        requestServer();
    }

    /**
     * description : 회차 리스트 얻어오기
     */
    private void requestServer() {

        // The same detach guard as the click handler. It keeps requests from starting when no
        // activity is available to show their results.
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }

        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so the list and views can be touched directly in them.
        Call<AllEpisodes> callAllEpisodes = ServerUtil.service.getEpisodes(mCid);
        callAllEpisodes.enqueue(new Callback<AllEpisodes>() {
            @Override
            public void onResponse(Call<AllEpisodes> call, Response<AllEpisodes> response) {
                try {
                    if (response.isSuccessful()) {
                        AllEpisodes result = response.body();
                        // A result of 0 means success. The percentage is applied first, then the
                        // list is replaced wholesale, and only after that is the adapter notified.
                        if (result != null && result.getResult() == 0) {
                            // 보유율 적용
                            makeProgress(result.getComplete());
                            // 회차정보 표시
                            arr_episode.clear();
                            arr_episode.addAll(result.getEpisode());
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            // A server message is shown unless the retcode is "91", which
                            // suppresses it. An empty message falls back to the generic error
                            // text.
                            if (result != null && !"".equals(result.getMsg())) {
                                if (!"91".equals(result.getRetcode()))
                                    CommonUtil.showToast("[" + TAB_NAME + "] " + result.getMsg(), getActivity());
                            } else {
                                CommonUtil.showToast("[" + TAB_NAME + "] " + getActivity().getString(R.string.msg_error_common), getActivity());
                            }
                        }
                    } else {
                        // This branch handles a non-2xx HTTP status. A body-level failure is
                        // handled above it instead.
                        CommonUtil.showToast("[" + TAB_NAME + "] " + getActivity().getString(R.string.msg_fail_dataloading), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AllEpisodes> call, Throwable t) {
                try {
                    // 예외처리 : 통신장애
                    t.printStackTrace();
                    // The failure toast appears only when CommonUtil.getNetworkInfo returns
                    // non-null; otherwise the failure is only logged.
                    if (CommonUtil.getNetworkInfo(getActivity()) != null)
                        CommonUtil.showToast("[" + TAB_NAME + "] " + getActivity().getResources().getString(R.string.msg_fail_dataloading), getActivity());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    // region - 이북 뷰타입, 애니때문에 다른 액티비티 라우팅
    private void showEp(DataEpisode data, String ani_type) {
        try {
            // The ctype is matched case-insensitively. For example, ctype "anitoon" with ani_type
            // "01" goes to ShowAniActivity, while "anitoon" with "02", or any other ctype, goes to
            // ShowActivity.
            if (mCtype.equalsIgnoreCase("anitoon") && !"02".equals(ani_type)) {
                // 애니메이션 일경우
                Intent intent = new Intent(getActivity(), ShowAniActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", mTitle);
                bundle.putString("epno", data.ep_no);
                bundle.putString("ctype", mCtype);
                bundle.putString("ani_type", ani_type);
                intent.putExtras(bundle);
                // SINGLE_TOP reuses a viewer that is already at the top of the stack instead of
                // stacking a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", mTitle);
                bundle.putString("epno", data.ep_no);
                bundle.putString("ctype", mCtype);
                // Only ShowActivity receives the sequence, view type and remaining-time extras.
                bundle.putString("ep_show_seq", data.ep_show_seq);
                bundle.putString("ani_type", ani_type);
                bundle.putString("ep_view_type", data.ep_view_type);
                // 남은시간 값
                bundle.putString("ep_remain_date", data.ep_remain_date);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // end region

    public void showPurchaseDialog(final DataEpisode data) {

        try {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_purchase_rent, null);
            // A new dialog is built on every tap; nothing is cached between taps.
            final Dialog dlg = new Dialog(getActivity());
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // ColorDrawable(0) is a fully transparent colour, so only the inflated layout's own
            // background shows.
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dlg.setContentView(view);

            WindowManager.LayoutParams metrics = dlg.getWindow().getAttributes();
            // Full screen width with height fitted to the content; the attributes must be written
            // back with setAttributes to take effect.
            metrics.width = ViewGroup.LayoutParams.MATCH_PARENT;
            metrics.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dlg.getWindow().setAttributes(metrics);
            // The dialog is shown before its texts and listeners are set. Because the inflated
            // view is already its content, those later changes still apply.
            dlg.show();

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            CustomPurchaseEntity rent = (CustomPurchaseEntity) view.findViewById(R.id.entity_rent);
            CustomPurchaseEntity have = (CustomPurchaseEntity) view.findViewById(R.id.entity_have);

            // 대여 항목 숨김, 소장만 가능
            rent.setVisibility(View.GONE);
            tv_title.setText(mTitle);
            tv_title.setText(Html.fromHtml("<b>" + mTitle + " " + data.ep_show_seq + "화</b>를 감상하시겠습니까?"));

            // 회차 소장
            have.setTexts(data.ep_show_seq + "화 소장", data.ep_price + "냥");
            // With the rental entry hidden, ownership is the only choice, so it is preselected;
            // buyEp likewise always sends rental "0".
            have.setRadioBtnCheck(true);

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The dialog closes before the asynchronous purchase starts, so a second
                    // confirm tap cannot reach buyEp.
                    dlg.dismiss();
                    buyEp(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 회차 로그인 케이스 체크
    public void loadEpCheck(final DataEpisode data) {

        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }

        // The token defaults to empty, and it is sent together with the episode number so the
        // server can validate access before the viewer opens.
        String token = CommonUtil.read(context, CODE.LOCAL_login_token, "");
        String ep_no = data.ep_no;

        Call<Episode> callEpCheck = ServerUtil.service.checkEpisode(token, ep_no);
        callEpCheck.enqueue(new Callback<Episode>() {
            @Override
            public void onResponse(Call<Episode> call, Response<Episode> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        Episode result = response.body();
                        // A result of 0 opens the viewer using the server's ani_type. Retcode "21"
                        // leads to goLoginAlert instead, and any other non-empty message is
                        // toasted.
                        if (result.getResult() == 0) {
                            showEp(data, result.getAni_type());
                        } else if ("21".equals(result.getRetCode())) {
                            goLoginAlert(getActivity());
                        } else {
                            if (!"".equals(result.getMsg())) {
                                CommonUtil.showToast(result.getMsg(), getActivity());
                            }
                        }
                    } else {
                        CommonUtil.showToast("[" + TAB_NAME + "] " + context.getResources().getString(R.string.msg_fail_dataloading), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Episode> call, Throwable t) {
                t.printStackTrace();
                try {
                    // 예외처리 : 통신장애
                    checkNetworkConnection(getActivity(), false, TAB_NAME, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * description : 회차구매 프로세스
     */
    private void buyEp(final DataEpisode data) {

        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }

        String ep_no = data.ep_no;
        // A value of "0" requests ownership; this screen never sends a rental.
        String rental = "0";        // 소장 (고정)

        Call<PurchaseEpisode> callPurchaseEpisode = ServerUtil.service.setPurchaseEpisode(ep_no, rental);
        callPurchaseEpisode.enqueue(new Callback<PurchaseEpisode>() {
            @Override
            public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        PurchaseEpisode result = response.body();
                        String code = result.getRetcode();
                        String msg = result.getMsg();
                        // Here the result is compared as the string "0", not the int 0 used by the
                        // other two responses. Only a retcode of "00" proceeds; any other retcode
                        // under result "0" shows nothing.
                        if ("0".equals(response.body().getResult())) {
                            if (result.getRetcode().equalsIgnoreCase("00")) {
                                // The coin balance is saved locally first. mCtype is then replaced
                                // with the purchased content's ctype, so showEp routes by what the
                                // server returned.
                                CommonUtil.write(context, CODE.LOCAL_coin, result.getCoin());
                                mCtype = result.getCtype();
                                showEp(data, result.getAniType());
                            }
                        } else {
                            // Retcode "21" opens LoginActivity, while "22" and "26" both open
                            // CoinActivity. Any other code shows the server message or the generic
                            // error.
                            if (code.equalsIgnoreCase("21")) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("pageType", getString(R.string.str_login));
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            } else if (code.equalsIgnoreCase("22")) {
                                getActivity().startActivity(new Intent(context, CoinActivity.class));
                            } else if ("26".equals(code)) {
                                getActivity().startActivity(new Intent(context, CoinActivity.class));
                            } else {
                                if (!"".equals(msg)) {
                                    // 예외처리 : 에러메세지 팝업 노출
                                    CommonUtil.showToast("[" + TAB_NAME + "] " + msg, getActivity());
                                } else {
                                    // 예외처리 : 응답데이터 없음
                                    CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_error_common), getActivity());
                                }
                            }
                        }
                    } else {
                        // 예외처리 : 응답데이터 없음
                        CommonUtil.showToast("[" + TAB_NAME + "] " + getString(R.string.msg_fail_dataloading), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                t.printStackTrace();
                try {
                    // 예외처리 : 통신장애
                    checkNetworkConnection(getActivity(), false, TAB_NAME, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @description : GridView ListAdapter 클래스
     */
    public class GridAdapter extends BaseAdapter {

        /**
         * The list reference is shared with the fragment, so the count and cells follow whatever
         * requestServer puts into arr_episode.
         */
        int layoutResourceId;
        Context context;
        private ArrayList<DataEpisode> data;

        public GridAdapter(Context context, int layoutResourceId, ArrayList<DataEpisode> data) {
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }


        /**
         * The count is read live from the shared list, so after notifyDataSetChanged the grid
         * matches the refilled data.
         */
        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            // Items are not served through getItem; the click listener reads arr_episode by
            // position instead.
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the view-holder pattern: lookups happen once per inflated cell, and recycled cells
         * reuse the cached views through setTag/getTag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            if (convertView == null) {
                // The adapter's context is cast to Activity, so it must be an Activity instance.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);

                holder = new Holder();

                holder.lay_have = (FrameLayout) convertView.findViewById(R.id.lay_have);
                holder.img_thumb = (SimpleDraweeView) convertView.findViewById(R.id.img_thumb);
                holder.txt_showNo = (TextView) convertView.findViewById(R.id.txt_showNo);
                holder.lay_nohave = (LinearLayout) convertView.findViewById(R.id.lay_nohave);
                holder.txt_noHave = (TextView) convertView.findViewById(R.id.txt_noHave);
                holder.txt_coin = (TextView) convertView.findViewById(R.id.txt_coin);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (data != null && data.size() > 0) {
                DataEpisode d = data.get(position);
                // Only an exact "1" draws the owned cell, with a Fresco-loaded thumbnail requested
                // at 200x200. Every other value, including null, draws the unowned cell with its
                // price.
                if ("1".equalsIgnoreCase(d.ep_ishave)) {
                    // 보유상태
                    holder.lay_have.setVisibility(View.VISIBLE);
                    holder.lay_nohave.setVisibility(View.GONE);

                    // fresco 적용
                    holder.img_thumb.setController(APIUtil.getDraweeController(context, d.ep_image_url, 200, 200));

                    // getString here is the enclosing fragment's method, reached through this
                    // inner class, so the fragment must be attached when cells are drawn.
                    holder.txt_showNo.setText(d.ep_show_seq + getString(R.string.str_show_seq));
                } else {
                    // 비보유상태
                    holder.lay_have.setVisibility(View.GONE);
                    holder.lay_nohave.setVisibility(View.VISIBLE);

                    holder.txt_noHave.setText(d.ep_show_seq + getString(R.string.str_no_have));
                    holder.txt_coin.setText(d.ep_price + getString(R.string.str_coin));
                }
            }

            return convertView;
        }

        /**
         * Caches the views of one cell. It is stored on the cell with setTag and read back when
         * the cell is recycled.
         */
        class Holder {
            FrameLayout lay_have;
            SimpleDraweeView img_thumb;
            TextView txt_showNo;
            LinearLayout lay_nohave;
            TextView txt_noHave;
            TextView txt_coin;
        }
    }
}
