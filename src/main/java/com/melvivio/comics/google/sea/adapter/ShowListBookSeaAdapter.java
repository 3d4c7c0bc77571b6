/*
 * Pager adapter that builds one zoomable page per image URL for a comic viewer, loading each image
 * with Fresco and reporting load failures to Crashlytics; on a 403 it also asks the reload
 * interface to fetch again. Each page gets a touch listener that turns short taps into page moves
 * or toolbar toggles on the hosting ShowActivitySea, so the context must be that activity. The
 * drag and pinch flags are fields of the adapter, so all pages share one touch state. adaptBinding
 * only ever holds the most recently inflated page.
 */
package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Animatable;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.databinding.ItemViewerComicBinding;
import com.melvivio.comics.google.interfaces.ReloadUrlInterface;
import com.melvivio.comics.google.sea.page.ShowActivitySea;
import com.melvivio.comics.google.util.CommonUtil;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.samples.zoomable.DoubleTapGestureListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ShowListBookSeaAdapter extends PagerAdapter {
    private static String TAG = "ShowListBookSeaAdapter";

    private Context context;
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private Boolean revPager;
    private ItemViewerComicBinding adaptBinding;
    /**
     * True while no ACTION_DOWN has recorded a start Y for the current gesture; ACTION_UP and
     * ACTION_CANCEL set it back to true.
     */
    private boolean firstDragFlag = true;
    private boolean dragFlag = false;
    /**
     * Y of the gesture's first touch and of its release; their difference decides between a tap
     * and a vertical drag, and both return to 0 after each release.
     */
    private float startYPosition = 0, endYPosition = 0;
    private boolean motionFlag = true;

    /**
     * Called when an image fails with a 403 so the host can fetch the URLs again.
     */
    private ReloadUrlInterface reloadInterface;

    // 핀치줌, 더블탭 확인 변수
    private boolean isPinchAction = false;

    public ShowListBookSeaAdapter(Context context, ArrayList<String> imageUrlList, Boolean revPager, ReloadUrlInterface reloadInterface)
    {
        this.context = context;
        // Stores the caller's list itself rather than a copy, so getCount and pages built later
        // see changes the caller makes to it.
        this.imageUrlList = imageUrlList;
        this.revPager = revPager;
        this.reloadInterface = reloadInterface;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The object is the root view that instantiateItem returned, so removing it detaches
        // exactly that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return imageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Matches because instantiateItem returns the page's root view itself as its key object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated without attaching, because it is added to the container below; the field is
        // overwritten for every page.
        adaptBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_viewer_comic, container, false);
        ((ShowActivitySea) context).hideProgress();
        // A controller is set only when there are URLs; the touch listener below is attached
        // either way.
        if(imageUrlList != null && imageUrlList.size() > 0) {
            // Final so the failure callback can report the URL of this page.
            final String url = imageUrlList.get(position);
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable animatable) {
                    if (imageInfo == null) {
                        // do nothing
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    // do nothing
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    throwable.printStackTrace();
                    // 이미지 로딩 실패 - 404, unknown format 등 에러 종류별로 크래시 보고
                    try {
                        // Classifies the failure by substrings of its message, and the first match
                        // wins: a message holding both "404" and "timed out" is logged as a 404.
                        // Only the 403 branch also calls reload.
                        if (throwable.getMessage().contains("404")) {
                            // When the URL is null, the whole list is logged as JSON instead, to
                            // show which entries were empty.
                            if(url == null) {
                                Crashlytics.logException(new Exception("404 " + TAG + " imageurl imageUrls : " + new Gson().toJson(imageUrlList) + " onFailure , message : " + throwable.getMessage()));
                            } else {
                                Crashlytics.logException(new Exception("404 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                            }
                        } else if (throwable.getMessage().contains("unknown image format")) {
                            Crashlytics.logException(new Exception("unknown image format " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else if (throwable.getMessage().contains("403")) {
                            Crashlytics.logException(new Exception("403 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                            // 403 발생시 재요청
                            reloadInterface.reload();
                        } else if (throwable.getMessage().contains("503")) {
                            Crashlytics.logException(new Exception("503 " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else if (throwable.getMessage().contains("img.cdn-a.example")) {
                            Crashlytics.logException(new Exception("img.cdn-a.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else if (throwable.getMessage().contains("image.cdn-b.example")) {
                            Crashlytics.logException(new Exception("image.cdn-b.example " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else if (throwable.getMessage().contains("timed out")) {
                            Crashlytics.logException(new Exception("timed out " + TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        } else {
                            Crashlytics.logException(new Exception(TAG + " imageurl : " + url + " onFailure , message : " + throwable.getMessage()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached if classifying throws, for instance when the message is null and
                        // contains fails, so the failure is still reported.
                        Crashlytics.logException(new Exception("404 " + TAG + " imageurl : " + url + " onFailure Exception , message : " + throwable.getMessage()));
                    }
                }
            };

            // Lets the parent pager intercept touches while the image is zoomed, so swiping
            // between pages keeps working.
            adaptBinding.draweeview.setAllowTouchInterceptionWhileZoomed(true);
            adaptBinding.draweeview.setIsLongpressEnabled(false);
            // Double taps are handled by the zoomable view's own listener.
            DoubleTapGestureListener tap = new DoubleTapGestureListener(adaptBinding.draweeview);
            adaptBinding.draweeview.setTapListener(tap);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setControllerListener(controllerListener)
                    .setCallerContext(context)
                    .build();

            adaptBinding.draweeview.setController(controller);
        }

        // Returns false for every event except the release that ends a pinch, so the zoomable view
        // still receives events for zooming and panning.
        adaptBinding.draweeview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // 손가락으로 터치하면
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Records that a press was seen; the tap check on release requires it.
                    dragFlag = true;
                    // Keeps the Y of the first ACTION_DOWN until the next ACTION_UP or
                    // ACTION_CANCEL resets the flag.
                    if(firstDragFlag) {
                        startYPosition = event.getY();
                        firstDragFlag = false;
                    }
                }
                // 터치했다가 놓으면
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    // 설명창 에러 방지
                    if(((ShowActivitySea) context).actBinding.tvDescZoom.isShown()) {
                        ((ShowActivitySea) context).actBinding.tvDescZoom.setVisibility(View.GONE);
                    }

                    // 핀치줌일때 여백 클릭
                    if(isPinchAction) {
                        // Ending a pinch only clears the pinch and start flags, so lifting the
                        // fingers after zooming neither turns a page nor toggles the toolbar.
                        isPinchAction = false;
                        firstDragFlag = true;
                        return true;
                    }
                    // Example on a 1080 px wide device: a press at y 500 and a release at y 505
                    // differ by less than 10, so it counts as a tap. Then x below 216 moves back
                    // one page, x above 864 moves forward one page, and anything between toggles
                    // the toolbar. A vertical move of 10 px or more also toggles the toolbar.
                    endYPosition = event.getY();
                    firstDragFlag = true;

                    // 세로 이동이 거의 없는 탭일 때
                    if((startYPosition - endYPosition) < 10 && (endYPosition - startYPosition) < 10 && dragFlag) {
                        // 빈곳을 눌렀을때
                        if((int)event.getX() < (CommonUtil.getDeviceWidth(context) / 5)) {
                            // 왼쪽을 눌렀을 때
                            ((ShowActivitySea) context).pagerViewMove(-1);
                        } else if((int)event.getX() > (CommonUtil.getDeviceWidth(context) * 4 / 5)) {
                            // 오른쪽을 눌렸을때
                            ((ShowActivitySea) context).pagerViewMove(1);
                        } else {
                            // 중앙을 눌렀을 때
                            ((ShowActivitySea) context).toggleToolBar();
                        }
                    } else {
                        ((ShowActivitySea) context).toggleToolBar();
                    }

                    // Clears both positions so the next gesture is measured from its own press.
                    startYPosition = 0;
                    endYPosition = 0;
                    motionFlag = false;
                } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture, such as one the pager takes over, clears the pinch and
                    // start state without any tap action.
                    isPinchAction = false;
                    firstDragFlag = true;
                } else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                    if(!isPinchAction) {
                        isPinchAction = true;
                        // 핀치 액션 시작
                        ((ShowActivitySea) context).hideToggleToolBar();
                    }
                }
                return false;
            }

        });

        // Index 0 places the page beneath views already in the container; the same root view is
        // returned as the key object.
        container.addView(adaptBinding.getRoot(), 0);
        return adaptBinding.getRoot();
    }

    // 상태 저장/복원은 하지 않음
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Nothing
    }

    @Override
    public Parcelable saveState() {
        // Nothing
        return null;
    }
}
