package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Book cell adapter that inflates the layout passed in. That layout must contain every view the
 * holder looks up, or the setText and setVisibility calls below throw NullPointerException.
 */
public class DataBookAdapter extends ArrayAdapter<DataBook> {
    private final String TAG = DataBookAdapter.class.getSimpleName();
    Context context;
    int layoutResourceId;
    private ArrayList<DataBook> data;
    private int lastPosition = -1;

    public DataBookAdapter(Context context, int layoutResourceId, ArrayList<DataBook> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder;
        if (row == null) {
            // context must be an Activity, otherwise this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new Holder();
            holder.img_thumb = (SimpleDraweeView)row.findViewById(R.id.img_thumb);
            holder.txt_title = (TextView)row.findViewById(R.id.txt_title);
            holder.img_new = (ImageView)row.findViewById(R.id.img_new);
            holder.img_fin = (ImageView)row.findViewById(R.id.img_fin);
            holder.img_up = (ImageView)row.findViewById(R.id.img_up);
            holder.txt_author = (TextView)row.findViewById(R.id.txt_author);
            holder.txt_genre = (TextView)row.findViewById(R.id.txt_genre);
            holder.tv_like_count = (TextView)row.findViewById(R.id.tv_like_count);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // A position above the last one drawn animates up from the bottom, otherwise down from the
        // top. lastPosition is shared by all rows.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        row.startAnimation(animation);
        lastPosition = position;
        DataBook itemData = data.get(position);
        holder.img_thumb.setImageURI(itemData.image_url);
        holder.txt_title.setText(itemData.title);
        holder.txt_genre.setText(itemData.genre);
        // isupdate must be non-null.
        if(itemData.isupdate.equals("1")){
            holder.img_up.setVisibility(View.VISIBLE);
        }else holder.img_up.setVisibility(View.GONE);

        // With IS_SEA "true", only the like count is filled in, and an empty like_cnt hides it.
        // The author text and img_fin are set only in the other branch.
        if("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))){
            if("".equals(itemData.like_cnt)){
                holder.tv_like_count.setVisibility(View.GONE);
            }else {
                holder.tv_like_count.setVisibility(View.VISIBLE);
                holder.tv_like_count.setText(itemData.like_cnt);
            }
        }else{
            if("".equals(itemData.p_name)){
                holder.txt_author.setText(itemData.w_name);
            }else {
                // Example: w_name "A" and p_name "B.C" give "A/B/C".
                String pName = itemData.p_name.replace(".", "/");
                holder.txt_author.setText(itemData.w_name + "/" + pName);
            }

            // img_fin is shown only when s_state is "02".
            if("02".equals(itemData.s_state)){
                holder.img_fin.setVisibility(View.VISIBLE);
            }else holder.img_fin.setVisibility(View.GONE);
        }



        // isnew is compared ignoring case and must be non-null.
        if(itemData.isnew.equalsIgnoreCase("1")){
            holder.img_new.setVisibility(View.VISIBLE);
        }else holder.img_new.setVisibility(View.GONE);

        return row;
    }
    class Holder {
        SimpleDraweeView img_thumb;
        TextView txt_title;
        ImageView img_new;
        ImageView img_fin;
        ImageView img_up;
        TextView txt_author;
        TextView txt_genre;
        TextView tv_like_count;
    }
}
