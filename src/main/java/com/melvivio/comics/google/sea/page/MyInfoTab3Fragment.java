/*
 * Loads payment entries with the stored login token and shows them through PayListAdapter.
 * Creating the view attaches the adapter to the fragment's list and starts a single request. A
 * response whose result is 0 refills that list in place and notifies the adapter; other results
 * and failures only show a toast.
 */
package com.melvivio.comics.google.sea.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataPay;
import com.melvivio.comics.google.model.MyPayList;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.sea.adapter.PayListAdapter;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoTab3Fragment extends BaseFragment{

	private final String TAG = MyInfoTab3Fragment.class.getSimpleName();
	private View mView;
	private ListView listview;
	/**
	 * The same instance is handed to PayListAdapter, so it is only cleared and refilled, never
	 * reassigned.
	 */
	private ArrayList<DataPay> list = new ArrayList<DataPay>();
	private PayListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myinfo_tab3, container, false);
		setController();
		return mView;
	}

	/**
	 * The adapter is attached before the request starts, so the response always has an adapter to
	 * notify.
	 */
	private void setController() {
		listview = (ListView)mView.findViewById(R.id.listview);
		adapter = new PayListAdapter(context, list);
		listview.setAdapter(adapter);
		requestServer();
	}
	
	/**
	 * As in the comment tab, the list is cleared first, so each call replaces its contents.
	 */
	private void requestServer() {
	    if(!isAdded() || getActivity().isFinishing()){
            return;
        }

		// The values 10 and 1 are fixed here, so no other values for them are ever sent from this
		// fragment.
		Call<MyPayList> call = ServerUtil.service.getPayList(
				MelvivioApp.SERVER_VERSION, 
				CommonUtil.read(context, CODE.LOCAL_login_token, ""), 
				10, 1);
		call.enqueue(new Callback<MyPayList>() {
			@Override
			public void onResponse(Call<MyPayList> call, Response<MyPayList> response) {
				try {
					if (response.isSuccessful()) {
						// This local shadows the field, hence the qualified
						// MyInfoTab3Fragment.this.list below.
						MyPayList list = response.body();
						// The list is cleared only when result is 0; on any other result the
						// previous entries stay. There is no empty-state view to toggle.
						if(list.getResult() == 0){
							MyInfoTab3Fragment.this.list.clear();
							MyInfoTab3Fragment.this.list.addAll(list.getData());
							adapter.notifyDataSetChanged();
						}else{
							CommonUtil.showToast(
									MelvivioApp.getErrorMessage(context, list.getRetcode()), 
									getActivity());
						}
					}else{
						CommonUtil.showToast(
								"Gagal memuat. Cobalah sekali lagi!", 
								getActivity());
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Call<MyPayList> call, Throwable t) {
				try {
					t.printStackTrace();
					CommonUtil.showToast(
							"Server tidak merespon. Silakan periksa kembali koneksi internet Anda!",
							getActivity());
				}catch (Exception e){e.printStackTrace();}
			}
		});
	}

}
