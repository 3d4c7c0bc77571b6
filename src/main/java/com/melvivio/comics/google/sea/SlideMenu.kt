/*
 * Builds the left slide-out navigation drawer for a host activity and wires it to that activity's
 * toolbar. setNavigationDrawer must run first, because every later method reads the drawer binding
 * and toolbar it creates. Its position argument is a screen number that decides which item is
 * highlighted, which taps only close the drawer and whether leaving a screen also finishes it.
 * Login state, coin and point values come from local storage through CommonUtil. The two server
 * requests write fresh coin and point values back to storage before showing them.
 * setFireBaseConfig fills the drawer banner and static fields on the application class from remote
 * config.
 */
package com.melvivio.comics.google.sea

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.melvivio.comics.google.MelvivioApp
import com.melvivio.comics.google.R
import com.melvivio.comics.google.databinding.ContentNavSeaBinding
import com.melvivio.comics.google.interfaces.SlideMenuInterface
import com.melvivio.comics.google.model.Login
import com.melvivio.comics.google.model.RewardAd
import com.melvivio.comics.google.page.LoginActivity
import com.melvivio.comics.google.sea.page.CoinActivitySea
import com.melvivio.comics.google.sea.page.ComicActivitySea
import com.melvivio.comics.google.sea.page.DailyWebtoonActivitySea
import com.melvivio.comics.google.sea.page.FreeSaleActivity
import com.melvivio.comics.google.sea.page.GenreActivity
import com.melvivio.comics.google.sea.page.HelpDeskActivity
import com.melvivio.comics.google.sea.page.MyInfoActivity
import com.melvivio.comics.google.sea.page.PointToCoinActivitySea
import com.melvivio.comics.google.sea.page.SearchActivitySea
import com.melvivio.comics.google.sea.page.SettingActivitySea
import com.melvivio.comics.google.sea.page.StoreBoxActivity
import com.melvivio.comics.google.sea.page.WebViewSeaActivity
import com.melvivio.comics.google.util.CODE
import com.melvivio.comics.google.util.CommonUtil
import com.melvivio.comics.google.util.ServerUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.navdrawer.SimpleSideDrawer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mContext must be an Activity, since init casts it. A null state leaves the state field null,
 * which counts as online mode.
 */
class SlideMenu(private val mContext: Context, private val sInterface: SlideMenuInterface, state: String?) {

    var activity: Activity
    /**
     * Replaced by a fresh drawer each time setNavigationDrawer runs, so the drawer created in init
     * is only a placeholder until then.
     */
    var sideDrawer: SimpleSideDrawer
    private lateinit var seaNavBinding: ContentNavSeaBinding
    private lateinit var toolbar: Toolbar
    private val TAG: String
    private var ivBack: ImageView? = null
    private var btnDownload: Button? = null
    private var btnSearch: ImageView? = null
    /**
     * Only the value "offline" changes behaviour: it swaps the back icon and turns the toolbar
     * drawer button into a button that closes the screen.
     */
    private var state: String? = null

    init {
        // Throws ClassCastException at construction when the context is not an Activity.
        this.activity = mContext as Activity
        this.sideDrawer = SimpleSideDrawer(activity)
        this.TAG = activity.localClassName
        if (state != null) {
            this.state = state
        }
    }

    /**
     * position is the number of the calling screen; the same value drives highlighting and every
     * listener's navigation rules. Calling this again builds a new drawer and rebinds all
     * listeners.
     */
    fun setNavigationDrawer(position: Int) {
        //left drawer 설정
        sideDrawer = SimpleSideDrawer(activity)
        sideDrawer.setLeftBehindContentView(R.layout.content_nav_sea)
        // The !! requires content_nav_sea to be a data-binding layout; otherwise this throws
        // before any listener is set.
        seaNavBinding = DataBindingUtil.bind<ContentNavSeaBinding>(sideDrawer.leftBehindView)!!

        // The host layout must contain R.id.toolbar, or this cast fails. The back, download and
        // search views are optional: when one is missing, its null-safe call further down does
        // nothing.
        toolbar = activity.findViewById<View>(R.id.toolbar) as Toolbar
        ivBack = activity.findViewById<ImageView>(R.id.iv_back)
        btnDownload = toolbar.findViewById(R.id.btn_download)
        btnSearch = toolbar.findViewById(R.id.btn_search)


        if ("offline" == state) {
            ivBack?.setImageResource(R.drawable.ic_back_purple)
        }

        // INVISIBLE keeps the button's space in the layout. Its click listener is attached only
        // when position is 0, further down.
        if (position != 0) {
            seaNavBinding.btnRewardTicket.visibility = View.INVISIBLE
        }

        //카테고리 select 표시
        setActiveColor(position)
        // refreshNavUi runs after the listeners so the login, join, logout and point rows start
        // out in the current login state.
        setListeners(position)
        refreshNavUi()
    }

    private fun setActiveColor(position: Int) {
        // Screen numbers used here: 1 daily webtoon, 2 genre, 3 free, 4 my info, 5 coin and point,
        // 6 point exchange, 9 help desk, 10 settings, 12 comic. Any other value, including 0 and
        // the store box's 11, highlights nothing.
        when (position) {
            1 -> {
                //오늘웹툰
                seaNavBinding.ivDay.setImageResource(R.drawable.ic_webtoon_sea_rollover)
                seaNavBinding.tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            2 -> {
                //장르별
                seaNavBinding.ivGenre.setImageResource(R.drawable.ic_genre_sea_rollover)
                seaNavBinding.tvGenre.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            3 -> {
                //무료
                seaNavBinding.ivFree.setImageResource(R.drawable.ic_free_sea_rollover)
                seaNavBinding.tvFree.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            4 -> {
                //마이인포
                seaNavBinding.ivMyInfo.setImageResource(R.drawable.ic_person_sea_rollover)
                seaNavBinding.tvMyInfo.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            5 -> {
                //코인&포인트
                seaNavBinding.ivCharge.setImageResource(R.drawable.ic_coin_sea_rollover)
                seaNavBinding.tvCharge.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            6 ->{
                //포인트환전
                seaNavBinding.ivPointExchange.setImageResource(R.drawable.ic_point_exchange_sea_rollover)
                seaNavBinding.tvPointExchange.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            9 ->{
                //고객센터
                seaNavBinding.ivHelp.setImageResource(R.drawable.ic_phone_sea_rollover)
                seaNavBinding.tvHelp.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            10 ->{
                //설정
                seaNavBinding.ivSetup.setImageResource(R.drawable.ic_setup_sea_rollover)
                seaNavBinding.tvSetup.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }
            12 ->{
                //만화
                seaNavBinding.ivComic.setImageResource(R.drawable.ic_comic_sea_rollover)
                seaNavBinding.tvComic.setTextColor(ContextCompat.getColor(mContext, R.color.melvivio_purple_primary))
            }

            else -> {
            }
        }
    }

    /**
     * Most menu items follow one pattern: if the target's number equals position, the tap only
     * closes the drawer. Otherwise the target activity starts, and the current one finishes when
     * position is above 0, so screen 0 stays underneath. For example, with position 2, tapping
     * genre only closes the drawer, while tapping comic starts the comic screen and finishes the
     * genre screen.
     */
    private fun setListeners(position: Int) {
        //----------------------------------------------
        // header
        //----------------------------------------------
        btnSearch?.setOnClickListener { view -> mContext.startActivity(Intent(mContext, SearchActivitySea::class.java)) }
        // A missing login flag reads as "N", so the store box opens only for a stored "Y" in any
        // letter case.
        btnDownload?.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                mContext.startActivity(Intent(mContext, StoreBoxActivity::class.java))
            } else {
                sInterface.goLogin(mContext)
            }
        }

        //----------------------------------------------
        // body
        //----------------------------------------------
        // 로그인
        seaNavBinding.btnLogin.setOnClickListener { view ->
            val intent = Intent(mContext, LoginActivity::class.java)
            val bundle = Bundle()
            // The join button sends "Daftar" under the same pageType key to the same activity, so
            // this extra is what tells the two taps apart.
            bundle.putString("pageType", "Login")
            intent.putExtras(bundle)
            mContext.startActivity(intent)
            closeSideMenu()
        }
        // 로그아웃
        seaNavBinding.btnLogout.setOnClickListener { view ->
            logout()
            closeSideMenu()
        }
        //회원가입
        seaNavBinding.btnJoin.setOnClickListener { view ->
            var intent = Intent(mContext, LoginActivity::class.java)
            var bundle = Bundle()
            bundle.putString("pageType", "Daftar")
            intent.putExtras(bundle)
            mContext.startActivity(intent)
            closeSideMenu()
        }
        //상단 로그인 또는 프로필이미지
        seaNavBinding.llHeaderWhite.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                // While logged in, the header acts like the my-info item, screen 4.
                if (4 != position) {
                    mContext.startActivity(Intent(mContext, MyInfoActivity::class.java))
                    if (position > 0) {
                        activity.finish()
                    }
                }
            } else {

                val intent = Intent(mContext, LoginActivity::class.java)
                val bundle = Bundle()
                bundle.putString("pageType", "Login")
                intent.putExtras(bundle)
                mContext.startActivity(intent)

            }
            closeSideMenu()
        }

        //출석 배너
        seaNavBinding.ivSideBanner.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                // Here the drawer closes through toggleLeftDrawer rather than closeSideMenu, so
                // its scroll position is not reset.
                sInterface.goAttend()
                if (position > 0) {
                    activity.finish()
                }
            } else {
                sInterface.goLogin(mContext)
            }
            sideDrawer.toggleLeftDrawer()
        }
        //left btn
        toolbar.findViewById<View>(R.id.ll_drawer).setOnClickListener { view ->
            if ("offline" == state) {  // offline 모드에서는 화면을 닫는 버튼
                activity.finish()
            } else {
                sideDrawer.toggleLeftDrawer()
                // The logged-out layout was already set by setNavigationDrawer or logout, so only
                // a logged-in user needs the stored profile, coin and point values re-read on each
                // open.
                if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                    refreshNavUi()
                }
                // A negative position skips the ticket-status request. Passing false makes the
                // response only update the ticket count, coin and point, and never show the ticket
                // alert.
                if (position >= 0) {
                    //24시간 리워드 초기 받기
                    requestAdStatus(false)
                }
            }
        }

        //리워드 티켓 받기
        //시청하고 티켓 받기
        if (position == 0) {
            seaNavBinding.btnRewardTicket.setOnClickListener { view ->
                if ("" == CommonUtil.read(mContext, CODE.LOCAL_user_no, "")) {
                    sInterface.goLogin(mContext)
                } else {
                    requestAdStatus(true)
                }
                closeSideMenu()
            }
        }

        //장르선택
        seaNavBinding.llGenre.setOnClickListener { view ->
            if (2 != position) {
                mContext.startActivity(Intent(mContext, GenreActivity::class.java))
                if (position > 0) {
                    activity.finish()
                }
            }
            closeSideMenu()
        }
        //코인충전
        seaNavBinding.tvChargeCoin.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                // Shares screen number 5 with the coin-and-point row below, so both are no-ops on
                // that screen.
                if (5 != position) {
                    mContext.startActivity(Intent(mContext, CoinActivitySea::class.java))
                    if (position > 0) {
                        activity.finish()
                    }
                }
            } else {
                sInterface.goLogin(mContext)
            }
            closeSideMenu()
        }
        //무료충전
        seaNavBinding.tvChargeFree.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                if (6 != position) {
                    mContext.startActivity(Intent(mContext, PointToCoinActivitySea::class.java))
                    if (position > 0) {
                        activity.finish()
                    }
                }
                // Unlike most items, the drawer closes only on the logged-in branch; when logged
                // out it stays open while goLogin runs.
                closeSideMenu()
            } else {
                sInterface.goLogin(mContext)
            }
        }
        //홈
        seaNavBinding.llMenuHome.setOnClickListener { view ->
            closeSideMenu()
            // Home starts nothing: it only finishes the current screen when position is above 0,
            // which reveals whatever activity lies beneath.
            if (position > 0) {
                activity.finish()
            }
        }
        //보관함
        seaNavBinding.llMenuStore.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                // The store box is screen 11, which setActiveColor does not highlight.
                if (11 != position) {
                    mContext.startActivity(Intent(mContext, StoreBoxActivity::class.java))
                    if (position > 0) {
                        activity.finish()
                    }
                }
            } else {
                sInterface.goLogin(mContext)
            }
            closeSideMenu()
        }
        //검색
        seaNavBinding.llMenuSearch.setOnClickListener { view ->
            mContext.startActivity(Intent(mContext, SearchActivitySea::class.java))
            closeSideMenu()
        }
        //오늘웹툰
        seaNavBinding.llWebtoon.setOnClickListener { view ->
            if (1 != position) {
                mContext.startActivity(Intent(mContext, DailyWebtoonActivitySea::class.java))
                if (position > 0) {
                    activity.finish()
                }
            }
            closeSideMenu()
        }
        //만화
        seaNavBinding.llComic.setOnClickListener { view ->
            if (12 != position) {
                mContext.startActivity(Intent(mContext, ComicActivitySea::class.java))
                if (position > 0) {
                    activity.finish()
                }
            }
            closeSideMenu()
        }
        //무료
        seaNavBinding.llFree.setOnClickListener { view ->
            if (3 != position) {
                mContext.startActivity(Intent(mContext, FreeSaleActivity::class.java))
                if (position > 0) {
                    activity.finish()
                }
            }
            closeSideMenu()
        }
        //마이페이지
        seaNavBinding.llMyInfo.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                if (4 != position) {
                    mContext.startActivity(Intent(mContext, MyInfoActivity::class.java))
                    if (position > 0) {
                        activity.finish()
                    }
                }
            } else {
                sInterface.goLogin(mContext)
            }
            closeSideMenu()
        }
        //코인&포인트
        seaNavBinding.llCharge.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                if (5 != position) {
                    mContext.startActivity(Intent(mContext, CoinActivitySea::class.java))
                    if (position > 0) {
                        activity.finish()
                    }
                }
            } else {
                sInterface.goLogin(mContext)
            }
            closeSideMenu()
        }
        //포인트환전
        seaNavBinding.llPointExchange.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                if (6 != position) {
                    mContext.startActivity(Intent(mContext, PointToCoinActivitySea::class.java))
                    if (position > 0) {
                        activity.finish()
                    }
                }
                closeSideMenu()
            } else {
                sInterface.goLogin(mContext)
            }
        }
        //쿠폰
        seaNavBinding.llRegCoupon.setOnClickListener { view ->
            if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
                val intent = Intent(mContext, WebViewSeaActivity::class.java)
                intent.putExtra("title", "Gunakan Kupon")
                // The URL joins the application's web base URL, the stored login token (empty when
                // missing) and the device code as query parameters. The current screen is never
                // finished here.
                intent.putExtra("url", MelvivioApp.getWebUrl() + "sea/webview/coupon?webview&token=" + CommonUtil.read(mContext, CODE.LOCAL_login_token, "") + "&lang=id&device=" + CODE.LOGIN_DEVICE)
                mContext.startActivity(intent)
            } else {
                sInterface.goLogin(mContext)
            }
            closeSideMenu()
        }
        //고객센터
        seaNavBinding.llHelp.setOnClickListener { view ->
            if (9 != position) {
                mContext.startActivity(Intent(mContext, HelpDeskActivity::class.java))
                if (position > 0) {
                    activity.finish()
                }
            }
            closeSideMenu()
        }
        //설정
        seaNavBinding.llSetup.setOnClickListener { view ->
            if (10 != position) {
                mContext.startActivity(Intent(mContext, SettingActivitySea::class.java))
                if (position > 0) {
                    activity.finish()
                }
            }
            closeSideMenu()
        }
    }

    //네비게이션 닫기
    fun closeSideMenu() {
        // Scrolling to the top before closing makes the next open start at the top of the menu.
        seaNavBinding.sideNavView.fullScroll(View.FOCUS_UP)
        sideDrawer.closeLeftSide()
    }

    //배너 등 remote config 설정
    fun setFireBaseConfig() {
        // Must run after setNavigationDrawer, since the completion callback writes to the drawer
        // binding. Any exception thrown while setting up the fetch is only printed.
        try {
            // 구글 파이어베이스에서 remote config 설정
            val config = FirebaseRemoteConfigSettings.Builder()
                    .build()
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            if (mFirebaseRemoteConfig != null) {
                mFirebaseRemoteConfig!!.setConfigSettings(config)
                mFirebaseRemoteConfig!!.setDefaults(R.xml.remote_config_defaults)
                // 3600 is the cache expiration in seconds: within an hour of the last successful
                // fetch, cached values are returned instead of a new request. The listener is tied
                // to the activity, so it is dropped once that activity stops.
                mFirebaseRemoteConfig!!.fetch(3600)
                        .addOnCompleteListener(activity, OnCompleteListener<Void> { task ->
                            if (task.isSuccessful) {
                                // Fetched values become visible to getString only after
                                // activation; before that it returns the previously active values
                                // or the XML defaults.
                                mFirebaseRemoteConfig!!.activateFetched()
                                // An empty banner URL hides the banner entirely with GONE, so it
                                // takes no space; any other value is loaded and shown.
                                if ("" != mFirebaseRemoteConfig!!.getString("sea_attend_banner")) {
                                    seaNavBinding.ivSideBanner.setImageURI(mFirebaseRemoteConfig!!.getString("sea_attend_banner"))
                                    seaNavBinding.ivSideBanner.visibility = View.VISIBLE
                                } else {
                                    seaNavBinding.ivSideBanner.visibility = View.GONE
                                }

                                //이벤트 배너 top
                                MelvivioApp.SEA_EVENT_VIEWER_ICON_KR = mFirebaseRemoteConfig!!.getString("sea_event_viewer_icon_kr")
                                MelvivioApp.SEA_EVENT_VIEWER_ICON_ID = mFirebaseRemoteConfig?.getString("sea_event_viewer_icon_id")
                                MelvivioApp.SEA_EVENT_VIEWER_POPUP_KR = mFirebaseRemoteConfig!!.getString("sea_event_viewer_popup_kr")
                                MelvivioApp.SEA_EVENT_VIEWER_POPUP_ID = mFirebaseRemoteConfig!!.getString("sea_event_viewer_popup_id")

                                // 왓츠앱 종료일 설정
                                MelvivioApp.SEA_WHATSAPP_END_DATE = mFirebaseRemoteConfig!!.getString("sea_whatsapp_end_date")
                                //이벤트 배너 bottom
                                MelvivioApp.SEA_AD_IMG_BOTTOM = mFirebaseRemoteConfig!!.getString("sea_ad_img_bottom")

                                MelvivioApp.SEA_WHATSAPP_IMG_TOP_NEW = mFirebaseRemoteConfig!!.getString("sea_whatsapp_img_top_new")
                                MelvivioApp.SEA_WHATSAPP_IMG_BOTTOM_NEW = mFirebaseRemoteConfig!!.getString("sea_whatsapp_img_bottom_new")
                                MelvivioApp.SEA_WHATSAPP_POPUP = mFirebaseRemoteConfig!!.getString("sea_whatsapp_popup_banner")
                                MelvivioApp.SEA_WHATSAPP_POPUP_BUTTON = mFirebaseRemoteConfig!!.getString("sea_whatsapp_popup_button")
                                // sea_book_banner
                                MelvivioApp.SEA_BOOK_BANNER_URL = mFirebaseRemoteConfig!!.getString("sea_book_banner")

                            }
                        })
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //nav 내부 항목 갱신
    fun refreshNavUi() {
        // Reads only local storage, so it reflects whatever the last login, logout or server
        // response wrote, with no network call.
        if (CommonUtil.read(mContext, CODE.LOCAL_loginYn, "N").equals("Y", ignoreCase = true)) {
            val profile = CommonUtil.read(mContext, CODE.Local_oprofile, "MELVIVIO")
            CommonUtil.read(mContext, CODE.LOCAL_loginType, "melvivio")
            val email = CommonUtil.read(mContext, CODE.LOCAL_email, "MELVIVIO")
            // The profile default "MELVIVIO" is used only when the key is absent; a stored empty
            // profile falls back to the email.
            if (("" == profile)) {
                seaNavBinding.txtNavTop.text = email
            } else {
                seaNavBinding.txtNavTop.text = profile
            }
            seaNavBinding.llMypoint.visibility = View.VISIBLE
            seaNavBinding.llLogin.visibility = View.GONE
            seaNavBinding.llJoin.visibility = View.GONE
            seaNavBinding.llLogout.visibility = View.VISIBLE

            // Coin and point texts change only for non-zero stored values; a zero or missing value
            // leaves the text as the layout or an earlier call set it. For example, a stored coin
            // of "1200" is parsed to 1200 and shown through CommonUtil.toNumFormat.
            if (0 != Integer.parseInt(CommonUtil.read(mContext, CODE.LOCAL_coin, "0"))) {
                val formatted = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(mContext, CODE.LOCAL_coin, "0")))
                seaNavBinding.txtMycoin.text = formatted
            }
            if (0 != Integer.parseInt(CommonUtil.read(mContext, CODE.LOCAL_point, "0"))) {
                val formatted = CommonUtil.toNumFormat(Integer.parseInt(CommonUtil.read(mContext, CODE.LOCAL_point, "0")))
                seaNavBinding.txtMypoint.text = formatted
            }
        } else {
            // Logged out: the header text is fixed, the point row and logout row are hidden, and
            // the join and login rows are shown.
            seaNavBinding.txtNavTop.text = "Silakan masuk terlebih dahulu!"
            seaNavBinding.llMypoint.visibility = View.GONE
            seaNavBinding.llLogout.visibility = View.GONE
            seaNavBinding.llJoin.visibility = View.VISIBLE
            seaNavBinding.llLogin.visibility = View.VISIBLE
        }
    }

    //로그아웃
    private fun logout() {
        CommonUtil.logout(mContext)
        // The drawer switches to the logged-out layout only if CommonUtil.logout leaves the login
        // flag not reading "Y".
        refreshNavUi()
    }

    // coin&point 정보 받기
    fun requestUserData() {
        // A finishing activity starts no request, but the callbacks below do not check this again
        // when the response arrives.
        if (!activity.isFinishing) {
            val ucall = ServerUtil.service.getUserDataSea(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, CommonUtil.read(mContext, CODE.LOCAL_login_token, ""))
            ucall.enqueue(object : Callback<Login> {
                override fun onResponse(call: Call<Login>, response: Response<Login>) {
                    if (response.isSuccessful) {
                        try {
                            val body = response.body() ?: return
                            // result 0 with retcode "00" means success. A non-zero result falls
                            // back to the stored values via refreshNavUi. result 0 with any other
                            // retcode changes nothing.
                            if (body.result == 0) {
                                if ("00" == body.retcode) {
                                    val coin = body.coin
                                    val point = body.point
                                    // A null or empty value is skipped, keeping the stored value.
                                    // The value is stored before it is parsed, so a value that
                                    // fails to parse is still saved even though the display is not
                                    // updated.
                                    if ((coin != null) && (coin.isNotEmpty())) {
                                        CommonUtil.write(mContext, CODE.LOCAL_coin, coin)
                                        val formatted = CommonUtil.toNumFormat(Integer.parseInt(coin))
                                        seaNavBinding.txtMycoin.text = formatted
                                    }
                                    if ((point != null) && (point.isNotEmpty())) {
                                        CommonUtil.write(mContext, CODE.LOCAL_point, point)
                                        val formatted = CommonUtil.toNumFormat(Integer.parseInt(point))
                                        seaNavBinding.txtMypoint.text = formatted
                                    }
                                }
                            } else {
                                refreshNavUi()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }

                // A network failure is only logged; the drawer keeps the values it already shows.
                override fun onFailure(call: Call<Login>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    //무료 티켓 정보 받기
    fun requestAdStatus(isAction: Boolean) {
        if (!activity.isFinishing) {
            try {
                // Unlike the other requests, a missing token is sent here as "0" rather than as an
                // empty string.
                val uCall: Call<RewardAd> = ServerUtil.service.getRewardAdStatus(CommonUtil.read(mContext, CODE.LOCAL_login_token, "0"))

                uCall.enqueue(object : Callback<RewardAd> {
                    override fun onResponse(call: Call<RewardAd>, response: Response<RewardAd>) {
                        if (response.isSuccessful) {
                            // Responses that are not successful are ignored. A successful response
                            // with no body still goes on and is handled as null below.
                            requestAdStatusResult(response.body(), isAction)
                        }
                    }

                    override fun onFailure(call: Call<RewardAd>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Handles the reward-ticket status response for both the silent refresh (isAction false) and
     * the ticket button (isAction true). Afterwards it stores and shows coin and point the same
     * way requestUserData does.
     */
    private fun requestAdStatusResult(body: RewardAd?, isAction: Boolean) {
        try {
            // A null body is thrown here and caught by the catch below, so it ends up only
            // printed, like any parse failure.
            if (body == null) throw NullPointerException()
            if (body.result == 0) {
                if ("00" == body.retcode) {
                    val coin: String?
                    val point: String?
                    if (isAction) {
                        //동영상 광고 시작유무 판단

                        if (body.adTodayCount == 0) {
                            CommonUtil.showToast("Hari ini Anda telah menonton 5 video.\nAnda bisa menambah tiket lagi besok.\nMaksimal penambahan 5 tiket/hari", mContext)
                        } else {
                            sInterface.showTicketAlert(body.adType)
                        }
                    } else {
                        // On the silent refresh only the ticket count text changes; no alert or
                        // toast is shown.
                        seaNavBinding.tvTicketCount.text = body.adCount.toString()
                    }

                    coin = body.coin
                    point = body.point
                    if ((coin != null) && (coin.isNotEmpty())) {
                        CommonUtil.write(mContext, CODE.LOCAL_coin, body.coin)
                        val formatted = CommonUtil.toNumFormat(Integer.parseInt(body.coin))
                        seaNavBinding.txtMycoin.text = formatted
                    }
                    if ((point != null) && (point.isNotEmpty())) {
                        CommonUtil.write(mContext, CODE.LOCAL_point, body.point)
                        val formatted = CommonUtil.toNumFormat(Integer.parseInt(body.point))
                        seaNavBinding.txtMypoint.text = formatted
                    }
                } else {
                    // A retcode other than "00" is turned into a message by the application class
                    // and shown as a toast. A non-zero result shows nothing.
                    CommonUtil.showToast(MelvivioApp.getErrorMessage(mContext, body.retcode), mContext)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
