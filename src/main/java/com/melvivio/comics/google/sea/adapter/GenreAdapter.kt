/*
 * Fills a list with genre book rows built from DataBookSea items, reusing recycled row views
 * through their data binding. Data arrives through setData, which replaces the list and notifies
 * the view to redraw. Each row binds its item, loads a 200 by 200 thumbnail through APIUtil and
 * colors the genre text by genre_id. Unless sort is "new", the first five positions get a numbered
 * rank badge and every later row hides it.
 */
package com.melvivio.comics.google.sea.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.melvivio.comics.google.R
import com.melvivio.comics.google.data.DataBookSea
import com.melvivio.comics.google.databinding.ItemBookGenreBinding
import com.melvivio.comics.google.util.APIUtil
import com.melvivio.comics.google.util.CommonUtil

class GenreAdapter(val context: Context, val sort: String) : BaseAdapter() {

    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private var list: ArrayList<DataBookSea> = ArrayList()
    /**
     * Reassigned on every getView call to the binding of the row being filled.
     */
    private lateinit var adaptBinding: ItemBookGenreBinding

    override fun getItem(position: Int): DataBookSea { return list[position] }

    override fun getItemId(position: Int): Long { return position.toLong() }

    override fun getCount(): Int { return list.size }

    fun setData(list: ArrayList<DataBookSea>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            adaptBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_book_genre, parent, false)
            convertView = adaptBinding.root
        } else {
            // A recycled row already carries its binding, so it is fetched instead of inflated
            // again, and the cast expects every recycled view to come from item_book_genre.
            adaptBinding = DataBindingUtil.getBinding<ViewDataBinding>(convertView)!! as ItemBookGenreBinding
        }
        if (list.size > 0) {
            val item = getItem(position)
            adaptBinding.dataBookSea = item
            if (sort != "new") {
                // For example, position 2 shows the top3 badge and position 7 hides it. The else
                // branch is needed because a recycled row may still show a badge from an earlier
                // position.
                when (position) {
                    0 -> {
                        adaptBinding.tvTop.visibility = View.VISIBLE
                        adaptBinding.tvTop.setBackgroundResource(R.drawable.top1)
                    }
                    1 -> {
                        adaptBinding.tvTop.visibility = View.VISIBLE
                        adaptBinding.tvTop.setBackgroundResource(R.drawable.top2)
                    }
                    2 -> {
                        adaptBinding.tvTop.visibility = View.VISIBLE
                        adaptBinding.tvTop.setBackgroundResource(R.drawable.top3)
                    }
                    3 -> {
                        adaptBinding.tvTop.visibility = View.VISIBLE
                        adaptBinding.tvTop.setBackgroundResource(R.drawable.top4)
                    }
                    4 -> {
                        adaptBinding.tvTop.visibility = View.VISIBLE
                        adaptBinding.tvTop.setBackgroundResource(R.drawable.top5)
                    }
                    else -> adaptBinding.tvTop.visibility = View.GONE
                }
            } else {
                adaptBinding.tvTop.visibility = View.GONE
            }
            adaptBinding.imgThumb.controller = APIUtil.getDraweeController(context, item.image_url, 200, 200)
            CommonUtil.setGenreTextColor(context, adaptBinding.txtGenre, item.genre_id)
        }
        return convertView!!
    }
}
