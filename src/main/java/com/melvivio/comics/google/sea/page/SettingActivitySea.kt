/*
 * Settings screen that shows the app version, a push-notification switch kept in step with the
 * server, links to a notice screen and two web pages, and the image cache size with a clear
 * action. onCreate binds the layout, applies the stored language, builds the slide menu, then
 * setController runs setMainView to wire every view, and finally a screen view is sent to the
 * analytics tracker. The push setting lives in three places: the stored LOCAL_RECIEVE_PUSH flag,
 * the button tag and its background. setMainView seeds the tag and background from the flag,
 * clicks read the tag, and setNotifyToggle rewrites all three after a successful server reply.
 * Clearing the cache asks for confirmation, empties the Fresco main disk cache, refreshes the
 * label, then walks the app cache directory deleting files.
 */
package com.melvivio.comics.google.sea.page

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log

import com.melvivio.comics.google.MelvivioApp
import com.melvivio.comics.google.R
import com.melvivio.comics.google.databinding.ActivitySettingSeaBinding
import com.melvivio.comics.google.interfaces.BaseFail2CallBack
import com.melvivio.comics.google.interfaces.SlideMenuInterface
import com.melvivio.comics.google.page.BaseActivity
import com.melvivio.comics.google.restful.SettingRequest
import com.melvivio.comics.google.sea.SlideMenu
import com.melvivio.comics.google.util.CODE
import com.melvivio.comics.google.util.CommonUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders

import java.io.File
import java.text.DecimalFormat

class SettingActivitySea : BaseActivity() {

    private val TAG = "SettingsActivity"

    /**
     * Assigned first thing in onCreate; every view access in setMainView and the callbacks depends
     * on that, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var actBinding: ActivitySettingSeaBinding
    /**
     * Set in onCreate before setController, which dereferences it with !!.
     */
    private var mSlidingMenu: SlideMenu? = null

    /**
     * Built on first use, which is the first push toggle, with this activity as its argument.
     */
    private val settingRequest: SettingRequest by lazy { SettingRequest(this) }

    /**
     * goLogin ignores the context it receives and passes this activity to goLoginAlert.
     */
    private val sInterface = object : SlideMenuInterface {
        override fun goLogin(context: Context) {
            goLoginAlert(this@SettingActivitySea)
        }

        override fun goAttend() {
        }

        override fun showTicketAlert(mAdType: String) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actBinding = DataBindingUtil.setContentView(
            this@SettingActivitySea,
            R.layout.activity_setting_sea
        )
        // The language comes from the stored CURRENT_LANGUAGE value, with "in" used when nothing
        // is stored; this runs after the layout is already set.
        CommonUtil.setLocale(
            this@SettingActivitySea, CommonUtil.read(
                context,
                CODE.CURRENT_LANGUAGE,
                "in"
            )
        )
        // Must exist before setController below, which calls it through !!.
        mSlidingMenu = SlideMenu(this@SettingActivitySea, sInterface, "")

        setController()
        // The cast requires the application object to be MelvivioApp; any other class throws
        // ClassCastException here.
        val application = application as MelvivioApp
        val mTracker = application.getTracker(MelvivioApp.TrackerName.APP_TRACKER)
        mTracker.setScreenName("환경설정_ID")
        mTracker.send(HitBuilders.ScreenViewBuilder().build())
    }


    protected override fun onStart() {
        super.onStart()
        // Paired with reportActivityStop in onStop so analytics sees when this activity becomes
        // visible and hidden.
        GoogleAnalytics.getInstance(this).reportActivityStart(this)
    }

    protected override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
    }

    protected override fun onResume() {
        super.onResume()
    }

    protected override fun onPause() {
        super.onPause()

    }


    private fun setController() {
        mSlidingMenu!!.setNavigationDrawer(10)

        setMainView()
    }

    private fun setMainView() {
        try {
            // If the package lookup fails, the stack trace is printed and the version text keeps
            // its layout value.
            val pInfo = packageManager
                .getPackageInfo(packageName, 0)
            actBinding.txtVer.text = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The default "1" means a device with no stored flag shows the switch as on; only an exact
        // "0" shows it off.
        if ("0" == CommonUtil.read(
                context,
                CODE.LOCAL_RECIEVE_PUSH,
                "1"
            )
        ) {
            actBinding.btnSwPush.tag = "off"
            actBinding.btnSwPush.setBackgroundResource(R.drawable.sw_off_en)
        } else {
            actBinding.btnSwPush.tag = "on"
            actBinding.btnSwPush.setBackgroundResource(R.drawable.sw_on_en)
        }

        // The tag, the background and the stored flag change only when the server confirms,
        // so after a failed request they all keep the previous setting.
        actBinding.btnSwPush.setOnClickListener { view ->
            if (view.tag.toString().equals("on", ignoreCase = true)) {
                setNotifyToggle("0")
            } else {
                setNotifyToggle("1")
            }
        }

        actBinding.tvNotice.setOnClickListener {
            startActivity(
                Intent(
                    context,
                    NoticeActivity::class.java
                )
            )
        }

        actBinding.tvTerms.setOnClickListener {
            val privacy = Intent(
                context,
                WebViewSeaActivity::class.java
            )
            privacy.putExtra("title", "Kebijakan Pemakaian")
            privacy.putExtra("url", "http://www.service-site.example/sea/terms-policy/terms?webview")
            startActivity(privacy)
        }

        actBinding.tvPrivacy.setOnClickListener {
            val privacy = Intent(
                context,
                WebViewSeaActivity::class.java
            )
            privacy.putExtra("title", "Kebijakan penggunaan informasi pribadi")
            privacy.putExtra("url", "http://www.service-site.example/sea/terms-policy/policy?webview")
            startActivity(privacy)
        }

        // Computed once here; the only later refresh is in the confirmation dialog after the cache
        // is cleared.
        actBinding.tvCacheSize.text =
            "Hapus image cache : " + getCacheSizeMB(Fresco.getImagePipelineFactory().mainFileCache.size) + "MB"
        actBinding.btnCache.text = "Hapus"
        actBinding.btnCache.setOnClickListener {
            showAlert("Anda akan menghapus image cache?")
        }
    }

    private fun showAlert(msg: String) {
        val builder = AlertDialog.Builder(this@SettingActivitySea)
        // Not cancelable, so the dialog closes only through OK or Batal.
        builder.setMessage(msg).setCancelable(false)
        builder.setPositiveButton("OK") { di, i ->
            Fresco.getImagePipelineFactory().mainFileCache.clearAll()
            actBinding.tvCacheSize.text =
                "Hapus image cache : " + getCacheSizeMB(
                    Fresco.getImagePipelineFactory().mainFileCache.size
                ) + "MB"
            // Passing null makes clearApplicationCache start from context.cacheDir.
            clearApplicationCache(context, null)
            di.dismiss()
        }
        builder.setNegativeButton("Batal") { di, i -> di.dismiss() }
        builder.show()
    }


    /**
     * 지정한 옵션에 따라 푸시 수신 설정을 변경한다.
     *
     * @param proc 서버에 적용할 옵션의 상태를 전달한다.
     */
    private fun setNotifyToggle(proc: String) {
        // No request is sent once the activity is finishing.
        if (!isFinishing) {
            settingRequest.setNotifyToggleSea(proc, object :
                BaseFail2CallBack<com.melvivio.comics.google.model.Default> {

                override fun onResultForData(data: com.melvivio.comics.google.model.Default?) {
                    // The stored flag and switch change only when result is 0 and retcode is "00";
                    // result 0 with any other retcode changes nothing and shows nothing, while a
                    // nonzero result shows the message mapped from retcode. A null data throws
                    // here.
                    if (data!!.getResult() == 0) {
                        if ("00" == data!!.getRetcode()) {
                            // A proc other than "0" or "1" leaves everything unchanged even on
                            // success.
                            if ("0" == proc) {
                                CommonUtil.write(
                                    context,
                                    CODE.LOCAL_RECIEVE_PUSH,
                                    "0"
                                )
                                actBinding.btnSwPush.tag = "off"
                                actBinding.btnSwPush.setBackgroundResource(R.drawable.sw_off_en)
                                CommonUtil.showToast(
                                    "Tidak menerima push messages.",
                                    this@SettingActivitySea
                                )
                            } else if ("1" == proc) {
                                CommonUtil.write(
                                    context,
                                    CODE.LOCAL_RECIEVE_PUSH,
                                    "1"
                                )
                                actBinding.btnSwPush.tag = "on"
                                actBinding.btnSwPush.setBackgroundResource(R.drawable.sw_on_en)
                                CommonUtil.showToast("Menerima push messages.", this@SettingActivitySea)
                            }
                        }
                    } else {
                        CommonUtil.showToast(
                            MelvivioApp.getErrorMessage(
                                this@SettingActivitySea,
                                data!!.getRetcode()
                            ), this@SettingActivitySea
                        )
                    }
                }

                // Both failure callbacks only show a toast, so the switch, tag and stored flag
                // keep their previous values.
                override fun onResultFailLoading() {
                    CommonUtil.showToast(
                        "Gagal memuat. Cobalah sekali lagi!",
                        this@SettingActivitySea
                    )
                }

                override fun onResultFail(throwable: Throwable?) {
                    CommonUtil.showToast(
                        "Server tidak merespon. Silakan periksa kembali koneksi internet Anda!",
                        this@SettingActivitySea
                    )
                }
            })
        }
    }

    /**
     * Turns a byte count into megabytes for the label, for example 2,147,483,648 bytes formats as
     * "2,048" and 100,000 bytes as "0.1", since the pattern groups thousands and keeps at most one
     * decimal.
     */
    private fun getCacheSizeMB(size: Long): String {
        Log.e("jj", "getCacheSizeMB size : $size")
        val fileSize: String
        // Zero or negative sizes show "0".
        if (size == 0L || size < 0) {
            fileSize = "0"
        } else {
            // This is the power of 1024 for megabytes, so 1,572,864 / 1024² = 1.5 formats as
            // "1.5".
            val digitGroups =
                2
            val df = DecimalFormat("#,##0.#")
            fileSize =
                (df.format(size / Math.pow(1024.0, digitGroups.toDouble())))
        }
        return fileSize
    }

    /**
     * Recurses depth first: a null directory becomes the app cache directory, each subdirectory is
     * descended into, and only plain files are deleted, so subdirectories themselves stay in
     * place.
     */
    private fun clearApplicationCache(context: Context, directory: File?) {
        var dir = directory
        if (dir == null)
            dir = context.cacheDir
        if (dir != null) {
            val children = dir.listFiles()
            try {
                // listFiles returns null for a path it cannot list; the !! then throws, the catch
                // prints it, and any remaining entries at that level are skipped.
                for (i in children!!.indices) {
                    if (children[i].isDirectory) {
                        clearApplicationCache(context, children[i])
                    } else
                        children[i].delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


}
