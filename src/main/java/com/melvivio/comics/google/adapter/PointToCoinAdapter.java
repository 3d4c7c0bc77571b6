/*
 * Fills list rows that pair a coin amount with its point price, reusing row views through a Holder
 * kept in the view tag. The coin text gets a unit suffix from string resources, chosen by the
 * stored IS_SEA flag. When a bonus is present, the tail of the coin text is shown pink and
 * smaller. The point value is parsed as an integer, formatted through CommonUtil.toNumFormat, and
 * suffixed with its unit.
 */
package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataPoint;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;

import java.util.ArrayList;

public class PointToCoinAdapter extends ArrayAdapter<DataPoint> {

    Context context;
    private int layoutResourceId;
    private ArrayList<DataPoint> data;

    /**
     * Caches the two text views found at inflation, so recycled rows skip findViewById.
     */
    class Holder {
        TextView txt_coin;
        TextView txt_point;
    }

    public PointToCoinAdapter(Context context, int layoutResourceId, ArrayList<DataPoint> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = null;
        if (row == null) {
            // The cast requires the Context passed in to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.txt_coin = (TextView) row.findViewById(R.id.txt_coin);
            holder.txt_point = (TextView) row.findViewById(R.id.txt_point);

            row.setTag(holder);

        } else {
            holder = (Holder) row.getTag();
        }

        if (data != null && data.size() > 0) {
            final DataPoint item = data.get(position);

            int bonus_length = 0;
            String coinPrefix = "";
            String pointPrefix = "";

            // The flag is stored as text; only "true" selects the spaced sea suffixes, and an
            // unset flag reads as "false".
            String isSea = CommonUtil.read(context, CODE.IS_SEA, "false");

            if ("true".equals(isSea)){
                // The bonus span starts a fixed count of characters past the coin digits, 5 in sea
                // mode and 2 otherwise; e.g. coin "100" starts the span at index 8 or 5.
                bonus_length = item.coin.length() + 5;
                coinPrefix = " " + context.getString(R.string.str_coin_sea);
                pointPrefix = " " + context.getString(R.string.str_point_sea);

            } else {
                bonus_length = item.coin.length() + 2;
                coinPrefix = context.getString(R.string.str_coin);
                pointPrefix = context.getString(R.string.str_point);
            }

            // A bonus of exactly "0" shows the plain amount; any other value adds the styled
            // "+bonus" part.
            if ("0".equals(item.bonus_coin)) {
                String coin = item.coin + coinPrefix;
                holder.txt_coin.setText(coin);
            } else {
                String coin = item.coin + coinPrefix + " \t\t+" + item.bonus_coin + coinPrefix;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(coin);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.melvivio_pink_event));
                // The true flag makes 12 a dip size, so it scales with screen density.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
                // Both spans run from bonus_length to the end of the text with exclusive bounds,
                // so text appended later would not take the style.
                spannableStringBuilder.setSpan(foregroundColorSpan, bonus_length, coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(absoluteSizeSpan, bonus_length, coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.txt_coin.setText(spannableStringBuilder);

            }

            // point must hold an integer string, or parseInt throws NumberFormatException here.
            String point = CommonUtil.toNumFormat(Integer.parseInt(item.point));
            holder.txt_point.setText(point + pointPrefix);

        }

        return row;
    }
}
