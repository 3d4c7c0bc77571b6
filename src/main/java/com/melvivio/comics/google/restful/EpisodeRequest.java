/*
 * Wraps episode-related Retrofit calls on ServerUtil.service: viewer data, purchase, reward-ad
 * status, comments, likes and bookmarks. Every method except getCommentListSea reads the stored
 * login token through CommonUtil.read when it is called, and each one enqueues its request
 * asynchronously. Methods taking a BaseFail2CallBack usually report three outcomes:
 * onResultForData on an HTTP success, onResultFailLoading on a non-success response or an
 * exception while handling it, and onResultFail with the Throwable when the call itself fails.
 * Methods taking a BaseDataCallBack report only successful bodies. Their failures are printed and
 * the callback is never called.
 */
package com.melvivio.comics.google.restful;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.interfaces.BaseDataCallBack;
import com.melvivio.comics.google.interfaces.BaseFail2CallBack;
import com.melvivio.comics.google.model.Comment;
import com.melvivio.comics.google.model.DataLike;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.EpisodeSea;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.model.RewardAd;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpisodeRequest {

    /**
     * Used only to read the login token from local storage.
     */
    private Context context;

    public EpisodeRequest(Context context) {
        this.context = context;
    }


    /**
     * Sends the episode number, the device code, the fixed string "1" and the token, or "" when no
     * token is stored.
     */
    public void getEpisodeViewerSea(String episodeNo, final BaseFail2CallBack<EpisodeSea> callBack) {

        ServerUtil.service.getEpisodeViewerSea(episodeNo, CODE.LOGIN_DEVICE, "1",
                CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<EpisodeSea>() {
            @Override
            public void onResponse(@NonNull Call<EpisodeSea> call, @NonNull Response<EpisodeSea> response) {

                // The try also wraps the callback itself: if onResultForData throws, the same
                // callback then gets onResultFailLoading, so a caller can see both calls for one
                // response.
                try {

                    if(response.isSuccessful()) callBack.onResultForData(response.body());
                    else callBack.onResultFailLoading();

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onResultFailLoading();
                }

            }

            @Override
            public void onFailure(@NonNull Call<EpisodeSea> call, @NonNull Throwable t) {

                // Retrofit calls onFailure when no HTTP response was obtained, for example a
                // network error, so this path gets the cause rather than a loading failure.
                t.printStackTrace();
                callBack.onResultFail(t);
            }
        });

    }


    /**
     * Unlike getEpisodeViewerSea, this takes an int episode number, puts the device code first,
     * and sends no "1" argument.
     */
    public void getEventViewerSea(int epNo, final BaseDataCallBack<EpisodeSea> callBack) {

        ServerUtil.service.getEventViewerSea(CODE.LOGIN_DEVICE, epNo,
                CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<EpisodeSea>() {
            @Override
            public void onResponse(@NonNull Call<EpisodeSea> call, @NonNull Response<EpisodeSea> response) {

                try {

                    // A non-success response is dropped without any callback, so the caller must
                    // not wait for one.
                    if(response.isSuccessful()) callBack.onResultForData(response.body());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<EpisodeSea> call, @NonNull Throwable t) {

                t.printStackTrace();
            }
        });

    }

    /**
     * Has the same argument order and three-way reporting as getEpisodeViewerSea, but uses the
     * check endpoint. Here onFailure notifies the callback before printing.
     */
    public void checkEpisodeSea(String episodeNo, final BaseFail2CallBack<EpisodeSea> callBack) {

        ServerUtil.service.checkEpisodeSea(episodeNo, CODE.LOGIN_DEVICE, "1",
                CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<EpisodeSea>() {
            @Override
            public void onResponse(@NonNull Call<EpisodeSea> call, @NonNull Response<EpisodeSea> response) {
                try {

                    if(response.isSuccessful()) callBack.onResultForData(response.body());
                    else callBack.onResultFailLoading();

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onResultFailLoading();
                }
            }

            @Override
            public void onFailure(@NonNull Call<EpisodeSea> call, @NonNull Throwable t) {
                callBack.onResultFail(t);
                t.printStackTrace();
            }
        });

    }

    /**
     * The token fallback is "0" here, not "" as in most other methods, and the token is the only
     * argument sent.
     */
    public void getRewardAdStatusSea(final BaseDataCallBack<RewardAd> callBack) {

        ServerUtil.service.getRewardAdStatus(CommonUtil.read(context, CODE.LOCAL_login_token, "0")).enqueue(new Callback<RewardAd>() {
            @Override
            public void onResponse(@NonNull Call<RewardAd> call, @NonNull Response<RewardAd> response) {

                // There is no try here, so an exception from the callback propagates out of
                // onResponse.
                if(response.isSuccessful()) callBack.onResultForData(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<RewardAd> call, @NonNull Throwable t) {

                t.printStackTrace();
            }
        });

    }

    /**
     * This call sends no token and always passes the fixed strings "1" and "10", so the caller
     * cannot choose them.
     */
    public void getCommentListSea(String episodeNo, final BaseDataCallBack<Comment> callBack) {

        // The body is passed as Retrofit returns it. On a success response without a body, it can
        // be null.
        ServerUtil.service.getCommentListPagingSea(episodeNo, "1", "10").enqueue(new Callback<Comment>() {
            @Override
            public void onResponse(@NonNull Call<Comment> call, @NonNull Response<Comment> response) {

                if(response.isSuccessful()) {
                    callBack.onResultForData(response.body());
                }

            }

            @Override
            public void onFailure(@NonNull Call<Comment> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });

    }

    public void purchaseEpisodeTicketSea(final BaseDataCallBack<RewardAd> callBack) {

        // The episode comes from the global MelvivioApp.DATA_EPISODE. It must be set before calling,
        // or reading ep_no throws in the caller's thread before any request is made.
        ServerUtil.service.purchaseEpisodeTicket(MelvivioApp.DATA_EPISODE.ep_no,
                CommonUtil.read(context, CODE.LOCAL_login_token, "0"), CODE.LOGIN_DEVICE).enqueue(new Callback<RewardAd>() {
            @Override
            public void onResponse(@NonNull Call<RewardAd> call, @NonNull Response<RewardAd> response) {

                // Only a success response reaches the caller. Failure responses and network errors
                // give no callback.
                if(response.isSuccessful()) callBack.onResultForData(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<RewardAd> call, @NonNull Throwable t) {

                t.printStackTrace();

            }
        });

    }

    public void getBuyEpisodeSea(String episodeNo, final BaseFail2CallBack<PurchaseEpisode> callBack) {

        // Also sends MelvivioApp.SERVER_VERSION, so it must be populated before this call.
        ServerUtil.service.getBuyEpisodeSea(episodeNo, MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE,
                CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<PurchaseEpisode>() {
            @Override
            public void onResponse(@NonNull Call<PurchaseEpisode> call, @NonNull Response<PurchaseEpisode> response) {

                // An exception thrown inside onResultForData is turned into onResultFailLoading,
                // as in the other BaseFail2CallBack methods.
                try {

                    if(response.isSuccessful()) callBack.onResultForData(response.body());
                    else callBack.onResultFailLoading();

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onResultFailLoading();
                }

            }

            @Override
            public void onFailure(@NonNull Call<PurchaseEpisode> call, @NonNull Throwable t) {

                t.printStackTrace();
                callBack.onResultFail(t);

            }
        });

    }

    /**
     * Forwards episodeNo before cid to the service, the reverse of this method's own parameter
     * order.
     */
    public void setLikeEpisodeSea(String cid, String episodeNo, final BaseFail2CallBack<DataLike> callBack) {

        ServerUtil.service.setLikeEpisodeSea(episodeNo, cid,
                CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<DataLike>() {
            @Override
            public void onResponse(@NonNull Call<DataLike> call, @NonNull Response<DataLike> response) {

                try {

                    if(response.isSuccessful()) callBack.onResultForData(response.body());
                    else callBack.onResultFailLoading();

                } catch (Exception e) {
                    // Here the catch only prints, so an exception from the callback does not lead
                    // to onResultFailLoading, unlike the sibling methods.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<DataLike> call, @NonNull Throwable t) {

                t.printStackTrace();
                callBack.onResultFail(t);

            }
        });

    }

    /**
     * Mirrors setLikeEpisodeSea, again with episodeNo before cid in the service call.
     */
    public void setLikeCancelEpisodeSea(String cid, String episodeNo, final BaseFail2CallBack<DataLike> callBack) {

        ServerUtil.service.setLikeCancelEpisodeSea(episodeNo, cid,
                CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<DataLike>() {
            @Override
            public void onResponse(@NonNull Call<DataLike> call, @NonNull Response<DataLike> response) {

                try {

                    if(response.isSuccessful()) callBack.onResultForData(response.body());
                    else callBack.onResultFailLoading();

                } catch (Exception e) {
                    // This catch also reports onResultFailLoading, so cancelling follows the full
                    // three-outcome pattern.
                    e.printStackTrace();
                    callBack.onResultFailLoading();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataLike> call, @NonNull Throwable t) {

                t.printStackTrace();
                callBack.onResultFail(t);
            }
        });

    }

    /**
     * Calls setZzimSea with cid first and episodeNo last, with the device code and token between
     * them.
     */
    public void setBookMarkSea(String cid, String episodeNo, final BaseFail2CallBack<Default> callBack) {

        ServerUtil.service.setZzimSea(cid, CODE.LOGIN_DEVICE,
                CommonUtil.read(context, CODE.LOCAL_login_token, ""), episodeNo).enqueue(new Callback<Default>() {
            @Override
            public void onResponse(@NonNull Call<Default> call, @NonNull Response<Default> response) {

                try {

                    // A success gives the caller the raw Default body. Any other status becomes
                    // onResultFailLoading with no details.
                    if(response.isSuccessful()) callBack.onResultForData(response.body());
                    else callBack.onResultFailLoading();

                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onResultFailLoading();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Default> call, @NonNull Throwable t) {

                t.printStackTrace();
                callBack.onResultFail(t);
            }
        });

    }

}
