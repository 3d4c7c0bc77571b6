/*
 * Shows the first page of the user's coin payment history in a list. Creating the view inflates
 * the layout, binds a PayListAdapter to a list owned by this fragment, and starts the request. The
 * reply replaces the list contents with DataPay rows and tells the adapter to redraw; errors show
 * a toast instead.
 */
package com.melvivio.comics.google.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.sea.adapter.PayListAdapter;
import com.melvivio.comics.google.data.DataPay;
import com.melvivio.comics.google.util.AsyncHttpClientEx;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinChargeTab4Fragment extends BaseFragment {
    private final String TAG = "CoinChargeTab4Fragment";

    private View mView;

    private ListView listview;
    /**
     * Created once in the constructor and shared by reference with the adapter, so filling it and
     * then calling notifyDataSetChanged updates the screen.
     */
    private ArrayList<DataPay> list;
    private PayListAdapter adapter;

    public CoinChargeTab4Fragment() {
        list = new ArrayList<DataPay>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setController needs mView to be set first, because it looks up the list view inside it.
        mView = inflater.inflate(R.layout.fragment_coin_charge_tab4, container, false);
        setController();
        return mView;
    }

    private void setController() {
        listview = (ListView)mView.findViewById(R.id.listview);
        adapter = new PayListAdapter(context, list);
        listview.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so the reply has an adapter to
        // notify.
        loadData();
    }

    private void loadData() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);
        RequestParams params = new RequestParams();
        // Only the access token identifies the user; the single request fetches page 1 with 10
        // rows, and later pages are never requested.
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        params.put("pagesize", 10);
        params.put("page", 1);
        myClient.post(MelvivioApp.getServerUrl(context)+MelvivioApp.getPayListUrl(), params,
                new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = new String(responseBody);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    if (jRoot.getInt("result")==0) {
                        DataPay addData;
                        JSONArray arr = jRoot.getJSONArray("data");
                        // Clearing before the loop replaces the earlier rows instead of appending,
                        // so a repeated load does not duplicate entries.
                        list.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jobj = arr.getJSONObject(i);
                            addData = new DataPay();
                            // date, coin and device are required: a missing one throws and ends
                            // the loop after the list was cleared, and the catch shows the
                            // loading-failure toast without notifying the adapter.
                            addData.date = jobj.getString("date");
                            addData.coin = jobj.getInt("coin");
                            // type is optional and keeps the DataPay default when it is null or
                            // absent.
                            if (!jobj.isNull("type")) {
                                addData.type = jobj.getString("type");
                            }
                            addData.device = jobj.getString("device");
                            list.add(addData);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // A non-zero result maps the retcode to a message and leaves the current
                        // list unchanged.
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtil.showToast(getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport failures keep the old list and show the server-error toast.
                error.printStackTrace();
                CommonUtil.showToast(getString(R.string.msg_error_server), context);
            }
        });
    }
}
