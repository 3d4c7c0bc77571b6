/*
 * Builds the home screen from a Main response. Each section of the scroll view is hidden when its
 * list is empty; otherwise one of four builders fills it, either by inflating one cell per
 * DataBook into a container or, for rankings, by feeding a RecyclerView adapter. body must be
 * supplied through a constructor or setBody before onCreateView, because setController reads it
 * there and any exception during building sends the app back to the splash screen. Scroll changes
 * are forwarded to the tab holder and switch the activity's swipe-to-refresh on or off. The static
 * shown reference lets other code scroll the latest instance back to the top.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.MainActivity;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.SplashActivity;
import com.melvivio.comics.google.adapter.TopRankListAdapter;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.databinding.FragmentMainBinding;
import com.melvivio.comics.google.model.Main;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class MainFragment extends ScrollTabHolderFragment implements NestedScrollView.OnScrollChangeListener {

    /**
     * Binding for fragment_main, created in onCreateView; every builder and scroll method reaches
     * its views through it, so none of them may run before onCreateView.
     */
    private FragmentMainBinding fragBinding;
    /** The home fragment last shown, whose list the static setListTop scrolls (MainListAdapter calls it). */
    private static MainFragment shown;

    /**
     * Holds only the ranking entries whose rtype is "all". It backs the top-rank adapter.
     * setRankingView clears it before appending to it.
     */
    private ArrayList<DataBook> arr_rank_all = new ArrayList<DataBook>();

    /**
     * Alternative to the one-argument constructor; only a call made before onCreateView affects
     * the sections, since setController reads body only there.
     */
    public void setBody(Main body) {
        this.body = body;
    }

    /**
     * Home data read once by setController; if it is null, the first getter call throws, which
     * sends setController into its restart path.
     */
    Main body;
    /**
     * No-argument constructor the framework uses when it re-creates the fragment; body then stays
     * null unless setBody is called before the view is created.
     */
    public MainFragment() {

    }

    /**
     * Supplies the data directly; when the framework restores the fragment it uses the no-argument
     * constructor instead, so this body is not carried over.
     */
    public MainFragment(Main body ) {
        this.body = body;
    }


    /**
     * Inflates the layout, records this instance as shown and binds the fragment, then builds
     * every section before returning the root. The top padding leaves room for the hero image:
     * with a device width of 1000px it is (int)(1000 * 0.78) = 780 plus 43dp in pixels, and the
     * int cast truncates only the width product.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        fragBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_main,container,false);
        shown = this;
        fragBinding.setFragment(this);

        //최상단이 히어로 이미지이므로 패딩값을 설정한다
        fragBinding.mainLinearLayout.setPadding(0,
                (int) (CommonUtil.getDeviceWidth(context) * 0.78) + CommonUtil.dpToPx(context, 43), 0, 0);

        // setController catches its own exceptions, so the header and toolbar lines below still
        // run after it has started the restart.
        setController();
        // Clamping with max(0, ...) means a negative minimum translation resets the shared header
        // to 0, its unshifted position, each time this view is created; a positive value is
        // applied as is.
        ViewHelper.setTranslationY(MainActivity.getInstance().mHeader, Math.max(0, MainActivity.getInstance().mMinHeaderTranslation));

        // The toolbar belongs to MainActivity, so this transparent colour stays on it until other
        // code changes it.
        MainActivity.getInstance().actBinding.toolbar.setBackgroundColor(Color.TRANSPARENT);
        return fragBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the content scroll listener; onScrollChange never fires
        // before this point.
        fragBinding.contentMain.setOnScrollChangeListener(this);
    }

    /**
     * Fills the sections in a fixed order: updates, wait-free, ranking, events, three choice
     * blocks, then new titles. Each size() call needs both body and that list to be non-null. Any
     * exception in the block, including one from a builder, is caught below. The progress
     * indicator is hidden only when every section has been built.
     */
    private void setController() {
        try {

            //UPDATE
            if (body.getUserUpdate().size() == 0) {
                fragBinding.llUserUpdate.setVisibility(View.GONE);

            } else {
                fragBinding.llUserUpdate.setVisibility(View.VISIBLE);
                setSquareThumbView(body.getUserUpdate(), fragBinding.layUserUpdate);
            }

            //무료웹툰
            if (body.getWaitfree10().size() == 0) {
                fragBinding.llMainWaitFree.setVisibility(View.GONE);

            } else {
                fragBinding.llMainWaitFree.setVisibility(View.VISIBLE);
                setSquareThumbView(body.getWaitfree10(), fragBinding.layWaitFree);
            }


            //RANK
            if (body.getRanking().size() == 0) {
                fragBinding.llRanking.setVisibility(View.GONE);

            } else {
                fragBinding.llRanking.setVisibility(View.VISIBLE);
                setRankingView(body.getRanking());
            }

            //EVENT
            if (body.getEvent().size() == 0) {
                fragBinding.llEvent.setVisibility(View.GONE);

            } else {
                fragBinding.llEvent.setVisibility(View.VISIBLE);
                setEventView(body.getEvent(), fragBinding.layEvent);
            }

            //CHOICE01
            if (body.getChoice01().size() == 0) {
                fragBinding.llChoice1.setVisibility(View.GONE);

            } else {
                fragBinding.llChoice1.setVisibility(View.VISIBLE);
                fragBinding.tvChoice01Subject.setText(body.getChoice01Subject());
                fragBinding.tvChoice01Comment.setText(body.getChoice01Comment());
                setRectThumbView(body.getChoice01(), fragBinding.layRecommend1);
            }

            //CHOICE02
            if (body.getChoice02().size() == 0) {
                fragBinding.llChoice2.setVisibility(View.GONE);

            } else {
                fragBinding.llChoice2.setVisibility(View.VISIBLE);
                fragBinding.tvChoice02Subject.setText(body.getChoice02Subject());
                fragBinding.tvChoice02Comment.setText(body.getChoice02Comment());
                setRectThumbView(body.getChoice02(), fragBinding.layRecommend2);
            }

            //CHOICE03
            if (body.getChoice03().size() == 0) {
                fragBinding.llChoice3.setVisibility(View.GONE);

            } else {
                fragBinding.llChoice3.setVisibility(View.VISIBLE);
                fragBinding.tvChoice03Subject.setText(body.getChoice03Subject());
                fragBinding.tvChoice03Comment.setText(body.getChoice03Comment());
               setRectThumbView(body.getChoice03(), fragBinding.layRecommend3);
            }

            //신규웹툰 및 웹소설
            if (body.getToonNew().size() == 0) {
                fragBinding.llToonNew.setVisibility(View.GONE);

            } else {
                fragBinding.llToonNew.setVisibility(View.VISIBLE);
                setSquareThumbView(body.getToonNew(), fragBinding.layToonNew);
            }

            ((MainActivity)context).hideProgress();

        } catch (Exception e) {
            // Any failure while building is treated as unusable data: the activity is closed and
            // the app restarts at the splash screen, and the progress indicator is not hidden on
            // this path.
            e.printStackTrace();
            ((MainActivity)context).finish();

            Intent restart = new Intent(context, SplashActivity.class);
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);        // 스플래시 화면을 띄운다(그 이전의 스택 액티비티들은 삭제된다.)
            getActivity().startActivity(restart);
        }
    }

    /**
     * Called by the tab holder to line this page up with the shared header. A height of 0 is
     * ignored, so the page keeps its current position instead of jumping to the top.
     */
    @Override
    public void adjustScroll(int scrollHeight) {
        if (scrollHeight == 0) {
            return;
        }
        fragBinding.contentMain.scrollTo(0, scrollHeight);
    }

    /**
     * Static, so adapter code can call it without holding a fragment; it does nothing until some
     * instance has run onCreateView.
     */
    public static void setListTop(){
        if (shown != null) shown.fragBinding.contentMain.scrollTo(0, 0);
    }

    /**
     * Passes every scroll to the tab holder first, then allows pull-to-refresh only when the
     * content sits exactly at the origin. For example, scrollY 1 disables the swipe layout until
     * the content is scrolled back to 0.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (mScrollTabHolder != null)
            mScrollTabHolder.onScrollView(v, scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollY == 0 && scrollX == 0) {
            MainActivity.getInstance().actBinding.swipeLayout.setEnabled(true);
        } else {
            MainActivity.getInstance().actBinding.swipeLayout.setEnabled(false);
        }

    }

    /********************************************************************************************
     * VIEW SETTING
     ********************************************************************************************/
    private void setSquareThumbView(ArrayList<DataBook> arrList, LinearLayout layout){
        // Inflates one cell_main_today per book and appends it to layout without removing the
        // children already there. A null or empty list adds nothing.
        LayoutInflater vi = (LayoutInflater)BaseFragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(arrList != null){
            if(arrList.size() > 0){
                for(int i=0 ; i<arrList.size() ; i++){
                    final DataBook item = arrList.get(i);
                    LinearLayout v = (LinearLayout) vi.inflate(R.layout.cell_main_today, null);

                    // An empty p_name gives just w_name; w_name "A" with p_name "B" gives "A/B".
                    String author;
                    if("".equals(item.p_name)){
                        author = item.w_name;
                    } else {
                        author = item.w_name+"/"+item.p_name;
                    }

                    String image     = item.image_url;


                    SimpleDraweeView img_thumb = (SimpleDraweeView) v.findViewById(R.id.img_today);
                    TextView tv_new = (TextView) v.findViewById(R.id.tv_new);
                    TextView tv_update = (TextView) v.findViewById(R.id.tv_up);
                    TextView txt_event = (TextView) v.findViewById(R.id.tv_event);
                    TextView tv_adult = (TextView) v.findViewById(R.id.tv_adult);
                    TextView txt_title = (TextView) v.findViewById(R.id.txt_title_today);
                    TextView txt_author = (TextView) v.findViewById(R.id.txt_author_today);
                    TextView txt_genre = (TextView) v.findViewById(R.id.txt_genre_today);
                    ImageView iv_wait_free = (ImageView) v.findViewById(R.id.iv_wait_free);
                    ImageView iv_shareread = (ImageView) v.findViewById(R.id.iv_share_view);
                    ImageView iv_flatrate = (ImageView) v.findViewById(R.id.iv_flatrate);

                    txt_author.setVisibility(View.VISIBLE);


                    txt_author.setText(author);
                    txt_title.setText(item.title);
                    txt_genre.setText(item.genre);

                    // Every builder in this class requests thumbnails at 200 by 200 through the
                    // same helper.
                    img_thumb.setController(APIUtil.getDraweeController(context,image,200,200));

                    // The update badge wins over the event badge, so an item flagged both updated
                    // and event shows only the update label. isupdate must be non-null because
                    // equals is called on it, unlike the flags tested with "1".equals(...).
                    if(item.isupdate.equals("1")){
                        tv_update.setVisibility(View.VISIBLE);
                        txt_event.setVisibility(View.GONE);

                    }else{
                        tv_update.setVisibility(View.GONE);

                        if("1".equals(item.isevent)){
                            txt_event.setVisibility(View.VISIBLE);
                        }else{
                            txt_event.setVisibility(View.GONE);
                        }
                    }

                    // Age label: rating "09" forces 19 whatever age holds. Otherwise age "01"
                    // shows 12, "02" shows 15, and "00" or any other value hides the label. For
                    // example, rating "09" with age "01" shows 19.
                    if("09".equals(item.rating)) {
                        tv_adult.setText("19");
                        tv_adult.setVisibility(View.VISIBLE);

                    } else {
                        if("00".equals(item.age)) {
                            tv_adult.setVisibility(View.GONE);
                        } else if("01".equals(item.age)) {
                            tv_adult.setText("12");
                            tv_adult.setVisibility(View.VISIBLE);

                        } else if("02".equals(item.age)) {
                            tv_adult.setText("15");
                            tv_adult.setVisibility(View.VISIBLE);

                        } else {
                            tv_adult.setVisibility(View.GONE);
                        }
                    }

                    // Case-insensitive check; like isupdate, it needs a non-null isnew.
                    if(item.isnew.equalsIgnoreCase("1")){
                        tv_new.setVisibility(View.VISIBLE);
                    } else {
                        tv_new.setVisibility(View.GONE);
                    }

                    //무료
                    if("1".equals(item.iswaitfree)){
                        iv_wait_free.setVisibility(View.VISIBLE);
                    } else {
                        iv_wait_free.setVisibility(View.GONE);
                    }

                    //쉐어뷰
                    if("1".equals(item.isshareread)){
                        iv_shareread.setVisibility(View.VISIBLE);
                    } else {
                        iv_shareread.setVisibility(View.GONE);
                    }



                    layout.addView(v);

                    // Each listener captures its own final item, so every cell opens its own book.
                    // BookActivity receives cno under the key cid, together with ctype and title.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent( BaseFragment.context , BookActivity.class );

                            Bundle bundle = new Bundle();
                            bundle.putString( "cid" , item.cno );
                            bundle.putString( "ctype" , item.ctype );
                            bundle.putString( "title" , item.title );

                            intent.putExtras( bundle );
                            getActivity().startActivity(intent);


                        }
                    });
                }
            }
        }
    }

    //사각 이미지
    private void setRectThumbView(ArrayList<DataBook> arrList, LinearLayout layout){
        // Same append-per-book pattern as setSquareThumbView, but using cell_main_ani. Each cell
        // shows title, genre, thumbnail, the age label and the wait-free and share-read icons
        // only, with no author or update, event or new badges.
        LayoutInflater vi = (LayoutInflater)BaseFragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(arrList != null){
            if(arrList.size() > 0){
                for(int i=0 ; i<arrList.size() ; i++){

                    final DataBook item = arrList.get(i);
                    LinearLayout v = (LinearLayout) vi.inflate(R.layout.cell_main_ani, null);

                    SimpleDraweeView img_thumb = (SimpleDraweeView) v.findViewById(R.id.img_ani);
                    TextView tv_adult = (TextView) v.findViewById(R.id.tv_adult);
                    TextView txt_title = (TextView) v.findViewById(R.id.txt_title_ani);
                    TextView txt_genre = (TextView) v.findViewById(R.id.txt_genre_ani);
                    ImageView iv_wait_free = (ImageView) v.findViewById(R.id.iv_wait_free);
                    ImageView iv_shareread = (ImageView) v.findViewById(R.id.iv_share_view);
                    ImageView iv_flatrate = (ImageView) v.findViewById(R.id.iv_flatrate);

                    txt_title.setText(item.title);
                    txt_genre.setText(item.genre);

                    img_thumb.setController(APIUtil.getDraweeController(context,item.image_url, 200, 200));

                    //연령 등급
                    if("09".equals(item.rating)) {
                        tv_adult.setText("19");
                        tv_adult.setVisibility(View.VISIBLE);

                    } else {
                        if("00".equals(item.age)) {
                            tv_adult.setVisibility(View.GONE);
                        } else if("01".equals(item.age)) {
                            tv_adult.setText("12");
                            tv_adult.setVisibility(View.VISIBLE);

                        } else if("02".equals(item.age)) {
                            tv_adult.setText("15");
                            tv_adult.setVisibility(View.VISIBLE);

                        } else {
                            tv_adult.setVisibility(View.GONE);
                        }
                    }

                    //무료
                    if("1".equals(item.iswaitfree)){
                        iv_wait_free.setVisibility(View.VISIBLE);
                    } else {
                        iv_wait_free.setVisibility(View.GONE);
                    }

                    //쉐어뷰
                    if("1".equals(item.isshareread)){
                        iv_shareread.setVisibility(View.VISIBLE);
                    } else {
                        iv_shareread.setVisibility(View.GONE);
                    }

                    layout.addView(v);

                    // Opens BookActivity with the same cid, ctype and title extras as the square
                    // cells.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent( BaseFragment.context , BookActivity.class );

                            Bundle bundle = new Bundle();
                            bundle.putString( "cid" , item.cno );
                            bundle.putString( "ctype" , item.ctype );
                            bundle.putString( "title" , item.title );

                            intent.putExtras( bundle );
                            getActivity().startActivity(intent);


                        }
                    });



                }
            }
        }
    }

    /**
     * Only entries whose rtype is "all" reach the adapter, kept in their original order. For
     * example, a list of 20 with 10 marked "all" shows those 10. A null or empty input leaves any
     * existing adapter and list untouched.
     */
    private void setRankingView(ArrayList<DataBook> arrList){

        if(arrList != null){
            if(arrList.size() > 0){
                arr_rank_all.clear();
                for(int i=0 ; i<arrList.size() ; i++){
                    if("all".equals(arrList.get(i).rtype)){
                        arr_rank_all.add(arrList.get(i));
                    }
                }

                // A new vertical layout manager and adapter are created on every call, replacing
                // any previous ones.
                LinearLayoutManager lm = new LinearLayoutManager(context);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                fragBinding.listTopRank.setLayoutManager(lm);

                TopRankListAdapter rankalladapter = new TopRankListAdapter(context, R.layout.cell_main_ranking, arr_rank_all);
                fragBinding.listTopRank.setAdapter(rankalladapter);
                // The height is fixed at five rows rather than taken from the filtered count, so
                // fewer entries leave empty space and more than five do not all fit inside it.
                setListViewHeightBasedOnChildren(fragBinding.listTopRank);
                fragBinding.listTopRank.setFocusable(false);

            }
        }
    }


    /**
     * Adds one image-only cell per event. The try covers only building the cells: an exception
     * part way leaves the cells already added in place, and the click handlers run later, outside
     * it.
     */
    private void setEventView(ArrayList<DataBook> arrList, LinearLayout layout){
        LayoutInflater vi = (LayoutInflater)BaseFragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(arrList != null){
            try{
                if(arrList.size() > 0){
                    for(int i=0 ; i<arrList.size() ; i++){
                        final DataBook item = arrList.get(i);
                        LinearLayout v = (LinearLayout) vi.inflate(R.layout.cell_main_event, null);

                        final SimpleDraweeView img_thumb = (SimpleDraweeView) v.findViewById(R.id.iv_event);

                        img_thumb.setController(APIUtil.getDraweeController(context,item.image_url, 200, 200));
                        layout.addView(v);

                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The action depends on etype. "0", "5" and any unknown value do
                                // nothing. "1" opens BookActivity with an empty title. "2" and "3"
                                // open fixed screens. "4" requires login. "6" and "7" open in-app
                                // screens only when event_seq or link is non-empty. "8" hands link
                                // to whatever app handles ACTION_VIEW.
                                switch (item.etype) {
                                    case "0":
                                        break;
                                    case "1": {
                                        Intent intent = new Intent( BaseFragment.context , BookActivity.class );

                                        Bundle bundle = new Bundle();
                                        bundle.putString( "cid" , item.cno );
                                        bundle.putString( "ctype" , item.ctype );
                                        bundle.putString( "title" , "" );

                                        intent.putExtras( bundle );
                                        getActivity().startActivity(intent);
                                    }
                                        break;
                                    case "2": {
                                        getActivity().startActivity(new Intent(BaseFragment.context, WebtoonComicsActivity.class));
                                    }
                                        break;
                                    case "3": {
                                        getActivity().startActivity(new Intent(BaseFragment.context, RankingActivity.class));
                                    }
                                        break;
                                    case "4": {
                                        // The stored login flag defaults to "N", so a missing
                                        // value counts as logged out and shows the login popup
                                        // instead of CoinActivity.
                                        if (CommonUtil.read(BaseFragment.context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                            Intent intent = new Intent(BaseFragment.context, CoinActivity.class);
                                            getActivity().startActivity(intent);
                                        } else {
                                            goLoginAlert(getActivity());
                                        }
                                    }

                                    break;
                                    case "5": {
                                    }

                                    break;
                                    case "6": {
                                        if (!"".equals(item.event_seq)) {
                                            Intent intent = new Intent(BaseFragment.context, EventDetailActivity.class);
                                            intent.putExtra("event_seq", item.event_seq);
                                            intent.putExtra("title", item.title);
                                            getActivity().startActivity(intent);
                                        }
                                    }

                                    break;
                                    case "7": {
                                        if (!"".equals(item.link)) {
                                            Intent intent = new Intent(BaseFragment.context, WebViewActivity.class);
                                            intent.putExtra("title", item.title);
                                            intent.putExtra("url", item.link);
                                            getActivity().startActivity(intent);
                                        }
                                    }

                                    break;
                                    case "8": {
                                        if (!"".equals(item.link)) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
                                            getActivity().startActivity(intent);
                                        }
                                    }

                                    break;
                                    default: {

                                    }
                                    break;
                                }


                            }
                        });
                    }
                }

            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The height is the rank_item_height dimension times five, whatever the adapter holds; for
     * example, 60px rows give 300px. The children are never measured.
     */
    public void setListViewHeightBasedOnChildren(RecyclerView listView) {
        int totalHeight = context.getResources().getDimensionPixelSize(R.dimen.rank_item_height) * 5;

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight ;
        listView.setLayoutParams(params);

    }

    /**
     * SINGLE_TOP keeps a repeated tap from stacking a second login popup when one is already on
     * top.
     */
    @Override
    public void goLoginAlert(Context cxt) {
        Intent loginIntent = new Intent(cxt, GoLoginPopupActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cxt.startActivity(loginIntent);
    }


    /**
     * Dispatches on the clicked view's id; ids not listed are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_more_view:
                Intent intent = new Intent(context, WaitFreeActivity.class);
                getActivity().startActivity(intent);

                break;

            case R.id.iv_top:

                // Goes through the static helper, so it scrolls the instance held in shown, which
                // is this one when it was the last to create its view.
                setListTop();
                break;

            case R.id.tv_corp_info:
                // Opens the in-app web view with a fixed title and the company-info address.
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("title", "사업자 정보");
                i.putExtra("url", " https://m.webtoon-app.example/policy/company.asp");
                getActivity().startActivity( i );
                break;
        }
    }

}
