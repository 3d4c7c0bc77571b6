/*
 * Binds a list of DataEpisode objects to reusable list rows, keeping each row's child views in a
 * Holder stored in the row's tag. getView darkens the thumbnail of episodes that fail an
 * availability test, loads the thumbnail through APIUtil, and highlights the row whose ep_no
 * matches mEpNo. It also writes the episode sequence label and date. setEpNo only stores a new
 * highlight target; a row shows it the next time getView binds that row.
 */
package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataEpisode;
import com.melvivio.comics.google.util.APIUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 시리즈 물 회차 리스트 어답터
 */
public class ShowListEpAdapter extends ArrayAdapter<DataEpisode> {

    int layoutResourceId;
    private Context context;
    private ArrayList<DataEpisode> data;
    /**
     * Episode number of the highlighted row, compared case-insensitively with each ep_no in
     * getView, so it must be non-null whenever rows are bound.
     */
    private String mEpNo;

    public ShowListEpAdapter(Context context, int resource, ArrayList<DataEpisode> data, String epno) {
        super(context, resource, data);
        this.layoutResourceId = resource;
        this.context = context;
        this.data = data;
        this.mEpNo = epno;
    }

    public void setEpNo(String s){
        this.mEpNo = s;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View root = convertView;
        Holder holder = null;

        if(root == null) {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException when the first row is inflated.
            LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
            root = layoutInflater.inflate(layoutResourceId, parent, false);
            holder = new Holder();
            holder.img_ep_title = root.findViewById(R.id.img_ep_title);
            holder.lay_bottom = root.findViewById(R.id.lay_bottom);
            holder.txt_ep_num = root.findViewById(R.id.txt_ep_num);
            holder.txt_update = root.findViewById(R.id.txt_update);
            root.setTag(holder);
        } else {
            holder = (Holder)root.getTag();
        }
        // With null or empty data, the row is returned with whatever content its views already
        // had.
        if(data != null && data.size() > 0) {
            DataEpisode dataEpisode = data.get(pos);
            // The hierarchy belongs to a possibly recycled view, so the color filter is set or
            // cleared on every bind; otherwise the previous episode's darkening would carry over.
            final GenericDraweeHierarchy hierarchy = holder.img_ep_title.getHierarchy();

            // 열람할 수 없는 회차는 썸네일을 어둡게 표시
            if (!dataEpisode.ep_view_type.equalsIgnoreCase("01") && !"1".equals(dataEpisode.ishave)
					&& !"2".equals(dataEpisode.ishave) && !dataEpisode.ep_remain_date.equalsIgnoreCase("0")
                    && (!dataEpisode.ep_remain_date.equalsIgnoreCase("") || !dataEpisode.ep_view_type.equalsIgnoreCase("02"))
					&& !"1".equals(dataEpisode.isrent)) {
                // Reached only when ep_view_type is not "01", ishave is neither "1" nor "2",
                // ep_remain_date is not "0", isrent is not "1", and the pair of an empty remain
                // date with view type "02" does not hold. For example, view type "02", ishave "0"
                // and remain date "" fail the bracketed test and stay undarkened. A null
                // ep_view_type or ep_remain_date throws here.
                hierarchy.setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.melvivio_gray21), PorterDuff.Mode.MULTIPLY));
            } else {
                // Clears any filter left by the row's previous binding.
                hierarchy.setActualImageColorFilter(null);
            }

            holder.img_ep_title.setController(APIUtil.getDraweeController(context, dataEpisode.ep_image_url, 200, 200));

            // A null mEpNo throws here. A matching row gets the blue background; every other row
            // gets black.
            if(mEpNo.equalsIgnoreCase(dataEpisode.ep_no)) {
                holder.lay_bottom.setBackgroundColor(ContextCompat.getColor(context, R.color.melvivio_blue7));
            } else {
                holder.lay_bottom.setBackgroundColor(ContextCompat.getColor(context, R.color.melvivio_black6));
            }

            // The label is ep_show_seq followed by the str_show_seq resource text, for example "3"
            // followed by that text.
            holder.txt_ep_num.setText(dataEpisode.ep_show_seq+context.getString(R.string.str_show_seq));
            holder.txt_update.setText(dataEpisode.ep_view_date);
        }
        return root;
    }

    class Holder {
        SimpleDraweeView img_ep_title;
        LinearLayout lay_bottom;
        TextView txt_ep_num;
        TextView txt_update;
    }
}
