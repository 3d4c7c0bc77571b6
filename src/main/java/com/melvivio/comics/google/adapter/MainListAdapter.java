/*
 * Builds the home screen as one list row whose layout holds the daily, ranking, event,
 * latest-release and three recommendation sections, each filled from the Main model passed in.
 * getView inflates that row and calls the section builders, which inflate one cell per DataBook,
 * append it to the section's LinearLayout and wire clicks to BookActivity or, for event banners,
 * to a screen chosen by etype. The ranking builder splits the ranking list into three shared lists
 * that back both the three pager pages and their click handlers. The context must be an Activity,
 * and a MainActivity for getView and offer-wall closing to succeed.
 */
package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivio.comics.google.MainActivity;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.SplashActivity;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.model.Main;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.page.CoinActivity;
import com.melvivio.comics.google.page.DailyWebtoonActivity;
import com.melvivio.comics.google.page.EventDetailActivity;
import com.melvivio.comics.google.page.LoginActivity;
import com.melvivio.comics.google.page.MainFragment;
import com.melvivio.comics.google.page.RankingActivity;
import com.melvivio.comics.google.page.WebViewActivity;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.CustomCircleIndicator;
import com.melvivio.comics.google.widget.GoLoginPopupActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.ApStyleManager;

import java.util.ArrayList;
import java.util.Vector;

public class MainListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Whole home screen payload; getView reads every section from it.
	 */
	private Main list;
	private LayoutInflater inflater;
	/**
	 * Ranking buckets filled by setRankingView; the same list objects go to the page adapters and
	 * are read by the item click handlers, so both always see the same contents.
	 */
	private ArrayList <DataBook> arr_rank_all = new ArrayList<DataBook>();
	private ArrayList <DataBook> arr_rank_webtoon = new ArrayList<DataBook>();
	private ArrayList <DataBook> arr_rank_comic = new ArrayList<DataBook>();

	/**
	 * Holds the section containers of content_main; the fields are package-private because the
	 * generated binding class assigns them directly.
	 */
	static class ViewHolder{
		@BindView(R.id.tv_main_title1)
        TextView tvMainTitle1;
		@BindView(R.id.ll_main_title1)
        LinearLayout llMainTitle1;
        @BindView(R.id.lay_today)
        LinearLayout layToday;

        @BindView(R.id.tv_rank_all)
        TextView tvRankAll;
        @BindView(R.id.tv_rank_webtoon)
        TextView tvRankWebtoon;
        @BindView(R.id.tv_rank_comic)
        TextView tvRankComic;
        @BindView(R.id.ll_tv_main_sub_title3)
        LinearLayout llTvMainSubTitle3;
        @BindView(R.id.pager_top_rank)
        ViewPager pagerTopRank;

        @BindView(R.id.lay_event)
        LinearLayout layEvent;

        @BindView(R.id.tv_main_title4)
        TextView tvMainTitle4;
        @BindView(R.id.ll_main_title4)
        LinearLayout llMainTitle4;
        @BindView(R.id.lay_latest_webtoon)
        LinearLayout layLatestWebtoon;
        @BindView(R.id.lay_latest_comics)
        LinearLayout layLatestComics;

        @BindView(R.id.tv_choice01_subject)
        TextView tvChoice01Subject;
        @BindView(R.id.tv_choice01_comment)
        TextView tvChoice01Comment;
        @BindView(R.id.lay_recommend1)
        LinearLayout layRecommend1;

        @BindView(R.id.tv_choice02_subject)
        TextView tvChoice02Subject;
        @BindView(R.id.tv_choice02_comment)
        TextView tvChoice02Comment;
        @BindView(R.id.lay_recommend2)
        LinearLayout layRecommend2;

        @BindView(R.id.tv_choice03_subject)
        TextView tvChoice03Subject;
        @BindView(R.id.tv_choice03_comment)
        TextView tvChoice03Comment;
        @BindView(R.id.lay_recommend3)
        LinearLayout layRecommend3;

        @BindView(R.id.iv_top)
        ImageView ivTop;
        @BindView(R.id.indicator_rank)
        CustomCircleIndicator indicatorRank;

		ViewHolder(View view) {
			// ButterKnife.bind fills every annotated field from view and throws if any id is
			// missing.
			ButterKnife.bind(this, view);
		}
	}
	
	public MainListAdapter(Context context, Main list) {
		this.context = context;
		this.list = list;
		// The cast requires context to be an Activity; any other Context fails here with
		// ClassCastException.
		inflater = ((Activity)context).getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		//Main 클래스를 1개짜리 사이즈 배열로 만들어서 view 만들지 않은 상태의 부모 리스트뷰 로우라는것을 본씀
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return list.getBanner().size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if(view == null){
			view = inflater.inflate(R.layout.content_main, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			// A reused convertView is returned as it stands: the sections are built only once per
			// inflated row, and running the builders again on the same row would append a second
			// set of cells to each container.
			holder = (ViewHolder) view.getTag();
			return view;
		}

		// All sections are built inside one try. Any exception, such as a null section list from
		// Main or a null flag field in setSquareThumbView, skips the remaining steps, hideProgress
		// included, and starts SplashActivity with NEW_TASK and CLEAR_TASK, which clears the
		// current task's activities.
		try {
			//오늘의 핫코믹
			setSquareThumbView(list.getUpdate(), holder.layToday);

			//ranking
			setRankingView(list.getRanking(), holder.pagerTopRank, holder.indicatorRank, holder.tvRankAll, holder.tvRankWebtoon, holder.tvRankComic);

			//이벤트
			setEventView(list.getEvent(), holder.layEvent);

			//최신 연재 웹툰
			setSquareThumbView(list.getWebtoonNew(), holder.layLatestWebtoon);
			//최신 연재 코믹
			setSquareThumbView(list.getComicNew(), holder.layLatestComics);

			// Recommendation headings come from plain text fields of Main; the matching cell lists
			// are added below.
			holder.tvChoice01Subject.setText(list.getChoice01Subject());
			holder.tvChoice01Comment.setText(list.getChoice01Comment());

			holder.tvChoice02Subject.setText(list.getChoice02Subject());
			holder.tvChoice02Comment.setText(list.getChoice02Comment());

			holder.tvChoice03Subject.setText(list.getChoice03Subject());
			holder.tvChoice03Comment.setText(list.getChoice03Comment());

			setRectThumbView(list.getChoice01(), holder.layRecommend1);
			setRectThumbView(list.getChoice02(), holder.layRecommend2);
			setRectThumbView(list.getChoice03(), holder.layRecommend3);

			// The scroll-to-top button calls the static MainFragment.setListTop, so no fragment
			// reference is needed here.
			holder.ivTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainFragment.setListTop();
				}
			});
			((MainActivity)context).hideProgress();
		}catch (Exception e) {
			e.printStackTrace();

			Intent intent = new Intent(context, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}

		return view;
	}

    /**
     * Appends one cell_main_today cell per book to layout in list order; an empty list adds
     * nothing, and cells already in layout stay. Clicking a cell opens BookActivity with the
     * book's cno as cid, plus ctype and title.
     */
    private void setSquareThumbView(ArrayList<DataBook> list, LinearLayout layout){
		LayoutInflater vi = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i =  0; i < list.size(); i++){
			final DataBook bookData = list.get(i);
			// Inflating with a null root drops the layout_* attributes of the cell's root, so
			// addView gives it the default layout params of the target LinearLayout.
			LinearLayout view = (LinearLayout) vi.inflate(R.layout.cell_main_today, null);
			String author = "";
			// Author text is w_name alone when p_name is empty, otherwise both joined by a slash;
			// w_name "A" with p_name "B" gives "A/B".
			if("".equals(bookData.p_name)){
				author = bookData.w_name;
			}else{
				author = bookData.w_name + "/" + bookData.p_name;
			}

			String img_url = bookData.image_url;

			SimpleDraweeView img_today = (SimpleDraweeView)view.findViewById(R.id.img_today);
			final TextView tv_new = (TextView)view.findViewById(R.id.tv_new);
			final TextView tv_up = (TextView)view.findViewById(R.id.tv_up);
			TextView tv_event = (TextView)view.findViewById(R.id.tv_event);
			final TextView tv_adult = (TextView)view.findViewById(R.id.tv_adult);

			TextView txt_title_today = (TextView)view.findViewById(R.id.txt_title_today);
			TextView txt_author_today = (TextView)view.findViewById(R.id.txt_author_today);
			TextView txt_genre_today = (TextView)view.findViewById(R.id.txt_genre_today);

			txt_author_today.setVisibility(View.VISIBLE);
			txt_author_today.setText(author);
			txt_title_today.setText(bookData.title);
			txt_genre_today.setText(bookData.genre);
			img_today.setImageURI(img_url);

			// The update tag wins over the event tag: with isupdate "1" the event tag is hidden
			// whatever isevent holds. isupdate is dereferenced directly, so a null value throws
			// and ends in getView's catch.
			if(bookData.isupdate.equals("1")){
				tv_up.setVisibility(View.VISIBLE);
				tv_event.setVisibility(View.GONE);
			}else{
				tv_up.setVisibility(View.GONE);
				if("1".equals(bookData.isevent)){
					tv_event.setVisibility(View.VISIBLE);
				}else{
					tv_event.setVisibility(View.GONE);
				}
			}

			// Only the exact rating string "09" shows the tv_adult tag.
			if("09".equals(bookData.rating)){
				tv_adult.setVisibility(View.VISIBLE);
			}else{
				tv_adult.setVisibility(View.GONE);
			}

			// isnew is compared to "1" ignoring case; like isupdate, a null value throws here.
			if(bookData.isnew.equalsIgnoreCase("1")){
				tv_new.setVisibility(View.VISIBLE);
			}else{
				tv_new.setVisibility(View.GONE);
			}

			layout.addView(view);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, BookActivity.class);
					Bundle b = new Bundle();
					b.putString("cid", bookData.cno);
					b.putString("ctype", bookData.ctype);
					b.putString("title", bookData.title);
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});
		
		}
	}

    /**
     * Same cell-per-book pattern as setSquareThumbView, using cell_main_ani with image, title and
     * genre only, without badges or an author line.
     */
    private void setRectThumbView(ArrayList<DataBook> list, LinearLayout layout){
		LayoutInflater vi = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for(int i =  0; i < list.size(); i++){
			final DataBook bookData = list.get(i);
			LinearLayout view = (LinearLayout) vi.inflate(R.layout.cell_main_ani, null);

			SimpleDraweeView img_ani = (SimpleDraweeView)view.findViewById(R.id.img_ani);
			TextView txt_title_ani = (TextView)view.findViewById(R.id.txt_title_ani);
			TextView txt_genre_ani = (TextView)view.findViewById(R.id.txt_genre_ani);

			txt_title_ani.setText(bookData.title);
			txt_genre_ani.setText(bookData.genre);

			img_ani.setImageURI(bookData.image_url);

			layout.addView(view);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, BookActivity.class);
					Bundle b = new Bundle();
					b.putString("cid", bookData.cno);
					b.putString("ctype", bookData.ctype);
					b.putString("title", bookData.title);
					intent.putExtras(b);
					context.startActivity(intent);
				}
			});
		
		}
	}

    /**
     * Sorts ranking entries into the three buckets by rtype ("all", "webtoon", "comic") and drops
     * entries with any other rtype. For rtypes [all, comic, all, x], arr_rank_all gets two
     * entries, arr_rank_comic one and arr_rank_webtoon none. Each bucket backs one ListView page
     * of pagerTopRank, and the three tab TextViews plus the page listener keep the selected tab
     * and the current page in step.
     */
    private void setRankingView(ArrayList<DataBook> list, final ViewPager pagerTopRank, CustomCircleIndicator indicatorRank,
                                final TextView tvRankAll, final TextView tvRankWebtoon, final TextView tvRankComic) {
		// Appending keeps list order, which becomes the rank order shown, since each row's number
		// is its position plus one.
		for(int i = 0; i < list.size(); i++){
			if("all".equals(list.get(i).rtype)) {
				arr_rank_all.add(list.get(i));
			}else if("webtoon".equals(list.get(i).rtype)){
				arr_rank_webtoon.add(list.get(i));
			}else if("comic".equals(list.get(i).rtype)){
				arr_rank_comic.add(list.get(i));
			}
		}

		ListView listview_all = new ListView(context);
		ListView listview_webtoon = new ListView(context);
		ListView listview_comic = new ListView(context);

		TobRankListAdapter  rankingAll_adapter = new TobRankListAdapter(context, R.layout.cell_main_rangking, arr_rank_all);
		listview_all.setAdapter(rankingAll_adapter);

		TobRankListAdapter  rankingWebtoon_adapter = new TobRankListAdapter(context, R.layout.cell_main_rangking, arr_rank_webtoon);
		listview_webtoon.setAdapter(rankingWebtoon_adapter);

		TobRankListAdapter  rankingComics_adapter = new TobRankListAdapter(context, R.layout.cell_main_rangking, arr_rank_comic);
		listview_comic.setAdapter(rankingComics_adapter);

		listview_all.setDividerHeight(0);
		listview_webtoon.setDividerHeight(0);
		listview_comic.setDividerHeight(0);

		// The pager height comes from listview_all alone; every TobRankListAdapter reports five
		// rows, so the other pages have the same row count.
		setListViewHeightBasedOnChildren(listview_all, pagerTopRank);

		listview_all.setFocusable(false);
		listview_webtoon.setFocusable(false);
		listview_comic.setFocusable(false);

		listview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				// The adapter always reports five rows, so with fewer books the trailing blank
				// rows still take clicks; this bound check ignores them.
				if (position >= arr_rank_all.size()) return;
				DataBook bookData = arr_rank_all.get(position);
				Intent intent = new Intent(context, BookActivity.class);
				Bundle b = new Bundle();
				b.putString("cid", bookData.cno);
				b.putString("ctype", bookData.ctype);
				b.putString("title", bookData.title);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});

		listview_webtoon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position >= arr_rank_webtoon.size()) return;
				DataBook bookData = arr_rank_webtoon.get(position);
				Intent intent = new Intent(context, BookActivity.class);
				Bundle b = new Bundle();
				b.putString("cid", bookData.cno);
				b.putString("ctype", bookData.ctype);
				b.putString("title", bookData.title);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});

		listview_comic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position >= arr_rank_comic.size()) return;
				DataBook bookData = arr_rank_comic.get(position);
				Intent intent = new Intent(context, BookActivity.class);
				Bundle b = new Bundle();
				b.putString("cid", bookData.cno);
				b.putString("ctype", bookData.ctype);
				b.putString("title", bookData.title);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});

		// The order pages are added fixes the indices used below: 0 all, 1 webtoon, 2 comic.
		Vector<View> pages = new Vector<View>();
		pages.add(listview_all);
		pages.add(listview_webtoon);
		pages.add(listview_comic);

		TopRankPagerAdapter adapter = new TopRankPagerAdapter(context, pages);
		pagerTopRank.setAdapter(adapter);
		// Count 3 matches the three pages added above.
		indicatorRank.setCount(3);
		indicatorRank.setViewPager(pagerTopRank);

		// Tab 0 starts selected because a freshly set pager shows page 0.
		tvRankAll.setSelected(true);
		pagerTopRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

			@Override
			public void onPageSelected(int position) {
				// Swiping leaves exactly one tab selected, the one matching the page index; a
				// position outside 0 to 2 changes nothing.
				switch (position){
					case 0:
						tvRankAll.setSelected(true);
						tvRankWebtoon.setSelected(false);
						tvRankComic.setSelected(false);
						break;
					case 1:
						tvRankWebtoon.setSelected(true);
						tvRankAll.setSelected(false);
						tvRankComic.setSelected(false);
						break;
					case 2:
						tvRankComic.setSelected(true);
						tvRankWebtoon.setSelected(false);
						tvRankAll.setSelected(false);
						break;
				}
            }

			@Override
			public void onPageScrollStateChanged(int state) {

            }
		});

		// Each tab click selects its own tab and moves the pager; if the page changes,
		// onPageSelected then sets the same selection again.
		tvRankAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvRankAll.setSelected(true);
				tvRankWebtoon.setSelected(false);
				tvRankComic.setSelected(false);
				pagerTopRank.setCurrentItem(0);
			}
		});
		tvRankWebtoon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvRankWebtoon.setSelected(true);
				tvRankAll.setSelected(false);
				tvRankComic.setSelected(false);
				pagerTopRank.setCurrentItem(1);
			}
		});
		tvRankComic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvRankComic.setSelected(true);
				tvRankWebtoon.setSelected(false);
				tvRankAll.setSelected(false);
				pagerTopRank.setCurrentItem(2);
			}
		});

    }

    /**
     * Adds one image banner per event item. The try covers only building the banners, not the
     * click handlers, which run later outside it.
     */
    private void setEventView(ArrayList<DataBook> list, LinearLayout layEvent) {
		LayoutInflater vi = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		try {
			for (int i = 0; i < list.size(); i++) {
				final DataBook item = list.get(i);
				LinearLayout view = (LinearLayout) vi.inflate(R.layout.cell_main_event, null);
				SimpleDraweeView ivEvent = (SimpleDraweeView) view.findViewById(R.id.iv_event);

				ivEvent.setImageURI(item.image_url);

				layEvent.addView(view);

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// the event type decides which screen the banner opens
						switch(item.etype) {
                            // Type "1" opens the book with an empty title extra, unlike the
                            // thumbnail cells, which pass the book title.
                            case "1":
                                Intent intent = new Intent(context, BookActivity.class);
                                Bundle b = new Bundle();
                                b.putString("cid", item.cno);
                                b.putString("ctype", item.ctype);
                                b.putString("title", "");
                                intent.putExtras(b);
                                context.startActivity(intent);
                                break;
                            case "2":
                                context.startActivity(new Intent(context, DailyWebtoonActivity.class));
                                break;
                            case "3":
                                context.startActivity(new Intent(context, RankingActivity.class));
                                break;
                            case "4":
                                // The coin screen needs the stored login flag to be "Y" in any
                                // letter case; a missing flag reads as "N" and routes to
                                // goLoginAlert.
                                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                    Intent intentCoin = new Intent(context, CoinActivity.class);
                                    context.startActivity(intentCoin);
                                } else {
                                    goLoginAlert(context);
                                }
                                break;
                            case "5":
                                if (CommonUtil.read(context, CODE.LOCAL_loginYn, "N").equalsIgnoreCase("Y")) {
                                    // The user number goes to IgawCommon only when it is stored;
                                    // an empty value leaves the user id as it was before the offer
                                    // wall opens.
                                    String user_no = CommonUtil.read(context, CODE.LOCAL_user_no, "");
                                    if (!"".equals(user_no)) {
                                        IgawCommon.setUserId(user_no);
                                    }
                                    IgawAdpopcorn.openOfferWall(context);
                                } else {
                                    goLoginAlert(context);
                                }

                                // The close listener and offer-wall styling are set on every type
                                // "5" click, logged in or not; closing the offer wall asks
                                // MainActivity to reload user data, so context must be a
                                // MainActivity.
                                IgawAdpopcorn.setEventListener(context, new IAdPOPcornEventListener() {
                                    @Override
                                    public void OnClosedOfferWallPage() {
                                        ((MainActivity) context).requestUserData();
                                    }
                                });
                                ApStyleManager.setThemeColor(Color.parseColor("#8633ff"));
                                ApStyleManager.setOfferwallTitleLogo(R.drawable.melvivio_bi);
                                break;
                            case "6":
                                // Types "6" to "8" do nothing when their key field, event_seq or
                                // link, is empty. Type "7" opens link inside WebViewActivity,
                                // while type "8" hands it to whichever app handles ACTION_VIEW for
                                // that URI.
                                if(!"".equals(item.event_seq)) {
                                    Intent intent2 = new Intent(context, EventDetailActivity.class);
                                    intent2.putExtra("event_seq", item.event_seq);
                                    intent2.putExtra("title", item.title);
                                    context.startActivity(intent2);
                                }
                                break;
                            case "7":
                                if(!"".equals(item.link)) {
                                    Intent intent3 = new Intent(context, WebViewActivity.class);
                                    intent3.putExtra("title", item.title);
                                    intent3.putExtra("url", item.link);
                                    context.startActivity(intent3);
                                }
                                break;
                            case "8":
                                if(!"".equals(item.link)) {
                                    Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
                                    context.startActivity(intent4);
                                }
                                break;
                            // Any other etype makes the banner click do nothing.
                            default:
                                break;
                        }

					}
				});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Sizes pagerTopRank to fit every row of listView. Each row from the adapter is measured at up
     * to the list's width with unbounded height, the heights are summed, and one divider height is
     * added between each pair of rows. With five 120px rows and the zero divider set by
     * setRankingView, the height is 600 + 0 × 4 = 600px. A null adapter leaves the pager
     * unchanged, and an adapter of another class fails the cast.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, ViewPager pagerTopRank) {
		TobRankListAdapter listAdapter = (TobRankListAdapter) listView.getAdapter();
        int totalHeight = 0;

		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passing null as convertView makes the adapter inflate a fresh row for each
			// measurement.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}
        ViewGroup.LayoutParams params = pagerTopRank.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		pagerTopRank.setLayoutParams(params);
	}

	/**
	 * Shows a fixed five-row ranking list from data and reuses row views through Holder tags. It
	 * is an inner, non-static class, so each instance needs an enclosing MainListAdapter.
	 */
	public class TobRankListAdapter extends ArrayAdapter<DataBook> {
		int layoutResourceId;
		Context context;
		private ArrayList<DataBook> data;

		public TobRankListAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			Holder holder = null;

			if (row == null) {
				// The row inflater comes from the Activity, so context must be one.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new Holder();
				holder.txt_rangking = (TextView) row.findViewById(R.id.txt_rangking);
				holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb);
				holder.txt_title = (TextView) row.findViewById(R.id.txt_title);
				holder.txt_genre = (TextView) row.findViewById(R.id.txt_genre);
				holder.tv_new = (TextView) row.findViewById(R.id.tv_new);
				holder.tv_up = (TextView) row.findViewById(R.id.tv_up);
				holder.tv_adult = (TextView) row.findViewById(R.id.tv_adult);

				row.setTag(holder);
			} else {
				holder = (Holder) row.getTag();
			}

			// Rows past the end of the list, or all rows of a null list, are still inflated but left unbound.
			if(data != null && position < data.size()) {
				DataBook bookData = data.get(position);
				// Rank text is position + 1, so position 0 shows "1"; the first rank gets its own
				// color and every later rank shares the second color.
				if (position == 0) {
					holder.txt_rangking.setTextColor(Color.parseColor("#9013fe"));
					holder.txt_rangking.setText("" + (position + 1));
				} else {
					holder.txt_rangking.setTextColor(Color.parseColor("#4a4a4a"));
					holder.txt_rangking.setText("" + (position + 1));
				}

				holder.img_thumb.setImageURI(bookData.image_url);
				// These badge rules match setSquareThumbView except that the comparisons here
				// tolerate null values and no event tag exists.
				if ("1".equals(bookData.isnew)) {
					holder.tv_new.setVisibility(View.VISIBLE);
				} else {
					holder.tv_new.setVisibility(View.GONE);
				}

				if ("1".equals(bookData.isupdate)) {
					holder.tv_up.setVisibility(View.VISIBLE);
				} else {
					holder.tv_up.setVisibility(View.GONE);
				}

				if ("09".equals(bookData.rating)) {
					holder.tv_adult.setVisibility(View.VISIBLE);
				} else {
					holder.tv_adult.setVisibility(View.GONE);
				}
				holder.txt_title.setText(bookData.title);
				holder.txt_genre.setText(bookData.genre);
			}
			return row;
		}

		/**
		 * Always five rows, whatever the list size. Rows beyond the end of the list are left
		 * unbound by getView.
		 */
		@Override
		public int getCount() {
			return 5;
		}

		/**
		 * Caches the row's child views so a recycled row skips the findViewById lookups.
		 */
		class Holder {
			TextView txt_rangking;
			SimpleDraweeView img_thumb;
			TextView txt_title;
			TextView txt_genre;
			TextView tv_new;
			TextView tv_up;
			TextView tv_adult;
		}

	}

    /**
     * Serves a fixed set of prebuilt page views; the page view itself is the object the pager
     * tracks, so isViewFromObject compares the two directly.
     */
    public class TopRankPagerAdapter extends PagerAdapter {

        private Vector<View> pages;

        public TopRankPagerAdapter(Context context, Vector<View> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The existing view is attached rather than a new one created, and destroyItem
            // detaches it, so the same view object returns when its page comes back.
            View page = pages.get(position);
            container.addView(page);
            return page;
        }
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

	/**
	 * When the stored IS_SEA value is "true", a dialog offers cancel or going to LoginActivity;
	 * otherwise GoLoginPopupActivity starts with SINGLE_TOP, so an instance already on top of the
	 * stack is reused rather than stacked again.
	 */
	public void goLoginAlert(final Context context) {
		if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog
					.setMessage(context.getString(R.string.msg_go_login_text1)+ context.getString(R.string.msg_go_login_text2))
					.setNegativeButton(context.getString(R.string.str_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							})
					.setPositiveButton(context.getString(R.string.str_login),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent intent = new Intent(context, LoginActivity.class);
									Bundle b = new Bundle();
									b.putString("pageType","로그인");
									intent.putExtras(b);
									context.startActivity(intent);
									dialog.dismiss();
								}
							}).show();
		} else {
			Intent intent = new Intent(context,GoLoginPopupActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}
	}
}
