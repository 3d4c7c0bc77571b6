/*
 * Shows up to five ranked books from a DataBook list in a RecyclerView. onCreateViewHolder
 * inflates the given layout, and ViewHolder looks up the child views once per row.
 * onBindViewHolder fills the rank number, thumbnail, new and update badges, age badge, title and
 * genre. It also attaches a click handler that opens BookActivity with the book's cno, ctype and
 * title. getItemCount caps the rows at five.
 */
package com.melvivio.comics.google.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.page.BookActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class TopRankListAdapter extends RecyclerView.Adapter<TopRankListAdapter.ViewHolder> {
    /**
     * Used to resolve colors, build thumbnail controllers and start BookActivity.
     */
    private Context context;
    private int layoutResourceId;
    private ArrayList<DataBook> data;

    public TopRankListAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutResourceId, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount still reports five rows when data is empty, so those rows keep their layout
        // defaults.
        if (data == null || data.size() == 0) {
            return;
        }
        // position is always below data.size() here, because with non-empty data getItemCount
        // never exceeds that size.
        final DataBook dataBook = data.get(position);

        // The shown rank is position+1, so row 0 reads "1" in the purple point color; every later
        // rank is black.
        if (position == 0) {
            holder.txtRanking.setTextColor(ContextCompat.getColor(context, R.color.melvivio_purple_point));
            holder.txtRanking.setText(String.valueOf(position+1));
        } else {
            holder.txtRanking.setTextColor(ContextCompat.getColor(context, R.color.melvivio_black));
            holder.txtRanking.setText(String.valueOf(position+1));
        }

        holder.img_thumb.setController(APIUtil.getDraweeController(context, dataBook.image_url, 200, 200));

        if ("1".equals(dataBook.isnew)) {
            holder.tv_new.setVisibility(View.VISIBLE);
        } else {
            holder.tv_new.setVisibility(View.GONE);
        }

        if ("1".equals(dataBook.isupdate)) {
            holder.tv_up.setVisibility(View.VISIBLE);
            // The 8F size is applied on each bind where the badge is visible.
            holder.tv_up.setTextSize(8F);
        } else {
            holder.tv_up.setVisibility(View.GONE);
        }

        // Rating "09" shows "19" whatever the age. Otherwise age "01" shows "12" and "02" shows
        // "15", while "00" or any other value hides the badge. For example, rating "00" with age
        // "02" gives "15".
        if ("09".equals(dataBook.rating)) {
            holder.tv_adult.setText("19");
            holder.tv_adult.setVisibility(View.VISIBLE);
        } else {
            if ("00".equals(dataBook.age)) {
                holder.tv_adult.setVisibility(View.GONE);
            } else if ("01".equals(dataBook.age)) {
                holder.tv_adult.setText("12");
                holder.tv_adult.setVisibility(View.VISIBLE);
            } else if ("02".equals(dataBook.age)) {
                holder.tv_adult.setText("15");
                holder.tv_adult.setVisibility(View.VISIBLE);
            } else {
                holder.tv_adult.setVisibility(View.GONE);
            }
        }

        holder.txtTitle.setText(dataBook.title);
        holder.txt_genre.setText(dataBook.genre);

        // The listener is replaced on every bind and captures the final dataBook, so a recycled
        // holder opens the book it is currently showing.
        holder.ll_rank_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent comicBookIntent = new Intent(context, BookActivity.class);
                Bundle bundle = new Bundle();
                // BookActivity receives the book's cno under the key "cid", next to "ctype" and
                // "title".
                bundle.putString("cid", dataBook.cno);
                bundle.putString("ctype", dataBook.ctype);
                bundle.putString("title", dataBook.title);
                comicBookIntent.putExtras(bundle);
                context.startActivity(comicBookIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is at most five and never more than the books in data; with no data five
        // unbound rows are shown.
        if (data == null || data.size() == 0) {
            return 5;
        }
        // For example, 3 books give 3 rows and 12 books give 5.
        return Math.min(5, data.size());
    }

    /**
     * Each id looked up here must exist in the inflated layout; a missing id leaves its field
     * null, and binding then throws.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_rank_view;
        TextView txtRanking;
        SimpleDraweeView img_thumb;
        TextView tv_new;
        TextView tv_up;
        TextView tv_adult;
        TextView txtTitle;
        TextView txt_genre;

        ViewHolder(View itemView) {
            super(itemView);
            ll_rank_view = itemView.findViewById(R.id.ll_rank_view);
            txtRanking = itemView.findViewById(R.id.txt_ranking);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txt_genre = itemView.findViewById(R.id.txt_genre);
            tv_new = itemView.findViewById(R.id.tv_new);
            tv_up = itemView.findViewById(R.id.tv_up);
            tv_adult = itemView.findViewById(R.id.tv_adult);
        }
    }
}
