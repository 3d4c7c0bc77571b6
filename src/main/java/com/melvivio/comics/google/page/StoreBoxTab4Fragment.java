/*
 * Fetches the user's purchase history from the server once, when the view is created, and shows it
 * in a ListView through PurchaseListAdapter. setController binds the adapter to the shared list
 * before loadData starts the request, so the response handler only appends DataPurchase entries
 * and then notifies the adapter. The request carries the stored login token. A result of 0 fills
 * the list; any other result shows the message looked up from the response's retcode.
 */
package com.melvivio.comics.google.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.sea.adapter.PurchaseListAdapter;
import com.melvivio.comics.google.data.DataPurchase;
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

public class StoreBoxTab4Fragment extends BaseFragment {

    public final String TAG = StoreBoxTab4Fragment.class.getSimpleName();
    private ListView listview;

    /**
     * Owned by this fragment and handed to the adapter, which reads it; the response handler
     * appends to it.
     */
    ArrayList<DataPurchase> list = new ArrayList<>();

    private PurchaseListAdapter adapter;

    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_storebox_tab4, container, false);

        setController();

        return mView;
    }

    private void setController() {
        listview = mView.findViewById(R.id.listview);

        // The adapter is bound before loading, so the asynchronous callback always has an adapter
        // to notify.
        adapter = new PurchaseListAdapter(context, list);
        listview.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        AsyncHttpClientEx myClient = new AsyncHttpClientEx(context);

        RequestParams params = new RequestParams();
        // The token comes from local storage and is an empty string when none has been saved.
        params.put("access_token", CommonUtil.read(context, CODE.LOCAL_login_token, ""));
        myClient.post(MelvivioApp.getServerUrl(context) + MelvivioApp.getPurchaseListUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The response bytes are decoded with the platform's default charset before
                    // JSON parsing.
                    String jsonStr = new String(responseBody);
                    JSONObject jRoot = new JSONObject(jsonStr);
                    // The top-level "result" field decides the branch: 0 means the "data" array
                    // holds purchases.
                    if (jRoot.getInt("result") == 0) {
                        JSONArray arr = jRoot.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jobj = arr.getJSONObject(i);

                            DataPurchase addData = new DataPurchase();
                            addData.reg_date = jobj.getString("reg_date");
                            addData.reg_time = jobj.getString("reg_time");
                            addData.coin = jobj.getString("coin");

                            // The stored language picks the title field: "in", which is also the
                            // default when nothing is stored, uses "title_id", and any other value
                            // uses "title".
                            String languageState = CommonUtil.read(StoreBoxTab4Fragment.context, CODE.CURRENT_LANGUAGE, "in");
                            if ("in".equals(languageState)) {
                                addData.title = jobj.getString("title_id");

                            } else {
                                addData.title = jobj.getString("title");
                            }

                            list.add(addData);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        // The server's retcode is mapped to a user-facing message by
                        // MelvivioApp.getErrorMessage.
                        CommonUtil.showToast(MelvivioApp.getErrorMessage(context, jRoot.getString("retcode")), context);
                    }

                } catch (JSONException e) {
                    // A missing key or malformed JSON lands here. Entries appended before the
                    // failure stay in the list, but the adapter is not notified.
                    e.printStackTrace();
                    CommonUtil.showToast(context.getResources().getString(R.string.msg_fail_dataloading), context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs for transport failures and error responses and shows a generic server error
                // toast.
                error.printStackTrace();
                CommonUtil.showToast(context.getResources().getString(R.string.msg_error_server), context);
            }
        });
    }
}
