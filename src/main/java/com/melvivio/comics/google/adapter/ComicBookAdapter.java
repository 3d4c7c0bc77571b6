package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBook;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * List adapter for book cells using a view holder. layoutResourceId is passed to the superclass,
 * but getView always inflates cell_book_comic.
 */
public class ComicBookAdapter extends ArrayAdapter<DataBook> {
    private final String TAG = ComicBookAdapter.class.getSimpleName();
    Context context;
    int layoutResourceId;
    private ArrayList<DataBook> list;
    private int lastPosition = -1;

    public ComicBookAdapter(Context context, int layoutResourceId, ArrayList<DataBook> list) {
        super(context, layoutResourceId, list);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder;
        if(row==null){
            // context must be an Activity, otherwise this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.cell_book_comic, parent, false);
            holder = new Holder();
            holder.img_thumb = (SimpleDraweeView)row.findViewById(R.id.img_thumb);
            holder.tv_up = (TextView)row.findViewById(R.id.tv_up);
            holder.tv_event = (TextView)row.findViewById(R.id.tv_event);
            holder.tv_adult = (TextView)row.findViewById(R.id.tv_adult);
            holder.tv_title = (TextView)row.findViewById(R.id.tv_title);
            holder.tv_new = (TextView)row.findViewById(R.id.tv_new);
            holder.tv_genre = (TextView)row.findViewById(R.id.tv_genre);
            holder.tv_ep = (TextView)row.findViewById(R.id.tv_ep);
            holder.tv_writer = (TextView)row.findViewById(R.id.tv_writer);
            holder.tv_pd_comment = (TextView)row.findViewById(R.id.tv_pd_comment);
            row.setTag(holder);
        }else{
            holder = (Holder)row.getTag();
        }

        // A position above the last one drawn animates up from the bottom, otherwise down from the
        // top. lastPosition is shared by all rows, so the direction follows the order in which
        // getView is called.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        row.startAnimation(animation);
        lastPosition = position;
        DataBook item = list.get(position);
        holder.img_thumb.setImageURI(item.image_url);
        holder.tv_title.setText(item.title);
        holder.tv_genre.setText(item.genre);
        holder.tv_ep.setText(item.ep_text);
        holder.tv_writer.setText(item.w_name);
        holder.tv_pd_comment.setText(item.pd_comment);

        // The update badge wins: when isupdate is "1" the event badge stays hidden even if isevent
        // is "1". isupdate must be non-null here, while a null isevent just hides the badge.
        if(item.isupdate.equals("1")){
            holder.tv_up.setVisibility(View.VISIBLE);
            holder.tv_event.setVisibility(View.GONE);
        }else{
            holder.tv_up.setVisibility(View.GONE);
            if ("1".equals(item.isevent)) {
                holder.tv_event.setVisibility(View.VISIBLE);
            } else {
                holder.tv_event.setVisibility(View.GONE);
            }
        }

        // isnew must be non-null.
        if(item.isnew.equalsIgnoreCase("1")){
            holder.tv_new.setVisibility(View.VISIBLE);
        }else holder.tv_new.setVisibility(View.GONE);

        if("09".equals(item.rating)){
            holder.tv_adult.setVisibility(View.VISIBLE);
        }else holder.tv_adult.setVisibility(View.GONE);

        // Replaces the writer text set above. Dots in p_name become slashes, e.g. w_name "A" and
        // p_name "B.C" give "A/B/C". A null p_name throws NullPointerException at the replace.
        if("".equals(item.p_name)){
            holder.tv_writer.setText(item.w_name);
        }else{
            String pName = item.p_name.replace(".", "/");
            holder.tv_writer.setText(item.w_name + "/" + pName);
        }
        return row;
    }

    class Holder {
        SimpleDraweeView img_thumb;
        TextView tv_up;
        TextView tv_event;
        TextView tv_adult;
        TextView tv_title;
        TextView tv_new;
        TextView tv_genre;
        TextView tv_ep;
        TextView tv_writer;
        TextView tv_pd_comment;
    }
}
