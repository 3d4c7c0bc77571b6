/*
 * Compound view that inflates item_purchase_entity into this FrameLayout and exposes the frame,
 * radio button and coin text through setters. The constructors that take attributes read the
 * PurchaseEntity styleable to set the frame background and the colour and text of both text views.
 * Clicks and check changes on the radio button are handled here and then forwarded to the
 * listeners set through setOnClickListener and setOnCheckedChangeListener. initView has to run
 * before the attribute code or any setter, since all of them use the fields it fills.
 */
package com.melvivio.comics.google.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvivio.comics.google.R;

public class CustomPurchaseEntity extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Filled by initView and null until it has run.
     */
    FrameLayout fl_rent;
    RadioButton rb;
    TextView tv_rent_coin;

    /**
     * These listeners receive events forwarded from the radio button, not events on this layout
     * itself.
     */
    CompoundButton.OnCheckedChangeListener checkListener;
    OnClickListener clickListener;

    public CustomPurchaseEntity(Context context) {
        super(context);
        initView();
    }

    public CustomPurchaseEntity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        getAttrs(attrs);
    }

    public CustomPurchaseEntity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initView();
        getAttrs(attrs, defStyle);
    }

    public void initView() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, inflate returns the inflated root, which addView then adds as a
        // child of this FrameLayout.
        View v = li.inflate(R.layout.item_purchase_entity, this, false);
        addView(v);

        //findViewById등 view들을 여기서 초기화
        fl_rent = (FrameLayout) findViewById(R.id.fl_rent);
        // findViewById searches inside the added child, so these lookups only succeed after
        // addView.
        rb = (RadioButton) findViewById(R.id.rb);
        tv_rent_coin = (TextView) findViewById(R.id.tv_rent_coin);

        // The radio button's own listeners point at this view, which then passes each event on to
        // the outside listeners.
        rb.setOnClickListener(this);
        rb.setOnCheckedChangeListener(this);
    }

    private void getAttrs(AttributeSet attrs) {
        // Without a defStyle, the styleable is read with no default style attribute and no default
        // style resource.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PurchaseEntity);
        setTypeArray(typedArray);
    }

    private void getAttrs(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PurchaseEntity,
                defStyle, 0);
        setTypeArray(typedArray);
    }

    // indices into R.styleable.PurchaseEntity
    private void setTypeArray(TypedArray typedArray) {
        // Index order is 0 frame background, 1 radio text, 2 radio colour, 3 coin text, 4 coin
        // colour. A missing background falls back to bg_purchase_selector, a missing colour to 0
        // (fully transparent) and a missing string to null.
        int fl_rent_drawable = typedArray.getResourceId(0, R.drawable.bg_purchase_selector);
        fl_rent.setBackgroundResource(fl_rent_drawable);

        int rb_textcolor = typedArray.getColor(2, 0);
        rb.setTextColor(rb_textcolor);

        String rb_text = typedArray.getString(1);
        rb.setText(rb_text);

        int tv_textcolor = typedArray.getColor(4, 0);
        tv_rent_coin.setTextColor(tv_textcolor);

        String tv_text = typedArray.getString(3);
        tv_rent_coin.setText(tv_text);

        // recycle hands the array back to the framework, so it must not be read after this line.
        typedArray.recycle();
    }

    //setter
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // Overrides View's setter, so the listener is never attached to this layout; it is only
        // called from onClick when the radio button is clicked.
        this.clickListener = listener;
    }

    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        this.checkListener = listener;
    }

    public void setTexts(String rb_text, String tv_text) {
        setTextViewText(tv_text);
        setRadioBtnText(rb_text);
    }

    public void setTextViewText(String text) {
        tv_rent_coin.setText(text);
    }

    public void setTextViewTextColor(int color) {
        tv_rent_coin.setTextColor(color);
    }

    public void setRadioBtnText(String text) {
        rb.setText(text);
    }

    public void setRadioBtnTextColor(int color) {
        rb.setTextColor(color);
    }

    /**
     * The frame's pressed state follows the check, so a state-based background on the frame
     * changes along with the button.
     */
    public void setRadioBtnCheck(boolean check) {
        rb.setChecked(check);
        fl_rent.setPressed(check);
    }

    public boolean isRadioBtnChecked() {
        return rb.isChecked();
    }

    // 0: gone, 1: visible, 2: invisible
    public void setFrameLayoutVisible(int s) {
        // Values other than 0, 1 or 2 leave the visibility unchanged.
        switch (s) {
            case 0:
                fl_rent.setVisibility(GONE);
                break;
            case 1:
                fl_rent.setVisibility(VISIBLE);
                break;
            case 2:
                fl_rent.setVisibility(INVISIBLE);
                break;
        }
    }

    public boolean isFrameLayoutShown() {
        // isShown is also false when any ancestor is hidden, not only when the frame itself is
        // hidden.
        return fl_rent.isShown();
    }


    @Override
    public void onClick(View v) {
        // The extra setRadioBtnCheck(true), which also presses the frame, only runs when a click
        // listener has been set.
        if (clickListener != null) {
            clickListener.onClick(v);
            this.setRadioBtnCheck(true);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkListener != null) {
            checkListener.onCheckedChanged(buttonView, isChecked);
        }
    }

}
