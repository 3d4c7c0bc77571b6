/*
 * Shows a paged FAQ list, filtered by category, in an expandable ListView, with a category picker
 * in a header row and an email help button that needs a login. setMainView builds the views and
 * issues the first request. requestServer fetches one page into arr_notice, which the adapter
 * reads directly, and a scroll listener asks for the next page once the end of the list is
 * reached. The fields page, nextPage, loadingYn and lastPosition hold the paging state that the
 * scroll listener, initLoad and the request callback share. A local broadcast receiver registered
 * in onCreate refreshes the slide menu and is unregistered in onDestroy.
 */
package com.melvivio.comics.google.sea.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataNotice;
import com.melvivio.comics.google.interfaces.SlideMenuInterface;
import com.melvivio.comics.google.model.Faq;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.SlideMenu;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpDeskActivity extends BaseActivity{
	private final String TAG=HelpDeskActivity.class.getSimpleName();

	private ListView listView;
	private ListAdapter adapter;
	/**
	 * Category codes sent to the server, indexed in step with the labels built in
	 * showCategoryDialog, so the two arrays must keep the same length and order.
	 */
	final CharSequence cateCodes[] = new CharSequence[] {"01","02","03","04","05"};
	private TextView txt_category;
	private Button btn_qna;
	private TextView tv_qna;

	private ArrayList<DataNotice> arr_notice = new ArrayList<DataNotice>();
	/**
	 * page is the 1-based page last requested; nextPage records that the server reported more
	 * pages; loadingYn is true while a request is in flight; lastPosition is the last visible end
	 * index the scroll listener saw.
	 */
	private int page=1;
	private boolean nextPage=false,loadingYn=false;
	private int lastPosition=0;
	private SlideMenu mSlidingMenu;
	private String category="01";

	public static String LOGIN_YN="N";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_desk);
		
		// 언어변경
		String SEL_LANG = CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in");
		CommonUtil.setLocale(HelpDeskActivity.this,SEL_LANG);

		// sInterface is a field initializer, so it already exists when the menu is built here; its
		// goLogin callback shows the login alert on this activity.
		mSlidingMenu= new SlideMenu(this,sInterface,"");
		setController();

		APIUtil.setTracker((MelvivioApp)getApplication(),"고객센터_ID");
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in setController, so the receiver stops getting LB_MAIN
		// broadcasts once the activity is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	private SlideMenuInterface sInterface=new SlideMenuInterface() {
		@Override
		public void showTicketAlert(String str) {

		}

		@Override
		public void goLogin(Context context) {
			goLoginAlert(HelpDeskActivity.this);
		}

		@Override
		public void goAttend() {

		}
	};

	private void setController(){
		mSlidingMenu.setNavigationDrawer(9);
		setMainView();

		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
				new IntentFilter(CODE.LB_MAIN));
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String str_msg=intent.getStringExtra("message");
			// Only messages equal to CODE.MSG_NAV_REFRESH, ignoring case, refresh the navigation
			// drawer; any other message is ignored.
			if(str_msg.equalsIgnoreCase(CODE.MSG_NAV_REFRESH)){
				mSlidingMenu.refreshNavUi();
			}
		}
	};

	private void setMainView(){
		listView= (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(0);
		// The header layout becomes the list's first row, so the ListView's total item count is
		// one more than the number of FAQ rows.
		View footer=getLayoutInflater().inflate(R.layout.header_help,null,false);
		listView.addHeaderView(footer);

		// The adapter is given arr_notice itself, so requestServer and initLoad change what is
		// shown by mutating that list and calling notifyDataSetChanged.
		adapter=new ListAdapter(context,R.layout.cell_help,arr_notice);
		listView.setAdapter(adapter);

		txt_category = (TextView) footer.findViewById(R.id.txt_category);
		LinearLayout lay_category = (LinearLayout) footer.findViewById(R.id.lay_category);
		lay_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCategoryDialog();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisible, int visibleItem, int totalItem) {
				// currentPosition is one past the last visible row, counting the header. For
				// example, firstVisible 5 and visibleItem 6 give 11; with 1 header plus 10 rows,
				// totalItem is also 11, so the end is reached and page goes from 1 to 2 if no load
				// is running and nextPage is true.
				int currentPosition=firstVisible+visibleItem;
				// Acting only when the position changes keeps repeated scroll callbacks at the
				// same spot from requesting the same page twice.
				if(lastPosition!=currentPosition){
					lastPosition=currentPosition;
					// load the next page when the end of the list is reached
					if(lastPosition>=totalItem){
						if(!loadingYn && nextPage){
							page++;
							requestServer();
						}
					}
				}
			}
		});

		btn_qna = (Button) findViewById(R.id.btn_qna);
		tv_qna = (TextView) findViewById(R.id.tv_qna);
		btn_qna.setText("Tanyakan lewat email");
		tv_qna.setText("Kirim pertanyaan ke support@helpdesk.example");
		btn_qna.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The stored login flag defaults to "N", so a missing value counts as logged out
				// and shows the login alert instead of opening a mail app.
				String loginYn = CommonUtil.read(context, CODE.LOCAL_loginYn, "N");
				if(loginYn.equalsIgnoreCase("Y")){
					Uri uri = Uri.parse("mailto:support@helpdesk.example");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					startActivity(it);
				} else{
					goLoginAlert(HelpDeskActivity.this);
				}
			}
		});

		requestServer();
	}

	private void showCategoryDialog(){
		final CharSequence cateStrs[] = new CharSequence[] {"Pertanyaan yang sering ditanyakan"
				, "Infoku"
				, "Selesai,Kembali"
				, "Penggunaan Layanan"
				, "Mobile/App"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		builder.setItems(cateStrs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index of the tapped label and picks the code at the same index; for
				// example, the fourth label sends "04".
				category=cateCodes[which].toString();
				txt_category.setText(cateStrs[which].toString());
				initLoad();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void initLoad(){
		// Resets all paging state before loading page 1 of the new category. Clearing and
		// notifying first empties the list on screen while the request runs, and resetting
		// lastPosition lets the scroll listener fire again for the new list.
		arr_notice.clear();
		adapter.notifyDataSetChanged();
		page=1;
		nextPage=false;
		loadingYn=false;
		lastPosition=0;
		requestServer();
	}

	private void requestServer(){
		if(!isFinishing()){

			Call<Faq> base;
			// The page number goes to the server as a decimal string.
			base= ServerUtil.service.getFaqSea(MelvivioApp.SERVER_VERSION, CODE.LOGIN_DEVICE, category, page+"");


			// The busy flag is set before enqueuing so the scroll listener cannot start a second
			// request; both callbacks clear it, whether or not the response succeeds.
			loadingYn=true;
			base.enqueue(new Callback<Faq>() {
				@Override
				public void onResponse(Call<Faq> call, Response<Faq> response) {
					loadingYn=false;
					try{
						if(response.isSuccessful()){
							if(response.body().getResult()==0){

								// A null nextpage leaves nextPage unchanged; any value other than
								// "0", ignoring case, means more pages exist.
								if(response.body().getNextpage()!=null){
									nextPage=!"0".equalsIgnoreCase(response.body().getNextpage());
								}

								// Later pages are added below the rows already shown.
								if(page==1) arr_notice.clear();
								// A null or empty faq list adds nothing, but the adapter is still
								// notified, so a cleared page 1 shows as empty.
								if(response.body().getFaq()!=null && response.body().getFaq().size()>0){
									arr_notice.addAll(response.body().getFaq());
								}
								adapter.notifyDataSetChanged();

							}else{
								// A non-zero result is turned into a user message from its
								// retcode.
								CommonUtil.showToast(MelvivioApp.getErrorMessage(context,response.body().getRetcode()),HelpDeskActivity.this);
							}
						}else{
							CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!",HelpDeskActivity.this);
						}
					}catch(Exception e){
						// Any exception while reading the body, such as a null body being
						// dereferenced, falls back to the generic load-failure toast.
						e.printStackTrace();
						CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!",HelpDeskActivity.this);
					}
				}

				@Override
				public void onFailure(Call<Faq> call, Throwable t) {
					// On a transport failure the busy flag is cleared so the scroll listener is
					// not left blocked, and a connectivity toast is shown.
					loadingYn=false;
					CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!",HelpDeskActivity.this);
				}
			});
		}
	}

	/**
	 * Binds DataNotice rows as expandable question and answer cells, reading the same list object
	 * the activity fills.
	 */
	public class ListAdapter extends ArrayAdapter<DataNotice> {
		int layoutResourceId;
		Context context;
		private ArrayList<DataNotice> data;
		public ListAdapter(Context context, int layoutResourceId, ArrayList<DataNotice> data) {
			super(context, layoutResourceId,data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data=data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder holder;
			// Each inflated row looks its views up once and keeps them in a Holder on the tag;
			// recycled rows reuse that Holder.
			if(convertView == null) {
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				convertView = inflater.inflate(layoutResourceId, parent, false);
				holder = new Holder();
				holder.lay_subject=(LinearLayout) convertView.findViewById(R.id.lay_subject);
				holder.txt_subject=(TextView) convertView.findViewById(R.id.txt_subject);
				holder.img_expen=(ImageView) convertView.findViewById(R.id.img_expen);
				holder.txt_content=(TextView) convertView.findViewById(R.id.txt_content);
				convertView.setTag(holder);
			} else{
				holder=(Holder)convertView.getTag();
			}

			if(data!=null && data.size()>0){
				final DataNotice itemData=data.get(position);

				// The listener is set on every bind because a recycled row may now show a
				// different item. The toggle is stored on the DataNotice itself, so a row's
				// expansion survives scrolling and recycling, and the activity's adapter field is
				// notified to redraw.
				holder.lay_subject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						itemData.isExpansion = !itemData.isExpansion;
						adapter.notifyDataSetChanged();
					}
				});

				// Expanded rows show the up arrow and the answer text; collapsed rows hide the
				// answer with GONE so it takes no space.
				if(itemData.isExpansion){
					holder.img_expen.setImageResource(R.drawable.ic_cir_arrow_up);
					holder.txt_content.setVisibility(View.VISIBLE);
				} else{
					holder.img_expen.setImageResource(R.drawable.ic_cir_arrow_down);
					holder.txt_content.setVisibility(View.GONE);
				}

				holder.txt_subject.setText(itemData.subject_id);
				// contents_id is parsed as HTML markup before display.
				holder.txt_content.setText(Html.fromHtml(itemData.contents_id));
			}

			return convertView;
		}

		class Holder{
			LinearLayout lay_subject;
			TextView txt_subject;
			ImageView img_expen;
			TextView txt_content;
		}
	}
}
