/*
 * Fills each list row with one book's cover, title, genre, episode text, writer line, comment and
 * a set of badges. getView inflates the row layout only when no recycled view is passed in, and
 * caches the row's child views in a Holder stored as the row's tag, so later calls only rebind
 * data. Each call also plays an entry animation. The animation is chosen by comparing the
 * requested position with the one bound before it, which is kept in lastPosition across calls.
 * Each badge check sets visibility in both branches because a recycled row keeps whatever the
 * previous book left.
 */
package com.melvivio.comics.google.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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

public class BookAdapter extends ArrayAdapter<DataBook> {

	private final String TAG = "BookAdapter";
	
	int layoutResourceId;   
    Context context;
    private ArrayList<DataBook> list;
    /**
     * Position bound by the previous getView call. The value -1 means none yet, so the first row
     * counts as moving down the list.
     */
    private int lastPosition = -1;
    
	public BookAdapter(Context context, int layoutResourceId, ArrayList<DataBook> list) {
		super(context, layoutResourceId, list);
		
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.list = list;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) { 

        View row = convertView;
        Holder holder = null;
        
        if(row == null)
        {
            // The context given to the constructor must be an Activity, because it is cast here to
            // get its inflater.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new Holder();
            holder.img_thumb   = (SimpleDraweeView)row.findViewById(R.id.img_thumb);
            holder.tv_up       = (TextView)row.findViewById(R.id.tv_up);
            holder.tv_event    = (TextView)row.findViewById(R.id.tv_event);
            holder.tv_adult    = (TextView)row.findViewById(R.id.tv_adult);
            holder.tv_title    = (TextView)row.findViewById(R.id.tv_title);
            holder.tv_new      = (TextView)row.findViewById(R.id.tv_new);
            holder.tv_genre    = (TextView)row.findViewById(R.id.tv_genre);
            holder.tv_ep       = (TextView)row.findViewById(R.id.tv_ep);
            holder.tv_writer   = (TextView)row.findViewById(R.id.tv_writer);
            holder.tv_pd_comment = (TextView)row.findViewById(R.id.tv_pd_comment);
            holder.iv_wait_free = (ImageView)row.findViewById(R.id.iv_wait_free);
            holder.iv_share_view = (ImageView)row.findViewById(R.id.iv_share_view);
            holder.iv_flatrate = (ImageView)row.findViewById(R.id.iv_flatrate);
            
            // Storing the holder on the row lets a recycled convertView skip the findViewById
            // lookups.
            row.setTag(holder);
            
        }
        else
        {
            holder = (Holder)row.getTag();
        }
        
        if(list.size()>0) {
	        
        	// Set Animation
        	Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
    		// A larger position than last time means the list is moving toward later rows, so the
    		// row rises from the bottom. For example, after row 4, row 5 gets up_from_bottom and
    		// row 3 gets down_from_top.
    		row.startAnimation(animation);  
    		lastPosition = position;
        	
		    if(list!=null && list.size() > 0){ 
	        	
		    	DataBook item = list.get(position);
		    	
		    	holder.img_thumb.setController(APIUtil.getDraweeController(context, item.image_url, 200, 200));
		        holder.tv_title.setText(item.title);
		        holder.tv_genre.setText(item.genre);
		        holder.tv_ep.setText(item.ep_text);
		        holder.tv_writer.setText(item.w_name);
		        // Html.fromHtml turns markup in the comment into styled text instead of showing
		        // the tags.
		        holder.tv_pd_comment.setText(Html.fromHtml(item.pd_comment));
		        
		        // The update badge takes precedence. When isupdate is "1" the event badge is
		        // hidden even if isevent is also "1", so at most one of the two shows.
		        if (item.isupdate.equals("1")) {
		        	holder.tv_up.setVisibility(View.VISIBLE);
		        	holder.tv_event.setVisibility(View.GONE);
				}else{
					holder.tv_up.setVisibility(View.GONE);
					if ("1".equals(item.isevent)) {
						holder.tv_event.setVisibility(View.VISIBLE);
					}else{
						holder.tv_event.setVisibility(View.GONE);
					}
				}
		        
		        if (item.isnew.equalsIgnoreCase("1")) {
		        	holder.tv_new.setVisibility(View.VISIBLE);
				}else{
					holder.tv_new.setVisibility(View.GONE);
				}
		        
		        // 19세 / 15세 / 12세 / 전체
		        if( "09".equals(item.rating) ){
		        	// Rating "09" shows the 19 label whatever the age code is. Only other ratings
		        	// fall through to the age codes, where "00" and any unknown code hide the
		        	// label.
		        	holder.tv_adult.setText("19");
		        	holder.tv_adult.setVisibility(View.VISIBLE);
		        }else{
		        	if( "00".equals(item.age) ){//전연령
		        		holder.tv_adult.setVisibility(View.GONE);
		        	}else if( "01".equals(item.age) ){//12세
		        		holder.tv_adult.setText("12");
		        		holder.tv_adult.setVisibility(View.VISIBLE);
		        	}else if( "02".equals(item.age) ){//15세
		        		holder.tv_adult.setText("15");
		        		holder.tv_adult.setVisibility(View.VISIBLE);
		        	}else{
		        		holder.tv_adult.setVisibility(View.GONE);
		        	}
		        }
		        
		        // This overrides the writer text set above. An empty p_name leaves just w_name;
		        // otherwise every dot in p_name becomes a slash, so w_name "A" with p_name "B.C"
		        // shows "A/B/C".
		        if("".equals(item.p_name)){
		        	holder.tv_writer.setText(item.w_name);
		        }else{
		        	String pName = item.p_name.replace(".", "/");
		        	holder.tv_writer.setText(item.w_name+"/"+pName);
		        }
		        
			    if("1".equals(item.iswaitfree)){
		    		holder.iv_wait_free.setVisibility(View.VISIBLE);
		        } else {
		        	holder.iv_wait_free.setVisibility(View.GONE);
		        }
			    
			    if("1".equals(item.isshareread)){
			    	holder.iv_share_view.setVisibility(View.VISIBLE);
		        } else {
		        	holder.iv_share_view.setVisibility(View.GONE);
		        }
			    
		    }  	    
		    
	        
        }
        
        return row;
        
    }
	
	
	/**
	 * Child views of one inflated row, looked up once and reused whenever the row is recycled.
	 */
	class Holder
	{		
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
	    
	    ImageView iv_wait_free;
	    ImageView iv_share_view;
	    ImageView iv_flatrate;
	}
	
}
