/*
 * Declares the backend HTTP endpoints as a Retrofit service interface, where each method maps to
 * one relative URL and HTTP verb. Retrofit turns a method's arguments into a request and converts
 * the response body into the model type named in its Call, using whatever converter the Retrofit
 * instance was built with. No method holds state. Each call returns a Call that does nothing until
 * execute() or enqueue() runs it. Most methods are form posts whose @Field arguments become the
 * urlencoded body, while {…} placeholders are filled from @Path arguments. Several methods share
 * one path and differ only in which fields they send.
 */
package com.melvivio.comics.google.restful;

import com.melvivio.comics.google.data.DataLinkToken;
import com.melvivio.comics.google.model.AllEpisodes;
import com.melvivio.comics.google.model.Banner;
import com.melvivio.comics.google.model.Books;
import com.melvivio.comics.google.model.Coin;
import com.melvivio.comics.google.model.ComicGenre;
import com.melvivio.comics.google.model.ComicMain;
import com.melvivio.comics.google.model.Comment;
import com.melvivio.comics.google.model.Comment2;
import com.melvivio.comics.google.model.Country;
import com.melvivio.comics.google.model.DailyWebtoon;
import com.melvivio.comics.google.model.DataLike;
import com.melvivio.comics.google.model.DataResult;
import com.melvivio.comics.google.model.Default;
import com.melvivio.comics.google.model.Ending;
import com.melvivio.comics.google.model.Episode;
import com.melvivio.comics.google.model.EpisodeSea;
import com.melvivio.comics.google.model.EventDetail;
import com.melvivio.comics.google.model.Faq;
import com.melvivio.comics.google.model.FinishWebtoon;
import com.melvivio.comics.google.model.Genre;
import com.melvivio.comics.google.model.Gift;
import com.melvivio.comics.google.model.ImageSet;
import com.melvivio.comics.google.model.InappPurchase;
import com.melvivio.comics.google.model.Login;
import com.melvivio.comics.google.model.Main;
import com.melvivio.comics.google.model.MainSea;
import com.melvivio.comics.google.model.MyPayList;
import com.melvivio.comics.google.model.MyPurchaseList;
import com.melvivio.comics.google.model.NaverLoginInfo;
import com.melvivio.comics.google.model.Notice;
import com.melvivio.comics.google.model.Payload;
import com.melvivio.comics.google.model.PointToCoin;
import com.melvivio.comics.google.model.PurchaseEpisode;
import com.melvivio.comics.google.model.Ranking;
import com.melvivio.comics.google.model.Result;
import com.melvivio.comics.google.model.RewardAd;
import com.melvivio.comics.google.model.Search;
import com.melvivio.comics.google.model.SearchResult;
import com.melvivio.comics.google.model.ToonGenre;
import com.melvivio.comics.google.model.UserInfo;
import com.melvivio.comics.google.model.VIPZone;
import com.melvivio.comics.google.model.Version;
import com.melvivio.comics.google.model.WaitFree;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation of this interface, so the annotations are the whole
 * contract. A returned Call can be executed or enqueued only once, and a retry needs clone(). Each
 * relative path resolves against the base URL the Retrofit instance was built with.
 */
public interface InterfaceRestful {

	/**
	 * This is a POST with no form annotation and no parameters, so the request carries no data
	 * from this method. Anything that identifies the user must travel some other way, such as a
	 * header added by the HTTP client.
	 */
	@POST("v1710/user")
	Call<Login> getUserInfo();

	/**
	 * This is the six-field join form, with the password sent as "passwd". Retrofit leaves out any
	 * field whose argument is null, so a null token or version produces a shorter body rather than
	 * an empty value.
	 */
	@FormUrlEncoded
	@POST("v170/user/join")
	Call<Login> setJoinMelvivio(
			@Field("email") String email,
			@Field("passwd") String passwd, 
			@Field("login_type") String login_type,
			@Field("device") String device,
			@Field("token") String token,
			@Field("version") String version
	);
	/**
	 * setLoginSNS posts to this same path. This variant is told apart only by sending email and
	 * passwd where the other sends openid and oprofile, so login_type is what the server can
	 * branch on.
	 */
	@FormUrlEncoded
	@POST("v170/user/login")
	Call<Login> setLoginMelvivio(
			@Field("login_type") String login_type,
			@Field("email") String email,
			@Field("passwd") String passwd,
			@Field("version") String version,
			@Field("token") String token
	);
	/**
	 * This uses the same URL as setLoginMelvivio but carries openid and oprofile instead of
	 * credentials. Swapping the argument order at a call site silently swaps field values, because
	 * every parameter is a String.
	 */
	@FormUrlEncoded
	@POST("v170/user/login")
	Call<Login> setLoginSNS(
			@Field("login_type") String login_type,
			@Field("openid") String openid,
			@Field("oprofile") String oprofile,
			@Field("version") String version,
			@Field("token") String token
	);

	/**
	 * This bodiless POST returns the same Coin model as getInappPurchase, so one parser handles
	 * both the product list and the purchase result.
	 */
	@POST("v1710/product/coin")
	Call<Coin> getInappData();

	/**
	 * purchasetime (a long) and purchasestate (an int) are turned into decimal text by Retrofit;
	 * for example, 1500 becomes "1500". The remaining purchase values are passed through as given,
	 * and this interface does not check them.
	 */
	@FormUrlEncoded
	@POST("v170/iab/purchase")
	Call<Coin> getInappPurchase(
			@Field("payload_no") String payload_no,
			@Field("productid") String productid,
			@Field("orderid") String orderid,
			@Field("purchasetime") long purchasetime,
			@Field("purchasestate") int purchasestate,
			@Field("purchasetoken") String purchasetoken,
			@Field("developerpayload") String developerpayload
	);

	/**
	 * This takes no arguments and returns an InappPurchase. Any payload number that later goes
	 * into getInappPurchase has to be copied over by the caller, because nothing here links the
	 * two calls.
	 */
	@POST("v170/iab/payload")
	Call<InappPurchase> getPayload();

	/**
	 * The field is spelled "triger_method" as it stands. Renaming the annotation value would
	 * change what the server receives, whatever the Java parameter is called.
	 */
	@FormUrlEncoded
	@POST("v170/iab/fail")
	Call<Default> sendInappFailData(
			@Field("msg") String msg,
			@Field("triger_method") String triger_method
	);

	/**
	 * This sends only the showadult flag, as text. The interface passes on whatever string the
	 * caller uses for the flag and does not restrict its values.
	 */
	@FormUrlEncoded
	@POST("v170/main")
	Call<Main> getMain(@Field("showadult") String showadult);

	/**
	 * The result is parsed as Login rather than Coin, so callers read the updated account from the
	 * same model that the login calls return.
	 */
	@FormUrlEncoded
	@POST("v170/point/exchange")
	Call<Login> setExchangePoint(
			@Field("point_id") String point_id
	);

	/**
	 * page goes out as an int turned into text. Paging starts and stops wherever the caller
	 * decides; this method keeps no cursor.
	 */
	@FormUrlEncoded
	@POST("v170/gift")
	Call<Gift> getGiftBox(
			@Field("showadult") String showadult,
			@Field("page") int page
	);

	/**
	 * A single gift is claimed by its seq string, and the reply is a Login model rather than a
	 * Gift.
	 */
	@FormUrlEncoded
	@POST("v170/gift/get")
	Call<Login> setGetGift(
			@Field("seq") String seq
	);


	/**
	 * The whole gift_list travels as one field value. Joining several ids into that string is up
	 * to the caller, because the interface neither splits nor joins it.
	 */
	@FormUrlEncoded
	@POST("v170/gift/delete")
	Call<Default> setDeleteGift(
			@Field("gift_list") String gift_list
	);

	/**
	 * Both genre and showadult are free strings. A null genre drops that field from the body
	 * instead of sending an empty value.
	 */
	@FormUrlEncoded
	@POST("v170/ranking")
	Call<Ranking> getRanking(
			@Field("genre") String genre,
			@Field("showadult") String showadult
	);

	/**
	 * This call and getRecentMyBook, getPurchaseList and getRecommendBooks all return Books, so
	 * one list model serves bookmarks, reading history, the library and recommendations.
	 */
	@FormUrlEncoded
	@POST("v170/bookmark")
	Call<Books> getMyBookMark(
			@Field("showadult") String showadult
	);

	/**
	 * This differs from getMyBookMark only in its path. The field set and the response type are
	 * identical.
	 */
	@FormUrlEncoded
	@POST("v170/read")
	Call<Books> getRecentMyBook(
			@Field("showadult") String showadult
	);

	/**
	 * Despite the name, this posts to the library path and returns Books, not a purchase-history
	 * model.
	 */
	@FormUrlEncoded
	@POST("v170/library")
	Call<Books> getPurchaseList(
			@Field("showadult") String showadult
	);

	/**
	 * contents_list is sent as one packed string, the same way setDeletePurchaseList sends it. The
	 * two differ only in the path they hit.
	 */
	@FormUrlEncoded
	@POST("v170/read/delete")
	Call<Default> setDeleteMyBook(
			@Field("contents_list") String contents_list
	);

	/**
	 * proc is sent unchanged next to cno. The same cno/proc pair is used by setNotiUpdate and
	 * setWaitFreeNotiUpdate, which differ only in path.
	 */
	@FormUrlEncoded
	@POST("v170/bookmark/update")
	Call<Default> setZzimUpdate(
			@Field("cno") String cno,
			@Field("proc") String proc
	);

	/**
	 * This mirrors setDeleteMyBook, sending one contents_list string to the library delete path.
	 */
	@FormUrlEncoded
	@POST("v170/library/delete")
	Call<Default> setDeletePurchaseList(
			@Field("contents_list") String contents_list
	);

	/**
	 * This is a bodiless POST, so the search landing data cannot vary by any argument from this
	 * method.
	 */
	@POST("v170/search")
	Call<Search> getSearchMain();

	/**
	 * The Java parameter search_keyword goes out under the field name "K". Renaming either one
	 * leaves the other unchanged, and only the annotation value reaches the server.
	 */
	@FormUrlEncoded
	@POST("v170/search/result")
	Call<SearchResult> getSearchResult(
			@Field("showadult") String showadult,
			@Field("page") int page,
			@Field("K") String search_keyword
	);

	/**
	 * otype and page accompany genre. page is an int turned into decimal text, so page 2 is sent
	 * as "2".
	 */
	@FormUrlEncoded
	@POST("v170/toon/genre")
	Call<ToonGenre> getToonGenre(
			@Field("showadult") String showadult,
			@Field("genre") String genre,
			@Field("otype") String otype,
			@Field("page") int page
	);

	/**
	 * The parameter order here is showadult, page, otype, which differs from getToonGenre where
	 * otype comes before page. Call sites must follow each signature separately.
	 */
	@FormUrlEncoded
	@POST("v1710/toon/fixed")
	Call<VIPZone> getVIPZone(
			@Field("showadult") String showadult,
			@Field("page") int page,
			@Field("otype") String otype
	);

	/**
	 * This has the same showadult-plus-page shape as getGiftBox but returns the WaitFree model.
	 */
	@FormUrlEncoded
	@POST("v170/waitfree")
	Call<WaitFree> getWaitFree(
			@Field("showadult") String showadult,
			@Field("page") int page
	);

	/**
	 * The episode calls here use the v1710 path prefix while most others use v170. Because the
	 * prefix is part of each annotation, changing one call's prefix does not affect the others.
	 */
	@FormUrlEncoded
	@POST("v1710/episode")
	Call<Episode> getEpisodeList(
			@Field("showadult") String showadult,
			@Field("cno") String cno
	);

	/**
	 * getAniEpisodeViewer posts to this same URL without the opt field. This variant is
	 * distinguished only by sending opt; if opt is null, Retrofit omits it and the request matches
	 * the other method's.
	 */
	@FormUrlEncoded
	@POST("v1710/episode/view")
	Call<Episode> getEpisodeViewer(
			@Field("ep_no") String ep_no,
			@Field("opt") String opt
	);

	/**
	 * This shares the URL and Episode result with getEpisodeViewer but sends only ep_no.
	 */
	@FormUrlEncoded
	@POST("v1710/episode/view")
	Call<Episode> getAniEpisodeViewer(
			@Field("ep_no") String ep_no
	);

	/**
	 * Buying sends showadult along with ep_no, while setRentEpisode sends ep_no alone. Both parse
	 * into PurchaseEpisode.
	 */
	@FormUrlEncoded
	@POST("v170/toon/purchase")
	Call<PurchaseEpisode> setPurchaseEpisode(
			@Field("ep_no") String ep_no,
			@Field("showadult") String showadult
	);

	/**
	 * This is the rental counterpart of setPurchaseEpisode. It has no showadult field and uses the
	 * same response model.
	 */
	@FormUrlEncoded
	@POST("v170/toon/rent")
	Call<PurchaseEpisode> setRentEpisode(
			@Field("ep_no") String ep_no
	);

	/**
	 * Several episodes are bought with one ep_list string scoped by cno. How the list is delimited
	 * is left to the caller.
	 */
	@FormUrlEncoded
	@POST("v170/toon/purchase/select")
	Call<PurchaseEpisode> setPurchaseSelectEpisode(
			@Field("cno") String cno,
			@Field("ep_list") String ep_list
	);

	/**
	 * This mirrors setPurchaseSelectEpisode on the rent path, with the same two fields and the
	 * same result type.
	 */
	@FormUrlEncoded
	@POST("v170/toon/rent/select")
	Call<PurchaseEpisode> setRentSelectEpisode(
			@Field("cno") String cno,
			@Field("ep_list") String ep_list
	);

	/**
	 * This sends the same cno/proc pair as setZzimUpdate and setWaitFreeNotiUpdate, differing only
	 * in the URL.
	 */
	@FormUrlEncoded
	@POST("v170/noti/update")
	Call<Default> setNotiUpdate(
			@Field("cno") String cno,
			@Field("proc") String proc
	);
	/**
	 * The response is a DataLinkToken rather than Default, so a share request yields link data
	 * built from cno, ep_no and the sns string.
	 */
	@FormUrlEncoded
	@POST("v170/episode/share")
	Call<DataLinkToken> setEpisodeShare(
			@Field("cno") String cno,
			@Field("ep_no") String ep_no,
			@Field("sns") String sns
	);
	/**
	 * Unlike the other v170 calls, this passes login_token explicitly as a form field next to
	 * ep_no.
	 */
	@FormUrlEncoded
	@POST("v170/episode/check")
	Call<Episode> checkEpisode(
			@Field("login_token") String login_token,
			@Field("ep_no") String ep_no
	);

	/**
	 * This is a bodiless POST that returns the PointToCoin list. setExchangePoint then takes a
	 * point_id, which the caller picks.
	 */
	@POST("v170/product/point")
	Call<PointToCoin> getPointData();

	/**
	 * This takes no arguments and returns ImageSet, so the response does not depend on any caller
	 * input from this method.
	 */
	@POST("v170/imgset")
	Call<ImageSet> getImageSet();

	/**
	 * This is one of the few GET methods: it has no parameters, sends no body, and its path is a
	 * fixed page name rather than a v170 route.
	 */
	@GET("noti.event.asp")
	Call<Result> getEvent();

	/**
	 * Although it is named for events, this posts to the toon/theme path, sending event_seq and
	 * showadult on one line of the signature.
	 */
	@FormUrlEncoded
	@POST("v170/toon/theme")
	Call<EventDetail> getEventDetail(@Field("showadult") String showadult, @Field("event_seq")String event_seq);

	/**
	 * Every value here is a String, including purchasetime and purchasestate. Unlike
	 * getInappPurchase, the caller formats numbers before calling, and Retrofit sends that text
	 * unchanged.
	 */
	@FormUrlEncoded
	@POST("v170/iab/log")
	Call<Default> getGoogleInappLog(
			@Field("message") String message,
			@Field("issuccess") String issuccess,
			@Field("isfail") String isfail,
			@Field("productid") String productid,
			@Field("payload_no") String payload_no,
			@Field("version") String version,
			@Field("orderid") String orderid,
			@Field("purchasetime") String purchasetime,
			@Field("purchasestate") String purchasestate,
			@Field("purchasetoken") String purchasetoken,
			@Field("developerpayload") String developerpayload
	);

	/**
	 * The path is a fixed page name with no placeholders. All six values are plain strings, and
	 * login_yn is passed through as given.
	 */
	@FormUrlEncoded
	@POST("autologin.log.2017020800.asp")
	Call<Default> getAutoLoginData(
			@Field("trigger_method") String trigger_method,
			@Field("login_type") String login_type,
			@Field("openid") String openid,
			@Field("user_no") String user_no,
			@Field("login_yn") String login_yn,
			@Field("version") String version
	);

	/**
	 * This one-argument getWebtoon posts to v170/toon. The three-argument overload of the same
	 * name posts to webtoon.json.asp, so the argument count decides which server page is hit.
	 */
	@FormUrlEncoded
	@POST("v170/toon")
	Call<DailyWebtoon> getWebtoon(@Field("showadult") String showadult);

	/**
	 * This shares the Banner model with getBanner but takes only showadult and posts to
	 * toon/event.
	 */
	@FormUrlEncoded
	@POST("v170/toon/event")
	Call<Banner> getEventBanner(@Field("showadult") String showadult);

	/**
	 * The four-argument getBanner below posts to this same path. This overload omits device and
	 * section, and Java picks between them by argument count.
	 */
	@FormUrlEncoded
	@POST("v170/banner")
	Call<Banner> getBanner(@Field("showadult") String showadult, @Field("btype") String btype);

	// comics screens (ComicsActivity, DailyWebtoonActivity, FinishWebtoonActivity)
	@FormUrlEncoded
	@POST("v170/banner")
	Call<Banner> getBanner(@Field("device") String device, @Field("showadult") String showadult, @Field("btype") String btype, @Field("section") String section);

	/**
	 * Both this overload and getFinishWebtoon post to webtoon.json.asp. This one sends showadult
	 * as its third field, while the other sends gettype.
	 */
	@FormUrlEncoded
	@POST("webtoon.json.asp")
	Call<DailyWebtoon> getWebtoon(@Field("user_no") String userNo, @Field("device") String device, @Field("showadult") String showadult);

	/**
	 * This hits the same page as the three-argument getWebtoon. The third field is named gettype
	 * instead of showadult, and the result is parsed as FinishWebtoon.
	 */
	@FormUrlEncoded
	@POST("webtoon.json.asp")
	Call<FinishWebtoon> getFinishWebtoon(@Field("user_no") String userNo, @Field("device") String device, @Field("gettype") String getType);

	/**
	 * This follows the same user_no/device/showadult triple as the webtoon.json.asp calls but
	 * targets the comic main page.
	 */
	@FormUrlEncoded
	@POST("main.json.asp")
	Call<ComicMain> getComicMain(@Field("user_no") String userNo, @Field("device") String device, @Field("showadult") String showadult);

	/**
	 * getComicCountry has the same shape and result type. Only the path and the
	 * genre-versus-country field differ, so one adapter can render either response.
	 */
	@FormUrlEncoded
	@POST("comic.genre.json.asp")
	Call<ComicGenre> getComicGenre(@Field("user_no") String userNo, @Field("device") String device, @Field("showadult") String showadult,
								   @Field("genre") String genre, @Field("otype") String otype, @Field("page") int page);

	/**
	 * This is the country counterpart of getComicGenre, with country replacing genre and
	 * everything else identical.
	 */
	@FormUrlEncoded
	@POST("comic.country.json.asp")
	Call<ComicGenre> getComicCountry(@Field("user_no") String userNo, @Field("device") String device, @Field("showadult") String showadult,
									 @Field("country") String country, @Field("otype") String otype, @Field("page") int page);

	/**
	 * This posts cno to the library episode path and parses the answer into AllEpisodes rather
	 * than Episode.
	 */
	@FormUrlEncoded
	@POST("v170/library/episode")
	Call<AllEpisodes> getEpisodes(
			@Field("cno") String cno
	);

	/**
	 * This uses the same cno/proc fields as setNotiUpdate but a waitfree-specific path, so the two
	 * settings are stored apart on the server side.
	 */
	@FormUrlEncoded
	@POST("v170/noti/waitfree")
	Call<Default> setWaitFreeNotiUpdate(
			@Field("cno") String cno,
			@Field("proc") String proc
	);

	/**
	 * Recommendations come back as Books, so they share a parser with bookmarks and reading
	 * history. showadult and cno select them.
	 */
	@FormUrlEncoded
	@POST("v170/toon/recom")
	Call<Books> getRecommendBooks(
			@Field("showadult") String showadult,
			@Field("cno") String cno
	);

	/**
	 * Unlike setGetGift, which returns Login, this token-path gift call is keyed by cno and
	 * returns a Gift.
	 */
	@FormUrlEncoded
	@POST("v170/gift/get/token")
	Call<Gift> getEpisodeGift(
			@Field("cno") String cno
	);

	/**
	 * server_version fills the URL placeholder and is percent-encoded by Retrofit. A null value
	 * makes Retrofit throw IllegalArgumentException when the request is built, instead of leaving
	 * the field out.
	 */
	@FormUrlEncoded
	@POST("my/pay/{server_version}")
	Call<MyPayList> getPayList(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken,
			@Field("pagesize") int pagesize,
			@Field("page") int page
	);

	/**
	 * token and proc are sent without any content id, so this applies to all notifications for
	 * that token rather than to one cno.
	 */
	@FormUrlEncoded
	@POST("v170/noti/all")
	Call<Default> setNotiAll(
			@Field("token") String token,
			@Field("proc") String proc
	);

	/**
	 * The device id goes out as "deviceid". setTokenSea sends it as "device_id", so the two are
	 * not interchangeable even when given the same values.
	 */
	@FormUrlEncoded
	@POST("v170/token")
	Call<Result> setToken(
			@Field("token") String token,
			@Field("deviceid") String deviceid
	);


	// 여기서부터 SEA Version

	@POST("version")
	Call<Version> getVersion();

	// Login
	@FormUrlEncoded
	@POST("version/v1.4.0")
	Call<Version> getVersionId(
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("lang") String lang
	);

	/**
	 * Besides the "device_id" spelling, this adds a device field and posts to a versioned token
	 * path. It returns Result like setToken.
	 */
	@FormUrlEncoded
	@POST("token/v1.4.6")
	Call<Result> setTokenSea(
			@Field("token") String token,
			@Field("device") String device,
			@Field("device_id") String deviceId
	);

	/**
	 * This overloads the six-argument setJoinMelvivio above under the same name. Java tells the two
	 * apart only by their parameter lists, so giving this one the same list would not compile. It
	 * posts to join/v1.4.6 and sends neither login_type nor version.
	 */
	@FormUrlEncoded
	@POST("join/v1.4.6")
	Call<Login> setJoinMelvivio(
			@Field("email") String email,
			@Field("passwd") String passwd,
			@Field("device") String device,
			@Field("token") String token
	);

	/**
	 * The Java parameter passwd is sent under the field name "password", whereas setLoginMelvivio
	 * sends "passwd". Only the annotation value reaches the server.
	 */
	@FormUrlEncoded
	@POST("auth/local/v1.4.6")
	Call<Login> setLoginMelvivioSea(
			@Field("device") String device,
			@Field("email") String email,
			@Field("password") String passwd,
			@Field("token") String token
	);

	// 페이스북 세아 로그인
	@FormUrlEncoded
	@POST("login/facebook/v1.4.6")
	Call<Login> setLoginFacebook(
			@Field("login_type") String loginType,
			@Field("device") String device,
			@Field("openid") String openid,
			@Field("oprofile") String oprofile,
			@Field("faecbook_token") String faecbookToken,
			@Field("token") String token
	);

	// 구글 세아 로그인
	@FormUrlEncoded
	@POST("login/google/v1.4.6")
	Call<Login> setLoginGoogle(
			@Field("login_type") String loginType,
			@Field("device") String device,
			@Field("openid") String openid,
			@Field("oprofile") String oprofile,
			@Field("token") String token,
			@Field("google_token") String googleToken
	);

	// 구글 세아 로그인
	@FormUrlEncoded
	@POST("login/google/v1.4.6")
	Call<Login> setLoginGoogle(
			@Field("login_type") String loginType,
			@Field("device") String device,
			@Field("openid") String openid,
			@Field("oprofile") String oprofile,
			@Field("token") String token
	);

	// 메인 데이터
	@FormUrlEncoded
	@POST("main/v1.8.5")
	Call<MainSea> getMainDataSea(
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("lang") String lang
	);

	// 유저 정보
	@FormUrlEncoded
	@POST("my/info/{server_version}")
	Call<Login> getUserDataSea(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("access_token") String accessToken
	);

	// 무료 데이터
	@FormUrlEncoded
	@POST("free/{server_version}")
	Call<DataResult> getFreeDataSea(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("lang") String lang
	);


	// 인이벤트 세아 데이터
	@FormUrlEncoded
	@POST("event/v1.4.0")
	Call<Result> getEventSea(
			@Field("device") String device,
			@Field("lang") String lang
	);

	// 이벤트 뷰어 데이터
	@FormUrlEncoded
	@POST("christmas/v1.4.8")
	Call<EpisodeSea> getEventViewerSea(
			@Field("device") String device,
			@Field("seq") int seq,
			@Field("access_token") String accessToken
	);

	// 리스트
	@FormUrlEncoded
	@POST("genre/v1.6.1")
	Call<Genre> getGenre(
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("lang") String lang,
			@Field("sort") String sort
	);

	// 웹툰
	@FormUrlEncoded
	@POST("day/v1.6.1")
	Call<DailyWebtoon>  getDailyWebToonSea(
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("access_token") String accessToken,
			@Field("lang") String lang
	);

	// 책
	@FormUrlEncoded
	@POST("book/v1.8.5")
	Call<Genre> getBookSea(
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("lang") String lang,
			@Field("sort") String sort
	);

	// 검색
	@FormUrlEncoded
	@POST("search/v1.4.3")
	Call<EpisodeSea> getSearchResultSea(
			@Field("showadult") String showadult,
			@Field("device") String device,
			@Field("lang") String lang,
			@Field("K") String keyword
	);

	// 회차 리스트
	@FormUrlEncoded
	@POST("eplist/{cno}/v1.8.5")
	Call<EpisodeSea> getEpisodeListSea(
			@Path("cno") String cno,
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("access_token") String accessToken
	);

	// 회차 데이터
	@FormUrlEncoded
	@POST("epview/{ep_no}/v1.8.5")
	Call<EpisodeSea> getEpisodeViewerSea(
			@Path("ep_no") String epNo,
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("access_token") String accessToken
	);

	// 회차 체크
	@FormUrlEncoded
	@POST("episode/check/{ep_no}/v1.5.3")
	Call<EpisodeSea> checkEpisodeSea(
			@Path("ep_no") String epNo,
			@Field("device") String device,
			@Field("showadult") String showAdult,
			@Field("access_token") String accessToken
	);

	// 회차 다운로드
	@FormUrlEncoded
	@POST("epview/{ep_no}/v1.8.5")
	Call<EpisodeSea> setDownloadEpisodeSea(
			@Path("ep_no") String epNo,
			@Field("showadult") String showAdult,
			@Field("device") String device,
			@Field("access_token") String accessToken			
	);

	// 찜목록 구분
	@FormUrlEncoded
	@POST("eplist/bookmark/{cno}/v1.4.9")
	Call<Default> setZzimSea(
			@Path("cno") String epNo,
			@Field("device") String device,
			@Field("access_token") String accessToken,
			@Field("bookmark") String isBookmark
	);

	// 회차 확인 데이터
	@FormUrlEncoded
	@POST("episode/purchase/{ep_no}/{server_version}")
	Call<PurchaseEpisode> getBuyEpisodeSea(
			@Path("ep_no") String epNo,
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("access_token") String accessToken
	);

	// 광고 이용권으로 회차 구매
	@FormUrlEncoded
	@POST("episode/purchase/{ep_no}/ad/v1.5.3")
	Call<RewardAd> purchaseEpisodeTicket(
			@Path("ep_no") String epNo,
			@Field("access_token") String accessToken,
			@Field("device") String device
	);

	// 인앱결제 상품
	@FormUrlEncoded
	@POST("pay/product/v1.4.4")
	Call<Coin> getInappDataSea(
			@Field("device") String device,
			@Field("access_token") String accessToken,
			@Field("country") String country
	);

	// 포인트 상품
	@POST("point/{server_version}")
	Call<PointToCoin> getPointDataSea(@Path("server_version") String serverVersion);

	// 인 앱 개발자 페이로드
	@FormUrlEncoded
	@POST("pay/payload/{server_version}")
	Call<Payload> getPayloadSea(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken
	);

	// 인앱 결제
	@FormUrlEncoded
	@POST("pay/purchase/{server_version}")
	Call<Coin> getInappPurchaseSea(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken,
			@Field("device") String device,
			@Field("payload_no") String payload_no,
			@Field("productid") String productid,
			@Field("orderid") String orderid,
			@Field("purchasetime") long purchasetime,
			@Field("purchasestate") int purchasestate,
			@Field("purchasetoken") String purchasetoken,
			@Field("developerpayload") String developerpayload
	);

	// 구매 내역
	@FormUrlEncoded
	@POST("my/purchase/{server_version}")
	Call<MyPurchaseList> getPurchaseListSea(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken
	);

	// 인앱결제 실패 로그
	@FormUrlEncoded
	@POST("pay/fail/{server_version}")
	Call<Default> sendInappFailDataSea(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken,
			@Field("msg") String msg,
			@Field("triger_method") String trigerMethod
	);

	// 코멘트 목록
	@FormUrlEncoded
	@POST("comment/list/{ep_no}/{server_version}")
	Call<Comment> getCommentListSea(
			@Path("ep_no") String epNo,
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken
	);

	// 공지사항
	@FormUrlEncoded
	@POST("notice/{server_version}")
	Call<Notice> getNotice(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("page") String page
	);

	// FAQ
	@FormUrlEncoded
	@POST("faq/{server_version}")
	Call<Faq> getFaqSea(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("cat_type") String catType,
			@Field("page") String page
	);

	// 닉네임
	@FormUrlEncoded
	@POST("my/nickname/{server_version}")
	Call<Default> checkMyNickName(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken,
			@Field("nickname") String catType
	);

	// 유저 정보 수정
	@FormUrlEncoded
	@POST("my/update/{server_version}")
	Call<Default> setMyInfoUpdate(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken,
			@Field("gender") String gender,
			@Field("birthday") String dB,
			@Field("nickname") String catType,
			@Field("country") String country
	);

	// 비밀번호 수정
	@FormUrlEncoded
	@POST("my/reset/{server_version}")
	Call<Default> setMyPassword(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken,
			@Field("device") String device,
			@Field("curpasswd") String currentPassWd,
			@Field("chgpasswd") String newPassWd
	);

	// 찜목록
	@FormUrlEncoded
	@POST("my/bookmark/{server_version}")
	Call<Books> getMyBookMarkSea(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("access_token") String accessToken,
			@Field("showadult") String showAdult
	);

	// 최근 열람
	@FormUrlEncoded
	@POST("my/read/{server_version}")
	Call<Books> getRecentMyBookSea(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("access_token") String accessToken,
			@Field("showadult") String showAdult
	);

	// 작품 알림 업데이트
	@FormUrlEncoded
	@POST("token/content/{server_version}")
	Call<Default> setUpdateNotiSea(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("access_token") String accessToken,
			@Field("cno") String cno,
			@Field("proc") String proc
	);

	// 포인트 교환
	@FormUrlEncoded
	@POST("point/exchange/{server_version}")
	Call<Coin> setExchangePointSea(
			@Path("server_version") String serverVersion,
			@Field("device") String device,
			@Field("point_id") String pointId,
			@Field("access_token") String accessToken
	);

	// 전체 알림 설정
	@FormUrlEncoded
	@POST("token/allownoti/v1.4.6")
	Call<Default> setAllNotiSea(
			@Field("device") String device,
			@Field("token") String token,
			@Field("proc") String proc
	);
	// 엔딩 팝업
	@POST("ending/v1.4.6")
	Call<Ending> getEndingPopUp();

	// 가입 보너스 코인
	@FormUrlEncoded
	@POST("coin/add/join/{server_version}")
	Call<Coin> getBonusCoin(
			@Path("server_version") String serverVersion,
			@Field("device_id") String deviceId,
			@Field("device") String device,
			@Field("access_token") String accessToken
	);

	// 개인 정보 가져오기
	@FormUrlEncoded
	@POST("api/users/me")
	Call<UserInfo> getMyInfoSea(
			@Field("access_token") String accessToken,
			@Field("device") String device
	);

	// MyComment 정보 가져오기
	@FormUrlEncoded
	@POST("comment/my/{server_version}")
	Call<Comment> getMyCommentSea(
			@Path("server_version") String serverVersion,
			@Field("access_token") String accessToken
	);


	// 링크 토큰 정보 불러오기
	@GET("api/contents/share")
    Call<DataLinkToken> getLinkTokenSea(@Query("access_token") String accessToken);

	// 코멘트 목록 (페이징)
	@FormUrlEncoded
	@POST("comment/list/{ep_no}/v1.5.8")
	Call<Comment> getCommentListPagingSea(
			@Path("ep_no") String epNo,
			@Field("page") String page,
			@Field("page_size") String pageSize
	);

	// 좋아요 추가
	@FormUrlEncoded
	@POST("like/episode/add/{ep_no}/v1.4.9")
	Call<DataLike> setLikeEpisodeSea(
			@Path("ep_no") String epNo,
			@Field("cno") String cno,
			@Field("access_token") String accessToken
	);

	// 좋아요 제거
	@FormUrlEncoded
	@POST("like/episode/cancle/{ep_no}/v1.4.9")
	Call<DataLike> setLikeCancelEpisodeSea(
			@Path("ep_no") String epNo,
			@Field("cno") String cno,
			@Field("access_token") String accessToken
	);
	// 좋아요 추가
	@FormUrlEncoded
	@POST("like/content/add/{cno}/v1.4.9")
	Call<DataLike> setLikeContentSea(
			@Path("cno") String cno,
			@Field("access_token") String accessToken
	);

	// 좋아요 제거
	@FormUrlEncoded
	@POST("like/content/cancle/{cno}/v1.4.9")
	Call<DataLike> setLikeCancelContentSea(
			@Path("cno") String cno,
			@Field("access_token") String accessToken
	);
	// 좋아요 추가
	@FormUrlEncoded
	@POST("comment/like/{ep_no}/v1.5.8")
	Call<DataLike> setLikeCommentSea(
			@Path("ep_no") String epNo,
			@Field("access_token") String accessToken,
			@Field("reg_date") String regDate
	);

	// 좋아요 제거
	@FormUrlEncoded
	@POST("comment/like/cancle/{ep_no}/v1.5.8")
	Call<DataLike> setLikeCancelCommentSea(
			@Path("ep_no") String epNo,
			@Field("access_token") String accessToken,
			@Field("reg_date") String regDate
	);

	// 광고 시작 받기
	@FormUrlEncoded
	@POST("ad/start/v1.5.3")
	Call<RewardAd> getRewardAdStart(
			@Field("access_token") String accessToken,
			@Field("device") String device,
			@Field("ad_type") String ad_type,
			@Field("ad_id") String ad_id,
			@Field("unit_id") String unit_id
	);

	// 광고 끝 받기
	@FormUrlEncoded
	@POST("ad/end/v1.5.3")
	Call<RewardAd> getRewardAdFinish(
			@Field("access_token") String accessToken,
			@Field("device") String device,
			@Field("ad_type") String ad_type,
			@Field("ad_id") String ad_id,
			@Field("unit_id") String unit_id
	);

	// 광고 몇회 남았는지 받기
	@FormUrlEncoded
	@POST("ad/status/v1.8.5")
	Call<RewardAd> getRewardAdStatus(@Field("access_token") String accessToken);

	// 코멘트
	@FormUrlEncoded
	@POST("comment/add/{ep_no}/v1.5.8")
	Call<Comment2> setAddCommentSea(
			@Path("ep_no") String epNo,
			@Field("access_token") String accessToken,
			@Field("user_name") String userName,
			@Field("comment") String comment,
			@Field("title") String title,
			@Field("title_id") String titleId,
			@Field("ep_title") String epTitle,
			@Field("ep_title_id") String epTitleId
	);

	// 코멘트 삭제
	@FormUrlEncoded
	@POST("comment/delete/{ep_no}/v1.5.8")
	Call<Comment2> setDeleteCommentSea(
			@Path("ep_no") String epNo,
			@Field("access_token") String accessToken,
			@Field("reg_date") String regDate
	);

	// 코멘트 업데이트
	@FormUrlEncoded
	@POST("comment/update/{ep_no}/v1.5.8")
	Call<Comment2> setUpdateCommentSea(
			@Path("ep_no") String epNo,
			@Field("access_token") String accessToken,
			@Field("reg_date") String regDate,
			@Field("comment") String comment
	);

	// 국가 데이터
	@GET("pay/country/v1.4.0")
	Call<Country> getCountry();

	// naver login info
	@GET("v1/nid/me")
	Call<NaverLoginInfo> getNaverLoginInfo(@Header("Authorization") String authStr);
}
