/*
 * Shows the purchase history list. setController binds a PurchaseListAdapter to the list field,
 * then requestServer fetches purchases asynchronously with the stored login token and appends them
 * to that same list object. Rows appear only after notifyDataSetChanged in the callback. A result
 * code of 0 means success, and any other code is turned into a toast through
 * MelvivioApp.getErrorMessage. An unsuccessful HTTP response, an exception while reading the body,
 * and a network failure each end in a toast.
 */
package com.melvivio.comics.google.sea.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataPurchase;
import com.melvivio.comics.google.model.MyPurchaseList;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.sea.adapter.PurchaseListAdapter;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.ServerUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreBoxTab4Fragment extends BaseFragment {
    public final String TAG = StoreBoxTab4Fragment.class.getSimpleName();
    private View mView;
    private ListView listview;

    /**
     * Shared by reference with the adapter and only ever appended to, so the adapter sees whatever
     * the callback adds.
     */
    ArrayList<DataPurchase> list = new ArrayList<>();

    private PurchaseListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_storebox_tab4, container, false);
        setController();
        return mView;
    }

    private void setController() {
        listview = (ListView) mView.findViewById(R.id.listview);
        adapter = new PurchaseListAdapter(context, list);
        listview.setAdapter(adapter);
        requestServer();
    }

    private void requestServer() {
        // Skips the request when the fragment is detached or its activity is closing.
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }
        // An empty token is sent when none is stored; the server reply decides what happens in
        // that case.
        ServerUtil.service.getPurchaseListSea(MelvivioApp.SERVER_VERSION, CommonUtil.read(context, CODE.LOCAL_login_token, "")).enqueue(new Callback<MyPurchaseList>() {
            @Override
            public void onResponse(Call<MyPurchaseList> call, Response<MyPurchaseList> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        MyPurchaseList purchaseList = response.body();
                        // Result 0 is success; any other value is an error, described by its
                        // retcode.
                        if (purchaseList.getResult() == 0) {
                            list.addAll(purchaseList.getData());
                            adapter.notifyDataSetChanged();

                        } else {
                            CommonUtil.showToast(MelvivioApp.getErrorMessage(context, purchaseList.getRetcode()), getActivity());
                        }
                    } else {
                        CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToast("Gagal memuat. Cobalah sekali lagi!", getActivity());
                }
            }

            @Override
            public void onFailure(Call<MyPurchaseList> call, Throwable t) {
                t.printStackTrace();
                CommonUtil.showToast("Server tidak merespon. Silakan periksa kembali koneksi internet Anda!", getActivity());
            }
        });
    }
}
