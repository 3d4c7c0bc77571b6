package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataComment;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Comment list adapter. convertView is ignored and every call inflates a fresh row, so the isEdit
 * flag on each DataComment and its typed draft in drafts are the only state that carries over
 * between redraws.
 */
public class CommentListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<DataComment> list;
    private final IdentityHashMap<DataComment, String> drafts = new IdentityHashMap<DataComment, String>();

    public CommentListAdapter(Context context, ArrayList<DataComment> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so ids change when the list order changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View row = inflater.inflate(R.layout.item_comment, viewGroup, false);
        TextView tv_title = (TextView) row.findViewById(R.id.tv_title);
        TextView tv_date = (TextView) row.findViewById(R.id.tv_date);
        TextView tv_like_count = (TextView) row.findViewById(R.id.tv_like_count);
        TextView tv_comment = (TextView) row.findViewById(R.id.tv_comment);
        EditText et_comment = (EditText) row.findViewById(R.id.et_comment);
        final Button btn_edit = (Button) row.findViewById(R.id.btn_edit);
        final Button btn_delete = (Button) row.findViewById(R.id.btn_delete);
        final Button btn_save = (Button) row.findViewById(R.id.btn_save);
        final Button btn_cancel = (Button) row.findViewById(R.id.btn_cancel);
        final LinearLayout ll_default = (LinearLayout)row.findViewById(R.id.ll_default);
        final LinearLayout ll_edit = (LinearLayout)row.findViewById(R.id.ll_edit);

        final DataComment item = list.get(position);
        // Shown as "title # ep_title".
        tv_title.setText(
                item.title
                + " # " +  item.ep_title
        );
        tv_comment.setText(item.comment);
        et_comment.setText(drafts.containsKey(item) ? drafts.get(item) : item.comment);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                drafts.put(item, s.toString());
            }
        });
        tv_date.setText(item.reg_date);
        tv_like_count.setText(item.like);

        Log.e("jj", "position : " + position);
        Log.e("jj", "item.isEdit : " + item.isEdit);

        // Filled or outline like icon, depending on is_like, drawn on the left of the count.
        if(item.is_like) tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_best_color, 0,0,0);
        else tv_like_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_best, 0,0,0);


        // isEdit swaps the read views (tv_comment, ll_default) for the edit views (et_comment,
        // ll_edit). Both sets are set on every call because each row is freshly inflated.
        if(item.isEdit){
            tv_comment.setVisibility(View.GONE);
            ll_default.setVisibility(View.GONE);
            et_comment.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.VISIBLE);
        }else{
            ll_edit.setVisibility(View.GONE);
            et_comment.setVisibility(View.GONE);
            tv_comment.setVisibility(View.VISIBLE);
            ll_default.setVisibility(View.VISIBLE);
        }

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is kept on the data item, so redrawing the list brings this row back
                // in edit mode.
                item.isEdit = true;
                notifyDataSetChanged();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return row;
    }
}
