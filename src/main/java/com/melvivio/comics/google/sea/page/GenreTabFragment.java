/*
 * Shows one genre's books in a grid and opens the book screen when a cell is tapped. The
 * two-argument constructor stores the list and the sort both in fields and in the fragment
 * arguments. onCreate reads them back from the arguments, so a fragment re-created through the
 * empty constructor ends up with the same values. onCreateView builds a GenreAdapter from the sort
 * and the list. onStart and onStop report to Google Analytics against the host activity.
 */
package com.melvivio.comics.google.sea.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.sea.adapter.GenreAdapter;
import com.google.android.gms.analytics.GoogleAnalytics;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

public class GenreTabFragment extends BaseFragment {
    public final String TAG = "GenreTabFragment";

    private GridViewWithHeaderAndFooter gridView;
    private GenreAdapter adapter;

    private String TAB_NAME = "";

    private ArrayList<DataBookSea> bookList = new ArrayList<>();

    private String sort;

    /**
     * The system re-creates the fragment through this constructor; onCreate then takes bookList
     * and sort back from the arguments.
     */
    public GenreTabFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public GenreTabFragment(ArrayList<DataBookSea> bookList, String sort) {
        this.bookList = bookList;
        this.sort = sort;
        Bundle args = new Bundle();
        // Putting the list into the arguments with putSerializable means its elements must be
        // serializable when the arguments are saved.
        args.putSerializable("bookList", bookList);
        args.putString("sort", sort);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This overwrites the constructor's fields with the values from the arguments. The
            // cast is unchecked: it relies on the value stored under "bookList" being an ArrayList
            // of DataBookSea.
            bookList = (ArrayList<DataBookSea>) getArguments().getSerializable("bookList");
            sort = getArguments().getString("sort");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View resultView = inflater.inflate(R.layout.fragment_genre, container, false);

        gridView = (GridViewWithHeaderAndFooter) resultView.findViewById(R.id.gridView);

        adapter = new GenreAdapter(getActivity(), sort);

        adapter.setData(bookList);
        gridView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item is read from the fragment's own bookList. It passes contents_no
                // as "cid", title_id as "title" and ctype as "ctype"; these fields differ from the
                // ones FreeSaleActivity uses.
                if (bookList == null || bookList.size() <= 0) return;

                DataBookSea data = bookList.get(i);

                Intent intent = new Intent(getActivity(), BookActivitySea.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", data.contents_no);
                bundle.putString("title", data.title_id);
                bundle.putString("ctype", data.ctype);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        return resultView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The context used here is inherited from BaseFragment, but the start and stop are
        // reported for the host activity.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

}
