package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.R;

public class FragmentBookTab1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listview, 1);
        sViewsWithIds.put(R.id.ll_allbuy_top, 2);
        sViewsWithIds.put(R.id.txt_allbuy_top_count, 3);
        sViewsWithIds.put(R.id.txt_allbuy_top_bonus_coin, 4);
        sViewsWithIds.put(R.id.btn_allbuy_cancle, 5);
        sViewsWithIds.put(R.id.btn_allbuy_buy, 6);
        sViewsWithIds.put(R.id.btn_allbuy_charge, 7);
    }
    // views
    @NonNull
    public final Button btnAllbuyBuy;
    @NonNull
    public final Button btnAllbuyCancle;
    @NonNull
    public final Button btnAllbuyCharge;
    @NonNull
    public final ListView listview;
    @NonNull
    public final LinearLayout llAllbuyTop;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView txtAllbuyTopBonusCoin;
    @NonNull
    public final TextView txtAllbuyTopCount;

    /**
     * All bits are set so the binding reports pending work from construction until the first
     * executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public FragmentBookTab1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 must stay one above the highest slot, which is 7. A smaller size would leave
        // btnAllbuyCharge outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnAllbuyBuy = (Button) bindings[6];
        this.btnAllbuyCancle = (Button) bindings[5];
        this.btnAllbuyCharge = (Button) bindings[7];
        this.listview = (ListView) bindings[1];
        this.llAllbuyTop = (LinearLayout) bindings[2];
        this.rootView = (FrameLayout) bindings[0];
        // This clears the layout tag that bind() checks, so calling bind() again on the same root
        // view throws.
        this.rootView.setTag(null);
        this.txtAllbuyTopBonusCoin = (TextView) bindings[4];
        this.txtAllbuyTopCount = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses. Setting it marks the layout for a full
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the same lock that invalidateAll takes. An
        // invalidation arriving after this point sets them again and stays pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * This Method returns an instance of FragmentBookTab1Binding
     * @param view the view for which the binding is needed
     * @return an instance of FragmentBookTab1Binding
     */
    @NonNull
    public static FragmentBookTab1Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns an instance of FragmentBookTab1Binding
     * @param view the view for which the binding is needed
     * @return an instance of FragmentBookTab1Binding
     */
    @NonNull
    public static FragmentBookTab1Binding bind(View view, @Nullable  DataBindingComponent bindingComponent) {
        // Only the root of a fresh fragment_book_tab1 inflation carries this tag. A different
        // layout, or a root already bound (its tag is cleared in the constructor), ends in a
        // RuntimeException.
        if (!"layout/fragment_book_tab1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBookTab1Binding(bindingComponent, view);
    }

    /**
     * This Method returns a Inflated instance of FragmentBookTab1Binding
     * @param inflater to inflate the layout
     * @param root the  parent View to which the instance needs to be attached
     * @param attachToParent boolean to make a call to LayoutInflater.inflate(LayoutRes int resource, ViewGroup root, boolean attachToRoot)
     * @return an inflated instance of FragmentBookTab1Binding
     */
    @NonNull
    public static FragmentBookTab1Binding inflate(LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns a Inflated instance of FragmentBookTab1Binding
     * @param inflater to inflate the layout
     * @return an Inflated instance of FragmentBookTab1Binding 
     */
    @NonNull
    public static FragmentBookTab1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns a Inflated instance of FragmentBookTab1Binding
     * @param inflater to inflate the layout
     * @return  an  inflated instance of FragmentBookTab1Binding
     */
    @NonNull
    public static FragmentBookTab1Binding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent means no parent layout params are applied to the root.
        return bind(inflater.inflate(R.layout.fragment_book_tab1, null, false), bindingComponent);
    }

    /**
     * This Method returns a Inflated instance of FragmentBookTab1Binding
     * @param inflater to inflate the layout
     * @param root the  parent View to which the instance needs to be attached
     * @param attachToParent boolean to make a call to LayoutInflater.inflate(LayoutRes int resource, ViewGroup root, boolean attachToRoot)
     * @param bindingComponent the binding components
     * @return  an Inflated instance of FragmentBookTab1Binding
     */
    @NonNull
    public static FragmentBookTab1Binding inflate(LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBookTab1Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_book_tab1, root, attachToParent, bindingComponent);
    }
}
