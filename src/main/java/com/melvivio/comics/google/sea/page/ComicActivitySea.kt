/*
 * Shows a banner and a grid of books loaded from the server, sorted by a key the user picks.
 * onCreate binds the layout, builds the slide menu and sends a screen view. It then reaches
 * setMainView, which attaches the adapter and click handler and makes the first request. onClick
 * changes the sort and requests again. Each response replaces mList, which the grid click handler
 * reads, and cancelling the previous call keeps a late result from overwriting a newer one.
 */
package com.melvivio.comics.google.sea.page

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.melvivio.comics.google.MelvivioApp
import com.melvivio.comics.google.R
import com.melvivio.comics.google.data.DataBookSea
import com.melvivio.comics.google.databinding.ActivityComicSeaBinding
import com.melvivio.comics.google.interfaces.SlideMenuInterface
import com.melvivio.comics.google.model.Genre
import com.melvivio.comics.google.page.BaseActivity
import com.melvivio.comics.google.sea.SlideMenu
import com.melvivio.comics.google.sea.adapter.GenreAdapter
import com.melvivio.comics.google.util.CODE
import com.melvivio.comics.google.util.CommonUtil
import com.melvivio.comics.google.util.ServerUtil
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

class ComicActivitySea : BaseActivity() {

    private val TAG = "ComicActivitySea"
    private lateinit var actBinding: ActivityComicSeaBinding
    private lateinit var mSlideMenu: SlideMenu

    private var mList = ArrayList<DataBookSea>()
    /**
     * This is lazy because sort is declared below it, so an eager initializer would see sort still
     * null. It is first read in setMainView, when sort is "like".
     */
    private val adapter by lazy {
        GenreAdapter(this, sort)
    }

    private var sort = "like"
    private var sortCall: Call<Genre>? = null

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        actBinding = DataBindingUtil.setContentView(this, R.layout.activity_comic_sea)
        actBinding.activity = this
        mSlideMenu = SlideMenu(this, sInterface, "")
        setTracker()
        setController()
    }

    override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this).reportActivityStart(this)
    }

    override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
    }

    private fun setTracker() {
        val tracker = (application as MelvivioApp).getTracker(MelvivioApp.TrackerName.APP_TRACKER)
        tracker.setScreenName("단행본_ID")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    private fun setController() {
        mSlideMenu.setNavigationDrawer(12)
        setMainView()
    }

    private fun setMainView() {

        actBinding.ivBanner.setImageURI(MelvivioApp.SEA_BOOK_BANNER_URL)

        actBinding.gridView.adapter = adapter
        actBinding.gridView.setOnItemClickListener { _, _, position, _ ->
            if (mList.size > 0) {
                val book = mList[position]
                val intent = Intent(this, BookActivitySea::class.java)
                val bundle = Bundle()
                bundle.putString("cid", book.contents_no)
                bundle.putString("title", book.title_id)
                bundle.putString("ctype", book.ctype)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        requestServer()
    }


    private fun requestServer() {
        if (!isFinishing) {
            showProgress(this)
            // Cancelling the previous call sends it to onFailure, which returns early, so a quick
            // run of sort taps leaves only the newest call to update the list and hide the
            // progress.
            sortCall?.cancel()
            val newCall = ServerUtil.service.getBookSea(CODE.LOGIN_DEVICE, "1", "id", sort)
            sortCall = newCall
            newCall.enqueue(object : Callback<Genre> {
                override fun onResponse(call: Call<Genre>?, response: Response<Genre>?) {
                    try {
                        // A null response throws here, is caught, and shows the same toast as a
                        // network failure.
                        if (response!!.isSuccessful) {
                            val genre = response.body()
                            // If the body is null, the old list and grid are kept.
                            if (genre != null) {
                                mList = genre.book
                                adapter.setData(mList)
                            }
                        }
                    } catch (e: Exception) {
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", this@ComicActivitySea)
                    }
                    // This runs after success, an empty body or a caught exception, so the
                    // progress shown in requestServer is always dismissed once a response arrives.
                    hideProgress()
                }

                override fun onFailure(call: Call<Genre>?, t: Throwable?) {
                    // A cancelled call skips the toast and leaves the progress showing for the
                    // call that replaced it.
                    if (call?.isCanceled == true) return
                    CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", this@ComicActivitySea)
                    hideProgress()
                }
            })
        }
    }

    fun onClick(view: View) {

        // All three labels are reset to black first, so only the tapped one ends up purple. A view
        // id not listed below leaves all three black and sends no request.
        actBinding.tvSortLike.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black))
        actBinding.tvSortPurchase.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black))
        actBinding.tvSortNew.setTextColor(ContextCompat.getColor(this, R.color.melvivio_black))

        when (view.id) {
            R.id.tv_sort_like -> {
                actBinding.tvSortLike.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple27))
                sort = "like"
                requestServer()
            }
            R.id.tv_sort_purchase -> {
                actBinding.tvSortPurchase.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple27))
                sort = "purchase"
                requestServer()
            }
            R.id.tv_sort_new -> {
                actBinding.tvSortNew.setTextColor(ContextCompat.getColor(this, R.color.melvivio_purple27))
                sort = "new"
                requestServer()
            }
        }
    }

    /**
     * Only the login action does something here. The attend and ticket hooks are left empty for
     * this screen.
     */
    private val sInterface = object : SlideMenuInterface {
        override fun goLogin(context: Context?) {
            goLoginAlert(this@ComicActivitySea)
        }

        override fun goAttend() {}
        override fun showTicketAlert(mAdType: String?) {}
    }

}
