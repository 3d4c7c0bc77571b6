/*
 * RecyclerView adapter that lists the first five books of a ranking. Each row shows the book's
 * 1-based rank, a 200 by 200 thumbnail, new and update badges, the title, and the genre in a
 * genre-specific color. Tapping a row opens BookActivitySea with the book's cno, ctype and
 * title_id as the "cid", "ctype" and "title" extras. Rows are inflated from the layout resource
 * passed in, which must contain every id the holder looks up.
 */
package com.melvivio.comics.google.sea.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.melvivio.comics.google.sea.page.BookActivitySea;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class TopRankListSeaAdapter extends RecyclerView.Adapter<TopRankListSeaAdapter.ViewHolder> {
    private int layoutResourceId;
    private Context context;
    private ArrayList<DataBookSea> data;
    /**
     * Holds the most recently inflated row view; each new holder replaces it.
     */
    public View view;

    public TopRankListSeaAdapter(Context context, int layoutResourceId, @NonNull ArrayList<DataBookSea> data) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // Stores the caller's list itself, so later changes to it show up on the next bind.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Skips a position past the end of the list, leaving that row's views as they were.
        if(data != null && data.size() > i) {
            final DataBookSea bookData = data.get(i);
            // Resource 0 removes any background from the rank label.
            viewHolder.txt_ranking.setBackgroundResource(0);
            // Position 0 shows rank 1, and position 4 shows rank 5.
            viewHolder.txt_ranking.setText(i + 1 + "");
            viewHolder.img_thumb.setController(APIUtil.getDraweeController(context, bookData.image_url, 200, 200));
            // The badges show only for the exact string "1"; null or any other value hides them,
            // which also resets recycled rows.
            viewHolder.tv_new.setVisibility("1".equals(bookData.isnew) ? View.VISIBLE : View.GONE);
            // 업데이트 표시
            if ("1".equals(bookData.isupdate)) {
                viewHolder.tv_up.setVisibility(View.VISIBLE);
                // A plain float size is in sp.
                viewHolder.tv_up.setTextSize(8F);
            } else {
                viewHolder.tv_up.setVisibility(View.GONE);
            }

            viewHolder.txt_title.setText(bookData.title_id);

            viewHolder.txt_genre.setText(bookData.genre_id);
            // The color is chosen from the genre field, while the text shown comes from genre_id.
            CommonUtil.setGenreTextColor(context, viewHolder.txt_genre, bookData.genre);

            viewHolder.ll_rank_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind sets a new listener on the row, so a recycled row opens the book
                    // it currently shows.
                    Intent intent = new Intent(context, BookActivitySea.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", bookData.cno);
                    bundle.putString("ctype", bookData.ctype);
                    bundle.putString("title", bookData.title_id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // At most five rows, and never more than the data holds.
        return data == null ? 0 : Math.min(5, data.size());
    }

    /**
     * Looks up each row's child views once per holder, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_ranking, txt_title, txt_genre, tv_new, tv_up;
        LinearLayout ll_rank_view;
        SimpleDraweeView img_thumb;

        ViewHolder(View view) {
            super(view);

            ll_rank_view = view.findViewById(R.id.ll_rank_view);
            txt_ranking = view.findViewById(R.id.txt_ranking);
            img_thumb = view.findViewById(R.id.img_thumb);
            txt_title = view.findViewById(R.id.txt_title);
            txt_genre = view.findViewById(R.id.txt_genre);
            tv_new = view.findViewById(R.id.tv_new);
            tv_up = view.findViewById(R.id.tv_up);
        }
    }

}
