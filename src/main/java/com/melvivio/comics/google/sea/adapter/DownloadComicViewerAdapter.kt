/*
 * Backs a pager with one zoomable image page per DataImage, and each page is loaded through a
 * Fresco controller from the file at its decPath. instantiateItem inflates a page, sets up zoom,
 * double-tap and a touch listener, and adds the page's root view to the container, while
 * destroyItem removes that view again. The touch listener keeps its gesture state in adapter
 * fields, so all pages share one record of the current gesture. Taps become calls on
 * DownloadViewerActivity, so the container's context must be that activity or the cast throws.
 */
package com.melvivio.comics.google.sea.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.melvivio.comics.google.R
import com.melvivio.comics.google.data.DataImage
import com.melvivio.comics.google.databinding.ItemViewerComicBinding
import com.melvivio.comics.google.sea.page.DownloadViewerActivity
import com.melvivio.comics.google.util.CommonUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.samples.zoomable.DoubleTapGestureListener

class DownloadComicViewerAdapter(val context: Context, val list: ArrayList<DataImage>) : PagerAdapter() {
    private var dragFlag = false
    /**
     * True while no start Y has been recorded for the current gesture, and set back to true by
     * ACTION_UP and ACTION_CANCEL.
     */
    private var firstDragFlag = true
    private var startYPosition = 0f
    private var endYPosition = 0f
    /**
     * Set once a second pointer goes down, so the lift that ends a pinch neither turns a page nor
     * toggles the toolbar.
     */
    private var isPinchAction = false
    private lateinit var adaptBinding: ItemViewerComicBinding

    override fun isViewFromObject(view: View, `object`: Any): Boolean { return view == `object` }

    override fun getCount(): Int { return list.size }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        adaptBinding = DataBindingUtil.inflate(LayoutInflater.from(container.context), R.layout.item_viewer_comic, null, false)

        adaptBinding.draweeview.setAllowTouchInterceptionWhileZoomed(true)
        adaptBinding.draweeview.setIsLongpressEnabled(false)
        adaptBinding.draweeview.setTapListener(DoubleTapGestureListener(adaptBinding.draweeview))
        // The stored decPath is turned into a file URI, and the container's context is passed as
        // Fresco's caller context.
        val controller = Fresco.newDraweeControllerBuilder().setUri("file://" + list[position].decPath).setCallerContext(container.context).build()
        adaptBinding.draweeview.controller = controller
        adaptBinding.draweeview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event!!
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragFlag = true
                    // Only the first ACTION_DOWN since the last ACTION_UP or ACTION_CANCEL records
                    // the start Y, so repeated downs within one gesture keep the original start.
                    if (firstDragFlag) {
                        startYPosition = event.y
                        firstDragFlag = false
                    }
                } else if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    isPinchAction = true
                } else if (MotionEvent.ACTION_CANCEL == event.action) {
                    isPinchAction = false
                    firstDragFlag = true
                    startYPosition = 0f
                    endYPosition = 0f
                } else if (MotionEvent.ACTION_UP == event.action) {
                    if (isPinchAction) {
                        isPinchAction = false
                        firstDragFlag = true
                        // Returning true consumes the lift that ends a pinch and skips the tap
                        // handling below.
                        return true
                    }
                    endYPosition = event.y
                    firstDragFlag = true

                    // A tap on the left fifth goes back, on the right fifth goes forward, elsewhere toggles the toolbar
                    if (startYPosition - endYPosition < 10 && endYPosition - startYPosition < 10 && dragFlag) {
                        // On a 1080-pixel-wide device the left zone is x below 216 and the right
                        // zone is x above 864.
                        if (event.x < CommonUtil.getDeviceWidth(container.context) / 5) (container.context as DownloadViewerActivity).pagerViewMove(-1)
                        else if (event.x > CommonUtil.getDeviceWidth(container.context) * 4 / 5) (container.context as DownloadViewerActivity).pagerViewMove(1)
                        else (container.context as DownloadViewerActivity).toggleToolBar()
                    } else (container.context as DownloadViewerActivity).toggleToolBar()
                    startYPosition = 0f
                    endYPosition = 0f
                }
                // Returning false lets the zoomable view still receive the events for its own
                // pinch, pan and double-tap handling.
                return false
            }
        })
        // The same root view is added to the container and returned as the page key, which
        // isViewFromObject compares against and destroyItem removes.
        container.addView(adaptBinding.root, 0)
        return adaptBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) { container.removeView(`object` as View) }
}
