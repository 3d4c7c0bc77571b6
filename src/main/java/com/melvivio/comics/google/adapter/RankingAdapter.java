/*
 * Binds ranking rows from a list of DataBook items, with a Holder kept in each row's tag so
 * recycled rows skip view lookups. The same list goes to the ArrayAdapter superclass, which gives
 * the row count, and is read directly here by position. Each bind plays a slide-in animation whose
 * direction depends on whether the position is after or before the previous bind. It then sets the
 * thumbnail, title, genre, rank colour, age label, rank-change indicator, author line and badge
 * visibility from string fields. Every badge is set to either visible or gone on each bind, so a
 * recycled row never keeps a previous item's state.
 */
package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.melvivio.comics.google.util.APIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 *
 *   All Ranking 아답타
 *
 *
 */
public class RankingAdapter extends ArrayAdapter<DataBook> {

    private final String TAG = "RankingAdapter";
    Context context;
    int layoutResourceId;
    private ArrayList<DataBook> data;

    public RankingAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    /**
     * A static nested holder carries no reference to the adapter; it is built once per inflated
     * row and read back through the row tag.
     */
    static class Holder {
        TextView tv_new;
        TextView tv_fin;
        TextView tv_up;
        TextView txt_genre;
        TextView txt_author;
        TextView tv_adult;
        SimpleDraweeView img_thumb;
        TextView tv_title;
        TextView tv_rank;
        TextView tv_fluctuation;
        ImageView iv_fluctuation;
        ImageView iv_wait_free;
        ImageView iv_share_view;
        ImageView iv_flatrate;
    }

    /**
     * Shared across all rows; starting at -1 means the first bind, at position 0, counts as moving
     * down the list.
     */
    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new Holder();
            holder.img_thumb = (SimpleDraweeView) row.findViewById(R.id.img_thumb); //썸네일
            holder.tv_title = (TextView) row.findViewById(R.id.tv_title);           //타이틀
            holder.tv_new = (TextView) row.findViewById(R.id.tv_new);               //신작태그
            holder.tv_fin = (TextView) row.findViewById(R.id.tv_fin);               //완결태그
            holder.tv_up = (TextView) row.findViewById(R.id.tv_up);                 //연재태그
            holder.txt_author = (TextView) row.findViewById(R.id.txt_author);       //작가이름
            holder.tv_adult = (TextView) row.findViewById(R.id.tv_adult);           //작품등급
            holder.txt_genre = (TextView) row.findViewById(R.id.txt_genre);
            holder.tv_rank = (TextView) row.findViewById(R.id.tv_rank);
            holder.tv_fluctuation = (TextView) row.findViewById(R.id.tv_fluctuation);
            holder.iv_fluctuation = (ImageView) row.findViewById(R.id.iv_fluctuation);

            holder.iv_wait_free = (ImageView) row.findViewById(R.id.iv_wait_free);
            holder.iv_share_view = (ImageView) row.findViewById(R.id.iv_share_view);
            holder.iv_flatrate = (ImageView) row.findViewById(R.id.iv_flatrate);

            row.setTag(holder);

        } else {
            holder = (Holder) row.getTag();
        }
        if (data != null && data.size() > 0) {
            // A position after the last bound one slides up from the bottom, otherwise down from
            // the top; e.g. scrolling 4 then 5 slides up, and going back to 3 slides down.
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            row.startAnimation(animation);
            lastPosition = position;
            DataBook item = data.get(position);
            
            // The thumbnail is requested through APIUtil with the size arguments 200 and 200.
            holder.img_thumb.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));
            holder.tv_title.setText(item.title);        //작품의 타이틀을 가져옵니다.
            holder.txt_genre.setText(item.genre);       //장르
            
            if ("1".equals(item.iswaitfree)) {
                holder.iv_wait_free.setVisibility(View.VISIBLE);
            } else {
                holder.iv_wait_free.setVisibility(View.GONE);
            }
            
            if ("1".equals(item.isshareread)) {
                holder.iv_share_view.setVisibility(View.VISIBLE);
            } else {
                holder.iv_share_view.setVisibility(View.GONE);
            }

            //연령가 표시
            if ("09".equals(item.rating)) {
                // A rating of "09" wins over any age code and shows 19; otherwise age "01" shows
                // 12, "02" shows 15, and "00" or any other age hides the label.
                holder.tv_adult.setText("19");
                holder.tv_adult.setVisibility(View.VISIBLE);
            } else if ("00".equals(item.age)) {
                holder.tv_adult.setVisibility(View.GONE);
            } else if ("01".equals(item.age)) {
                holder.tv_adult.setText("12");
                holder.tv_adult.setVisibility(View.VISIBLE);
            } else if ("02".equals(item.age)) {
                holder.tv_adult.setText("15");
                holder.tv_adult.setVisibility(View.VISIBLE);
            } else {
                holder.tv_adult.setVisibility(View.GONE);
            }

            // Rank is compared as text, so only "1" gets the purple colour; "01" would be grey.
            if ("1".equals(item.t_rank)) {
                holder.tv_rank.setTextColor(ContextCompat.getColor(context, R.color.melvivio_purple_point));
            } else {
                holder.tv_rank.setTextColor(ContextCompat.getColor(context, R.color.melvivio_gray_genre));
            }
            holder.tv_rank.setText(item.t_rank);        //등수

            // "new" in any case shows the NEW label. Any other value must parse as an integer, or
            // NumberFormatException is caught below and the indicator is hidden.
            try{
                if ("new".equalsIgnoreCase(item.fluctuation)) {
                    holder.tv_fluctuation.setTextColor(ContextCompat.getColor(context, R.color.melvivio_green2));
                    holder.tv_fluctuation.setText("NEW");
                    holder.iv_fluctuation.setVisibility(View.GONE);
                    holder.tv_fluctuation.setVisibility(View.VISIBLE);

                } else if (Integer.parseInt(item.fluctuation) == 0) {
                    // Zero change shows only the round purple marker, with the text hidden.
                    holder.iv_fluctuation.setImageResource(R.drawable.round_bg_purple_h2);
                    holder.iv_fluctuation.setVisibility(View.VISIBLE);
                    holder.tv_fluctuation.setVisibility(View.GONE);

                } else if (Integer.parseInt(item.fluctuation) > 0) {
                    //상승
                    if (5 >= Integer.parseInt(item.fluctuation)) {
                        // Gains of 1 to 5 show the up arrow with the raw number in red, e.g. "3".
                        holder.iv_fluctuation.setImageResource(R.drawable.ic_fill_arrow_up);
                        holder.tv_fluctuation.setTextColor(ContextCompat.getColor(context, R.color.melvivio_red));
                        holder.tv_fluctuation.setText(String.valueOf(item.fluctuation));
                        holder.iv_fluctuation.setVisibility(View.VISIBLE);
                        holder.tv_fluctuation.setVisibility(View.VISIBLE);

                    } else if (5 < Integer.parseInt(item.fluctuation)) {
                        holder.tv_fluctuation.setTextColor(ContextCompat.getColor(context, R.color.melvivio_red));
                        // Gains above 5, e.g. 12, replace the number with the str_upup text and
                        // hide the arrow.
                        holder.tv_fluctuation.setText(context.getString(R.string.str_upup));
                        holder.iv_fluctuation.setVisibility(View.GONE);
                        holder.tv_fluctuation.setVisibility(View.VISIBLE);
                    }

                } else if (Integer.parseInt(item.fluctuation) < 0) {
                    // Drops show the down arrow in grey; the text removes the leading minus sign,
                    // so "-3" displays "3".
                    holder.iv_fluctuation.setImageResource(R.drawable.ic_fill_arrow_down);
                    holder.tv_fluctuation.setTextColor(ContextCompat.getColor(context, R.color.melvivio_gray_genre));
                    if(item.fluctuation.length() > 0) {
                        holder.tv_fluctuation.setText(item.fluctuation.substring(1));
                    }
                    holder.iv_fluctuation.setVisibility(View.VISIBLE);
                    holder.tv_fluctuation.setVisibility(View.VISIBLE);
                }
            }catch(Exception e){
                // A null fluctuation also lands here, because parseInt(null) throws
                // NumberFormatException, so the indicator is hidden as well.
                e.printStackTrace();
                holder.iv_fluctuation.setVisibility(View.GONE);
                holder.tv_fluctuation.setVisibility(View.GONE);
            }

            //연재여부
            if (item.isupdate.equals("1")) {
                // The serial tag shows only when isupdate is exactly "1".
                holder.tv_up.setVisibility(View.VISIBLE);
            } else {
                holder.tv_up.setVisibility(View.GONE);
            }

            // The author line is w_name alone when p_name is empty; otherwise the dots in p_name
            // become slashes, e.g. w_name "A" with p_name "B.C" gives "A/B/C".
            String date = "";
            if("".equals(item.p_name)) {
                date = item.w_name;
            } else {
                String p_name = item.p_name.replace(".", "/");
                date = item.w_name + "/" + p_name;
            }
            holder.txt_author.setText(date);
            
            //완결여부 체크
            if ("02".equals(item.s_state)) {
                //완결작품
                holder.tv_fin.setVisibility(View.VISIBLE);
            } else {
                //연재작품
                holder.tv_fin.setVisibility(View.GONE);
            }

            // The new badge accepts "1" in any case; finished works (s_state "02") show the fin
            // tag just above.
            if (item.isnew.equalsIgnoreCase("1")) {
                holder.tv_new.setVisibility(View.VISIBLE);
            } else {
                holder.tv_new.setVisibility(View.GONE);
            }

        }
        // The row is returned even when the list is empty; only its tag holder is guaranteed to be
        // set in that case.
        return row;
    }

}
