/*
 * Shows a popup screen that offers to rent or buy one episode, or a run of episodes, and helps the
 * user top up coins when they have too few. onCreate copies the intent extras into fields, works
 * out the bulk totals and bonus coins, and then setController fills in the views and hides the
 * ones whose flags rule them out. Tapping one of the four option frames stores the choice in
 * selectType and opens a dialog showing the coin shortfall and a matching charge package. When a
 * local broadcast on CODE.LB_CHARGE_COIN arrives, the screen switches to a confirmation view, and
 * the confirm button sends the rent or purchase request for that same selectType. A successful
 * request opens the episode viewer and closes this screen, so selectType is the shared state that
 * links onClick, the charge dialog, the receiver and the confirm request.
 */
package com.melvivio.comics.google.page;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.databinding.ActivityChargeCoinPopupBinding;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinChargePopupActivity extends BaseActivity {
    private final String TAG = "CoinChargePopupActivity";
    private ActivityChargeCoinPopupBinding actBinding;
    private Context context;
    /**
     * selectType is 0 until an option frame is tapped; onClick then sets it to 1 for single rent,
     * 2 for single purchase, 3 for bulk rent and 4 for bulk purchase. allbuy_possibility_count is
     * the number of episodes covered by the bulk options and multiplies the single prices.
     */
    int selectType, allbuy_possibility_count;
    /**
     * Every field here is set from a string extra in onCreate, and getStringExtra returns null for
     * a missing key, which replaces the "" defaults. Price, coin and sequence fields are later
     * passed to Integer.parseInt, so each must hold a decimal integer string when it is parsed.
     */
    String cno, ep_no, mCtype, ani_type, ep_purchase_price, ep_rent_price, ep_view_type, ep_remain_date, ep_show_seq,term_rent,tot_coin,
            firstBuySeq, lastBuySeq, iswaitfree, isrent, ispurchase, term_waitfree, coin, ep_image_url, title = "", vdesc = "", except_show_seq = "",
            rent_cnt = "", remain_time = "";
    /**
     * The totals and bonuses are computed once in onCreate and then only read. compareEpPrice
     * holds the single-episode price that setController compares with tot_coin.
     */
    int totalRentPrice = 0, totalHavePrice = 0, totalRentBonus = 0, totalHaveBonus = 0, compareEpPrice = 0;
    /**
     * setChargeCoin writes chargeCoin and pay_coin together; chargeCoin is passed to CoinActivity
     * and pay_coin is shown as a formatted amount followed by the currency suffix.
     */
    int chargeCoin = 0;
    String pay_coin = "0";
    /**
     * Split from term_rent, which is counted in hours, inside setController; for example 75 gives
     * 3 days and 3 hours. Both stay 0 when term_rent is empty.
     */
    private int termRentDay = 0, termRentHour = 0;
    /**
     * Replaced by the list from the intent extra; the two select requests turn it into a
     * comma-joined string and clear it after an HTTP-successful response.
     */
    private ArrayList<String> selectedEpList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the binding the content view and gives it this activity, which the layout uses as
        // its click target for onClick.
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_charge_coin_popup);
        actBinding.setClickTask(this);
        context = this;

        setSupportActionBar(actBinding.toolbar);
        if(getIntent() != null) {
            title = getIntent().getStringExtra("title");
            vdesc = getIntent().getStringExtra("vdesc");
            except_show_seq = getIntent().getStringExtra("except_show_seq");
            rent_cnt = getIntent().getStringExtra("rent_cnt");
            remain_time = getIntent().getStringExtra("remain_time");
            ep_rent_price = getIntent().getStringExtra("ep_rent_price");
            ep_purchase_price = getIntent().getStringExtra("ep_purchase_price");
            ep_show_seq = getIntent().getStringExtra("ep_show_seq");
            firstBuySeq = getIntent().getStringExtra("firstBuySeq");
            lastBuySeq = getIntent().getStringExtra("lastBuySeq");
            iswaitfree = getIntent().getStringExtra("iswaitfree");
            isrent = getIntent().getStringExtra("isrent");
            ispurchase = getIntent().getStringExtra("ispurchase");
            // Bundle.getInt returns 0 when the key is missing, which gives totals of zero and
            // hides both bonus lines.
            allbuy_possibility_count = getIntent().getExtras().getInt("allbuy_possibility_count");
            term_waitfree = getIntent().getStringExtra("term_waitfree");
            coin = getIntent().getStringExtra("coin");
            ep_image_url = getIntent().getStringExtra("ep_image_url");
            // An unchecked cast: the extra must have been put as an ArrayList of strings, or the
            // cast fails here.
            selectedEpList = (ArrayList<String>) getIntent().getSerializableExtra("selectedEpList");
            cno = getIntent().getStringExtra("cno");
            ep_no = getIntent().getStringExtra("ep_no");
            mCtype = getIntent().getStringExtra("mCtype");
            ani_type = getIntent().getStringExtra("ani_type");
            term_rent = getIntent().getStringExtra("term_rent");
            tot_coin = getIntent().getStringExtra("tot_coin");
            ep_view_type = getIntent().getStringExtra("ep_view_type");
            ep_remain_date = getIntent().getStringExtra("ep_remain_date");

            // The bulk totals are the single price times the episode count; for example rent "3"
            // with 10 episodes gives 30. Integer.parseInt throws on a null or empty price, which
            // would stop onCreate.
            totalRentPrice = Integer.parseInt(ep_rent_price) * allbuy_possibility_count;
            totalHavePrice = Integer.parseInt(ep_purchase_price) * allbuy_possibility_count;
            // Must run after both totals are set, because the bonus tiers are taken from them.
            CalcBonusCoin();
        }

        setActionbarTheme(actBinding.toolbar, actBinding.tvTitle, title);
        // setController reads every field filled above, so it has to come after the extras block.
        setController();

        // Registered once the views are populated, so the receiver can rewrite them; onDestroy
        // removes it to match.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(CODE.LB_CHARGE_COIN));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Gives bonus coins in three tiers, each for the buy total and the rent total: under 20 gets
     * nothing, 20 to 99 gets 10 percent, and 100 or more gets 20 percent, with the fraction cut
     * off by the int cast. For example 35 gives 3 and 150 gives 30; a negative total gives 0.
     */
    private void CalcBonusCoin(){
        if(totalHavePrice >= 20 && totalHavePrice<= 99) { //10%
            totalHaveBonus = (int)(totalHavePrice * 0.1);
        }else if(totalHavePrice>=100){ //20%
            totalHaveBonus = (int)(totalHavePrice * 0.2);
        }else totalHaveBonus = 0;

        if(totalRentPrice >= 20 && totalRentPrice <= 99) { //10%
            totalRentBonus = (int)(totalRentPrice * 0.1);
        }else if(totalRentPrice >= 100){ //20%
            totalRentBonus = (int)(totalRentPrice * 0.2);
        }else totalRentBonus = 0;
    }

    private void setController() {
        // Fills the thumbnail, title and episode labels, with the sequence number followed by the
        // episode-unit suffix.
        actBinding.ivThumb.setImageURI(ep_image_url);
        actBinding.tvThumbTitle.setText(title);
        actBinding.tvThumbEpSeq.setText(ep_show_seq + "화");
        actBinding.tvContentTitle.setText(title);

        // An empty term_waitfree hides the wait-free row; any other value is shown with its fixed
        // suffix.
        if ("".equals(term_waitfree)) {
            actBinding.llTermWaitFree.setVisibility(View.GONE);
        } else {
            actBinding.llTermWaitFree.setVisibility(View.VISIBLE);
            actBinding.tvTermWaitFree.setText(term_waitfree + "마다 한편씩 무료");
        }

        actBinding.tvRentSingle.setText(ep_show_seq + "화 대여");
        actBinding.tvHaveSingle.setText(ep_show_seq + "화 소장");
        actBinding.tvRentCoinSingle.setText(ep_rent_price + "냥");
        actBinding.tvHaveCoinSingle.setText(ep_purchase_price + "냥");
        // The bulk labels run from ep_show_seq to lastBuySeq and add the count, so these three
        // extras are expected to agree with one another.
        actBinding.tvRentMulti.setText(ep_show_seq + "화 부터 " + lastBuySeq + "화 대여 (총" + allbuy_possibility_count + "화)");
        actBinding.tvHaveMulti.setText(ep_show_seq + "화 부터 " + lastBuySeq + "화 소장 (총" + allbuy_possibility_count + "화)");
        actBinding.tvRentCoinMulti.setText(String.valueOf(totalRentPrice)+ "냥");
        actBinding.tvHaveCoinMulti.setText(String.valueOf(totalHavePrice)+ "냥");

        // A bonus of zero, which means a total under 20, hides the bonus line instead of showing
        // "0".
        if(totalRentBonus == 0) {
            actBinding.tvRentMultiBonus.setVisibility(View.GONE);
        }else{
            actBinding.tvRentMultiBonus.setVisibility(View.VISIBLE);
            actBinding.tvRentMultiBonus.setText(Html.fromHtml("전체 대여 시 <b>보너스 " + totalRentBonus + "냥</b> 지급"));
        }

        if(totalHaveBonus == 0) {
            actBinding.tvHaveMultiBonus.setVisibility(View.GONE);
        }else{
            actBinding.tvHaveMultiBonus.setVisibility(View.VISIBLE);
            actBinding.tvHaveMultiBonus.setText(Html.fromHtml("전체 소장 시 <b>보너스 " + totalHaveBonus + "냥</b> 지급"));
        }


        // An empty term_rent leaves days and hours at 0. Otherwise 50 hours, for example, gives 2
        // days and 2 hours.
        if(!"".equals(term_rent)){
            termRentDay = Integer.parseInt(term_rent) / 24;
            termRentHour = Integer.parseInt(term_rent) % 24;
        }

        // The purchase price is stored first, but it is overwritten below with the rent price
        // whenever isrent is not "0", so the rent price takes precedence for the tot_coin
        // comparison.
        if("1".equals(ispurchase)) {
            compareEpPrice  = Integer.parseInt(ep_purchase_price);
            // With only one episode the bulk purchase frame would be the same as the single one,
            // so it is hidden.
            if (allbuy_possibility_count == 1)
                actBinding.flHaveMulti.setVisibility(View.GONE);
        }

        // isrent "0" removes both rent options and the rental-period notice; any other value, null
        // included, keeps them.
        if ("0".equals(isrent)) {
            actBinding.flRentSingle.setVisibility(View.GONE);
            actBinding.flRentMulti.setVisibility(View.GONE);
            actBinding.tvSubNotice1.setVisibility(View.GONE);
        } else {
            compareEpPrice = Integer.parseInt(ep_rent_price);
            if (allbuy_possibility_count == 1) {
                actBinding.flRentMulti.setVisibility(View.GONE);
            }
            // For bulk runs of 11 or more, the notice shows the rental period extended by 2 days
            // for 11 or more episodes and by 4 days for 31 or more. For example 72 hours shows 5
            // and 7 days, with no hour part because termRentHour is 0.
            if(allbuy_possibility_count >= 11) {
                if (termRentHour == 0)
                    actBinding.tvBonusRentDay.setText("・ 11화 이상 일괄 대여 시 " + (termRentDay + 2) + "일/31화 이상 일괄 대여 시 " + (termRentDay + 4) + "일로 연장");
                else
                    actBinding.tvBonusRentDay.setText("・ 11화 이상 일괄 대여 시 " + (termRentDay + 2) + "일 " + termRentHour + "시간" +"/31화 이상 일괄 대여 시 " + (termRentDay + 4) + "일 " + termRentHour + "시간" +"으로 연장");
                actBinding.tvBonusRentDay.setVisibility(View.VISIBLE);
            }
        }
        // vdesc "7" bases the rent-ticket row on except_show_seq; any other vdesc bases it on the
        // remain_time countdown.
        if ("7".equals(vdesc)) {
            if ("0".equals(iswaitfree)) {
                actBinding.llRentCount.setVisibility(View.GONE);
            } else {
                actBinding.llRentCount.setVisibility(View.VISIBLE);
                // After this check, the except_show_seq check just below sets the row's final
                // state in either case: it hides the row, or it replaces this text.
                if ("0".equals(rent_cnt)) {
                    actBinding.tvRemainTime.setGravity(Gravity.LEFT);
                    actBinding.tvRemainTime.setText("현재 보유하신 대여권이 없습니다.");
                }
                if("".equals(except_show_seq)){
                    actBinding.llRentCount.setVisibility(View.GONE);
                }else {
                    actBinding.tvRemainTime.setGravity(Gravity.LEFT);
                    actBinding.tvRemainTime.setText(Html.fromHtml("해당 작품의 <font color='#ef4846'><b>" + except_show_seq + "화</b></font>부터는 선물받은 대여권 또는 기다리면 무료 대여권으로 감상할 수 없습니다."));
                }
            }
        } else {
            // With wait-free active, a missing ticket count and an empty remain_time both show the
            // same left-aligned message. A countdown is centered and drawn on a bordered
            // background.
            if ("0".equals(iswaitfree)) {
                actBinding.llRentCount.setVisibility(View.GONE);
            } else {
                actBinding.llRentCount.setVisibility(View.VISIBLE);
                if ("0".equals(rent_cnt)){
                    actBinding.tvRemainTime.setGravity(Gravity.LEFT);
                    actBinding.tvRemainTime.setText("현재 보유하신 대여권이 없습니다.");
                }
                if ("".equals(remain_time)) {
                    actBinding.tvRemainTime.setGravity(Gravity.LEFT);
                    actBinding.tvRemainTime.setText("현재 보유하신 대여권이 없습니다.");
                } else {
                    actBinding.tvRemainTime.setGravity(Gravity.CENTER);
                    actBinding.tvRemainTime.setText(Html.fromHtml("신규 대여권 생성 : <font color='#ef4846'>" + remain_time + "</font> 남음"));
                    actBinding.tvRemainTime.setBackground(getResources().getDrawable(R.drawable.border_rect_coin_charge2));
                }
            }
        }

        // When wait-free is off, the rental-period notice is always set, the thumbnail block is
        // shown and the plain title is hidden. Otherwise the notice is set only if rent or
        // wait-free is "1" and term_waitfree is not empty.
        if ("0".equals(iswaitfree)) {
            if(termRentHour == 0)
                actBinding.tvSubNotice1.setText("・ 대여가능 시간 : 에피소드 최초 감상 시점부터 " + termRentDay + "일");
             else
                actBinding.tvSubNotice1.setText("・ 대여가능 시간 : 에피소드 최초 감상 시점부터 " + termRentDay + "일 " + termRentHour + "시간");
            actBinding.llThumb.setVisibility(View.VISIBLE);
            actBinding.tvContentTitle.setVisibility(View.GONE);
        } else {
            if(("1".equals(iswaitfree) || ("1".equals(isrent))) && !"".equals(term_waitfree) ){

                if(termRentHour == 0) {
                    actBinding.tvSubNotice1.setText("・ 대여가능 시간 : 에피소드 최초 감상 시점부터 " + termRentDay + "일");
                }
                else {
                    actBinding.tvSubNotice1.setText("・ 대여가능 시간 : 에피소드 최초 감상 시점부터 " + termRentDay + "일 " + termRentHour + "시간");
                }
            }
        }

        // Runs only for a non-empty tot_coin. Above compareEpPrice it shows the gifted-coin
        // notice, and otherwise it hides it. Both branches then run the same rent-ticket check.
        if (!"".equals(tot_coin) && tot_coin != null ) {
            if(Integer.parseInt(tot_coin) > compareEpPrice){
                actBinding.tvFreeCoinNotShow.setVisibility(View.VISIBLE);
                actBinding.tvFreeCoinNotShow.setText(Html.fromHtml("<font color='#ef4846'><b>이벤트 및 프로모션을 통해 선물 받은 냥</b></font>으로 <font color='#ef4846'><b> 감상할 수 없는 에피소드</b></font>입니다."));

                // When tickets are held, the row is hidden if there is no cut-off episode. It is
                // shown with the cut-off notice only when the current episode comes after the
                // cut-off; for example episode 12 with a cut-off of 10 shows it, and episode 8
                // leaves the row as it was.
                if (!"0".equals(rent_cnt)) {
                    if ("".equals(except_show_seq)) {
                        actBinding.llRentCount.setVisibility(View.GONE);
                    } else {
                        if (Integer.parseInt(ep_show_seq) > Integer.parseInt(except_show_seq)) {
                            actBinding.llRentCount.setVisibility(View.VISIBLE);
                            actBinding.tvRemainTime.setGravity(Gravity.LEFT);
                            actBinding.tvRemainTime.setText(Html.fromHtml("해당 작품의 <font color='#ef4846'><b>" + except_show_seq + "화</b></font>부터는 선물받은 대여권 또는 기다리면 무료 대여권으로 감상할 수 없습니다."));
                        }
                    }
                }
            }else{
                actBinding.tvFreeCoinNotShow.setVisibility(View.GONE);

                if (!"0".equals(rent_cnt)) {
                    if ("".equals(except_show_seq)) {
                        actBinding.llRentCount.setVisibility(View.GONE);
                    } else {
                        if (Integer.parseInt(ep_show_seq) > Integer.parseInt(except_show_seq)) {
                            actBinding.llRentCount.setVisibility(View.VISIBLE);
                            actBinding.tvRemainTime.setGravity(Gravity.LEFT);
                            actBinding.tvRemainTime.setText(Html.fromHtml("해당 작품의 <font color='#ef4846'><b>" + except_show_seq + "화</b></font>부터는 선물받은 대여권 또는 기다리면 무료 대여권으로 감상할 수 없습니다."));
                        }
                    }
                }
            }
        } else {
            // With no tot_coin, the gifted-coin notice stays hidden and the ticket row keeps the
            // state set above.
            actBinding.tvFreeCoinNotShow.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the episode viewer. An "anitoon" ctype, matched without regard to case, goes to
     * ShowAniActivity unless ani_type is "02", and every other case goes to ShowActivity with the
     * extra display fields. Any exception, such as a null mCtype, is caught and printed, and
     * nothing is opened.
     */
    public void showEp() {
        try {
            if (mCtype.equalsIgnoreCase("anitoon") && !"02".equals(ani_type)) {

                Intent intent = new Intent(context, ShowAniActivity.class);
                Bundle b = new Bundle();
                b.putString("title", title);
                b.putString("epno", ep_no);
                b.putString("ctype", mCtype);
                b.putString("ani_type", ani_type);
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                // Finishes any ShowActivity instance held in its static field, so the new viewer
                // does not stack on an old one.
                if(ShowActivity.activity != null) ShowActivity.activity.finish();
                Intent intent = new Intent(context, ShowActivity.class);
                Bundle b = new Bundle();
                b.putString("title", title);
                b.putString("epno", ep_no);
                b.putString("ctype", mCtype);
                b.putString("ep_show_seq", ep_show_seq);
                b.putString("ani_type", ani_type);
                b.putString("ep_title", "");
                b.putString("ep_view_type", ep_view_type);
                b.putString("ep_remain_date", ep_remain_date);
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a single-episode purchase and does nothing once the activity is finishing. The four
     * request methods share the same response handling and differ only in the endpoint and its
     * arguments.
     */
    private void requestEpisodePurchase(){
        if (!isFinishing()) {
            ServerUtil.service.setPurchaseEpisode(ep_no, "0").enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        // Result "0" means success: the viewer opens, this screen finishes and the
                        // returned coin balance is saved locally. Retcode "22" opens CoinActivity
                        // for charging, and any other non-empty message is shown as a toast. A
                        // response that is not HTTP-successful is ignored.
                        if (response != null && response.isSuccessful()) {
                            if ("0".equals(response.body().getResult())) {
                                showEp();
                                CoinChargePopupActivity.this.finish();
                                // finish only schedules the activity's close, so context can still
                                // be used to write the balance afterwards.
                                if (!"".equals(response.body().getCoin())) {
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) {
                                Intent intent = new Intent(context, CoinActivity.class);
                                startActivity(intent);
                            } else {
                                if(!"".equals(response.body().getMsg())){
                                    CommonUtil.showToast(response.body().getMsg(), CoinChargePopupActivity.this);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while reading the response, for example from a null
                        // body, end up here instead of crashing the callback.
                        hideProgress();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    // Network or conversion failures are handed to BaseActivity's
                    // checkNetworkConnection together with the throwable.
                    hideProgress();
                    try {
                        checkNetworkConnection(CoinChargePopupActivity.this, false, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Single-episode rent through setRentEpisode, with the same success, retcode "22" and message
     * handling as the purchase request.
     */
    private void requestEpisodeRent(){
        if (!isFinishing()) {
            ServerUtil.service.setRentEpisode(ep_no).enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            if ("0".equals(response.body().getResult())) {
                                showEp();
                                CoinChargePopupActivity.this.finish();
                                if (!"".equals(response.body().getCoin())) {
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) {
                                Intent intent = new Intent(context, CoinActivity.class);
                                startActivity(intent);
                            } else {
                                if(!"".equals(response.body().getMsg())){
                                    CommonUtil.showToast(response.body().getMsg(), CoinChargePopupActivity.this);
                                }
                            }
                        }
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    hideProgress();
                    try {
                        checkNetworkConnection(CoinChargePopupActivity.this, false, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void requestEpisodeSelectRent(){
        if (!isFinishing()) {
            // Turns the list into the bare comma-separated form the endpoint takes: List.toString
            // gives "[12, 13]", spaces are removed to give "[12,13]", and the bracket pair is cut
            // off to give "12,13". An empty list becomes "".
            String selectEpList = selectedEpList.toString().trim().replace(" ", "");
            selectEpList = selectEpList.substring(1, selectEpList.length() - 1);

            ServerUtil.service.setRentSelectEpisode(cno, selectEpList).enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            // Cleared for every HTTP-successful response, whatever its result
                            // code, before the result is checked.
                            selectedEpList.clear();
                            if ("0".equals(response.body().getResult())) {
                                showEp();
                                CoinChargePopupActivity.this.finish();
                                if (!"".equals(response.body().getCoin())) {
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) {
                                Intent intent = new Intent(context, CoinActivity.class);
                                startActivity(intent);
                            } else {
                                if(!"".equals(response.body().getMsg())){
                                    CommonUtil.showToast(response.body().getMsg(), CoinChargePopupActivity.this);
                                }
                            }
                        }
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    hideProgress();
                    try {
                        checkNetworkConnection(CoinChargePopupActivity.this, false, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Bulk purchase of the selected episodes for the work cno, built and handled exactly like the
     * select rent request.
     */
    private void requestEpisodeSelectPurchase(){
        if (!isFinishing()) {
            String selectEpList = selectedEpList.toString().trim().replace(" ", "");
            selectEpList = selectEpList.substring(1, selectEpList.length() - 1);

            ServerUtil.service.setPurchaseSelectEpisode(cno, selectEpList).enqueue(new Callback<PurchaseEpisode>() {
                @Override
                public void onResponse(Call<PurchaseEpisode> call, Response<PurchaseEpisode> response) {
                    try {
                        if (response != null && response.isSuccessful()) {
                            selectedEpList.clear();
                            if ("0".equals(response.body().getResult())) {
                                showEp();
                                CoinChargePopupActivity.this.finish();
                                if (!"".equals(response.body().getCoin())) {
                                    CommonUtil.write(context, CODE.LOCAL_coin, response.body().getCoin());
                                }
                            } else if ("22".equals(response.body().getRetcode())) {
                                Intent intent = new Intent(context, CoinActivity.class);
                                startActivity(intent);
                            } else {
                                if(!"".equals(response.body().getMsg())){
                                    CommonUtil.showToast(response.body().getMsg(), CoinChargePopupActivity.this);
                                }
                            }
                        }
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseEpisode> call, Throwable t) {
                    hideProgress();
                    try {
                        checkNetworkConnection(CoinChargePopupActivity.this, false, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Maps the coin shortfall to the smallest charge package that covers it, with upper bounds 11,
     * 21, 61, 131, 201 and 351 and 721 coins above that. For example a shortfall of 30 gives 61
     * coins at "9,900". A negative shortfall matches no branch and leaves the previous values, 0
     * and "0" on first use.
     */
    private void setChargeCoin(int shortCoin) {
        if (shortCoin >= 0 && shortCoin <= 11) {
            chargeCoin = 11;
            pay_coin = "2,100";
        } else if (shortCoin > 11 && shortCoin <= 21) {
            chargeCoin = 21;
            pay_coin = "3,900";
        } else if (shortCoin > 21 && shortCoin <= 61) {
            chargeCoin = 61;
            pay_coin = "9,900";
        } else if (shortCoin > 61 && shortCoin <= 131) {
            chargeCoin = 131;
            pay_coin = "19,900";
        } else if (shortCoin > 131 && shortCoin <= 201) {
            chargeCoin = 201;
            pay_coin = "29,900";
        } else if (shortCoin > 201 && shortCoin <= 351) {
            chargeCoin = 351;
            pay_coin = "49,900";
        } else if (shortCoin > 351) {
            chargeCoin = 721;
            pay_coin = "99,900";
        }
    }

    /**
     * Builds a dialog that explains wait-free rentals, filled from term_waitfree, remain_time,
     * except_show_seq and the rental period that setController worked out. Any exception is
     * printed and the popup is dropped.
     */
    private void setWaitFreeDescPopup(){
        try {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_wait_free_desc,null);
            final Dialog dia = new Dialog(CoinChargePopupActivity.this);

            // The title feature has to be requested before setContentView, and the transparent
            // background lets the layout's own shape show.
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dia.setContentView(dialogView);

            // 여기서 부터는 레이아웃의 크기를 조절하기 위한 부분
            WindowManager.LayoutParams lp = dia.getWindow().getAttributes();
            // Full width and content height, applied through the window attributes after the
            // content view has been set.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 대화창의 크기 지정
            dia.getWindow().setAttributes(lp);

            // Showing the dialog first is fine, because the text views come from the inflated
            // dialogView and not from the dialog itself.
            dia.show();

            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            tvTitle.setText(term_waitfree + "마다 한편씩 무료");

            TextView tvRemainTime = dialogView.findViewById(R.id.tv_remain_time);
            // An empty or "0" remain_time shows the general wait-free period instead of a
            // countdown.
            if("".equals(remain_time) || "0".equals(remain_time)) tvRemainTime.setText(term_waitfree+"마다 무료");
            else tvRemainTime.setText(remain_time+" 남음");

            TextView tvNotice1 = dialogView.findViewById(R.id.tv_notice1);
            tvNotice1.setText(Html.fromHtml("<b>"+title+"</b>은(는) <font color='#e83037'>"+term_waitfree+"마다 한편씩 무료</font> 콘텐츠 입니다."));

            TextView tvNotice2 = dialogView.findViewById(R.id.tv_notice2);
            tvNotice2.setText(Html.fromHtml("지급된 대여권 사용 후 <font color='#e83037'>"+term_waitfree+"을 기다리면 이용권 1개</font>를 드립니다."));

            TextView tvNotice3 = dialogView.findViewById(R.id.tv_notice3);
            tvNotice3.setText(Html.fromHtml("<b>"+except_show_seq+"화</b>부터는 선물받은 대여권 또는 기다리면 무료 대여권으로 감상할 수 없습니다."));

            TextView tvNotice4 = dialogView.findViewById(R.id.tv_notice4);
            if(termRentHour == 0)
                tvNotice4.setText(Html.fromHtml("대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'> "+termRentDay+"일</font> 입니다."));
            else
                tvNotice4.setText(Html.fromHtml("대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'> "+termRentDay+"일 "+termRentHour+"시간</font> 입니다."));

            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the charge prompt for the current selectType: the text of the chosen option, the
     * coins held, the shortfall, and the package from setChargeCoin. It ends with a button to
     * CoinActivity.
     */
    private void setCoinChargeInfoPopup(){
        try {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_coin_charge_info, null);
            final Dialog dia = new Dialog(CoinChargePopupActivity.this);

            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dia.setContentView(dialogView);

            // 여기서 부터는 레이아웃의 크기를 조절하기 위한 부분
            WindowManager.LayoutParams lp = dia.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 대화창의 크기 지정
            dia.getWindow().setAttributes(lp);

            dia.show();
            String select_type = "";
            int shortCoin = 0;

            TextView tvBonusCoin = dialogView.findViewById(R.id.tv_bonus_coin);

            // The shortfall is the chosen price minus the coins held. For example, a bulk rent
            // total of 30 with coin "12" gives 18, which setChargeCoin maps to 21 coins at
            // "3,900". A selectType outside 1 to 4 leaves the shortfall at 0, which picks the
            // smallest package.
            switch (selectType) {
                case 1:
                    select_type = actBinding.tvRentSingle.getText().toString();
                    shortCoin = Integer.parseInt(ep_rent_price) - Integer.parseInt(coin);
                    tvBonusCoin.setVisibility(View.GONE);
                    break;
                case 2:
                    select_type = actBinding.tvHaveSingle.getText().toString();
                    shortCoin = Integer.parseInt(ep_purchase_price) - Integer.parseInt(coin);
                    tvBonusCoin.setVisibility(View.GONE);
                    break;
                case 3:
                    select_type = actBinding.tvRentMulti.getText().toString();
                    shortCoin = totalRentPrice - Integer.parseInt(coin);

                    // The bonus line appears only for a positive bulk bonus; for ints, "< 1" and
                    // "<= 0" mean the same here.
                    if(totalRentBonus <1)
                        tvBonusCoin.setVisibility(View.GONE);
                    else
                        tvBonusCoin.setText(Html.fromHtml("※ 냥 결제후 전체 대여시 <b>"+totalRentBonus+"냥</b> 지급"));
                    break;
                case 4:
                    select_type = actBinding.tvHaveMulti.getText().toString();
                    shortCoin = totalHavePrice - Integer.parseInt(coin);
                    if(totalHaveBonus <= 0)
                        tvBonusCoin.setVisibility(View.GONE);
                    else
                        tvBonusCoin.setText(Html.fromHtml("※ 냥 결제후 전체 소장시 <b>"+totalHaveBonus+"냥</b> 지급"));
                    break;
            }
            // Must run before chargeCoin and pay_coin are read into the views and the button
            // below.
            setChargeCoin(shortCoin);

            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            TextView tvSelectType = dialogView.findViewById(R.id.tv_select_type);
            tvSelectType.setText(select_type);
            TextView tvHaveCoin = dialogView.findViewById(R.id.tv_have_coin);
            tvHaveCoin.setText(coin + "냥");
            TextView tvNotEnoughCoin = dialogView.findViewById(R.id.tv_not_enough_coin);
            // The shortfall is shown as computed, so if coin already covers the price it can be
            // zero or negative.
            tvNotEnoughCoin.setText(shortCoin + "냥");
            TextView tvChargeCoin = dialogView.findViewById(R.id.tv_charge_coin);
            tvChargeCoin.setText(chargeCoin + "냥");
            TextView tvPayCoin = dialogView.findViewById(R.id.tv_pay_coin);
            tvPayCoin.setText(pay_coin + "원");

            dialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia.dismiss();
                }
            });

            // Opens CoinActivity with a redirect call type and the suggested coin amount, then
            // dismisses the prompt.
            dialogView.findViewById(R.id.btn_go_charge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CoinActivity.class);
                    intent.putExtra("callType", "redirect");
                    intent.putExtra("chargeCoin", chargeCoin);
                    startActivity(intent);
                    dia.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four option frames only record selectType and open the charge prompt. The confirm button
     * sends the request that matches the stored choice, so while selectType is still 0 it sends
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_rent_single:
                selectType = 1;
                setCoinChargeInfoPopup();
                break;
            case R.id.fl_have_single:
                selectType = 2;
                setCoinChargeInfoPopup();
                break;
            case R.id.fl_rent_multi:
                selectType = 3;
                setCoinChargeInfoPopup();
                break;
            case R.id.fl_have_multi:
                selectType = 4;
                setCoinChargeInfoPopup();
                break;
            case R.id.btn_confirm:
                if (selectType == 1) {
                    requestEpisodeRent();
                } else if (selectType == 2) {
                    requestEpisodePurchase();
                } else if (selectType == 3) {
                    requestEpisodeSelectRent();
                } else if (selectType == 4) {
                    requestEpisodeSelectPurchase();
                }
                break;
            // The question button opens the wait-free explanation dialog, which does not touch
            // selectType.
            case R.id.btn_question:
                setWaitFreeDescPopup();
                break;
        }
    }

    /**
     * On the charge-complete broadcast the charge view is swapped for the confirmation view, and
     * the question is worded from selectType and the stored prices. The intent's contents are not
     * read.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            actBinding.llCharge.setVisibility(View.GONE);
            actBinding.llThumb.setVisibility(View.VISIBLE);
            actBinding.llChargeAfter.setVisibility(View.VISIBLE);

            // For the bulk cases the bonus line is set even when the bonus is 0, and its
            // visibility is left as the layout defines it.
            switch (selectType) {
                case 1:
                    actBinding.tvIsPurchase.setText(Html.fromHtml("<b>" + ep_rent_price + "냥</b>으로 " + ep_show_seq + "화를 <b>대여</b>하시겠습니까?"));
                    actBinding.tvBonusCoin2.setVisibility(View.GONE);
                    break;
                case 2:
                    actBinding.tvIsPurchase.setText(Html.fromHtml("<b>" + ep_purchase_price + "냥</b>으로 " + ep_show_seq + "화를 <b>소장</b>하시겠습니까?"));
                    actBinding.tvBonusCoin2.setVisibility(View.GONE);
                    break;
                case 3:
                    actBinding.tvIsPurchase.setText(Html.fromHtml("<b>" + totalRentPrice + "냥</b>으로 선택 회차(총 " + allbuy_possibility_count + "화)를 <b>전체 대여</b>하시겠습니까?"));
                    actBinding.tvBonusCoin2.setText(Html.fromHtml("*지금 전체 구매 시<b> 보너스 "+totalRentBonus+"냥</b> 지급"));
                    break;
                case 4:
                    actBinding.tvIsPurchase.setText(Html.fromHtml("<b>" + totalHavePrice + "냥</b>으로 선택 회차(총 " + allbuy_possibility_count + "화)를 <b>전체 소장</b>하시겠습니까?"));
                    actBinding.tvBonusCoin2.setText(Html.fromHtml("*지금 전체 구매 시<b> 보너스 "+totalHaveBonus+"냥</b> 지급"));
                    break;
            }

            // The rental-period line is hidden when term_rent is empty; otherwise it uses the day
            // and hour split that setController made.
            if ("".equals(term_rent)){
                actBinding.tvTermRent.setVisibility(View.GONE);
            }
            else{
                actBinding.tvTermRent.setVisibility(View.VISIBLE);
                if(termRentHour == 0)
                    actBinding.tvTermRent.setText(Html.fromHtml("*대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'><b>" + termRentDay + "일</b></font> 입니다."));
                else
                    actBinding.tvTermRent.setText(Html.fromHtml("*대여기간은 에피소드를 최초 확인한 시점부터 <font color='#e83037'><b>" + termRentDay + "일 "+termRentHour+"시간</b></font> 입니다."));
            }
        }
    };
}
