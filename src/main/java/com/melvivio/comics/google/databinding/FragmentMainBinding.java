/*
 * Binds the views of the fragment_main layout to typed fields and sends clicks on three of them to
 * a MainFragment held as a binding variable. The constructor calls mapBindings, which walks the
 * inflated tree into a 29-slot array; views listed in sViewsWithIds land at the slots given there.
 * It then creates the three click callbacks and calls invalidateAll. The following executeBindings
 * attaches those callbacks to btnMoreView, tvCorpInfo and ivTop. A click comes back through
 * _internalCallbackOnClick, which reads mFragment at that moment. Because of this, setFragment can
 * be called before or after the first bind. The static bind and inflate methods create instances;
 * bind checks the root's tag first.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.page.MainFragment;

public class FragmentMainBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null here and every view belongs to this
     * one binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 through 28 of the bindings array. Slots 0 to 3 are not listed here;
     * they hold the root and the three views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_linearLayout, 4);
        sViewsWithIds.put(R.id.ll_user_update, 5);
        sViewsWithIds.put(R.id.lay_user_update, 6);
        sViewsWithIds.put(R.id.ll_main_wait_free, 7);
        sViewsWithIds.put(R.id.fl_main_wait_free, 8);
        sViewsWithIds.put(R.id.tv_main_wait_free, 9);
        sViewsWithIds.put(R.id.lay_wait_free, 10);
        sViewsWithIds.put(R.id.ll_ranking, 11);
        sViewsWithIds.put(R.id.list_top_rank, 12);
        sViewsWithIds.put(R.id.ll_event, 13);
        sViewsWithIds.put(R.id.lay_event, 14);
        sViewsWithIds.put(R.id.ll_choice1, 15);
        sViewsWithIds.put(R.id.tv_choice01_subject, 16);
        sViewsWithIds.put(R.id.tv_choice01_comment, 17);
        sViewsWithIds.put(R.id.lay_recommend1, 18);
        sViewsWithIds.put(R.id.ll_choice2, 19);
        sViewsWithIds.put(R.id.tv_choice02_subject, 20);
        sViewsWithIds.put(R.id.tv_choice02_comment, 21);
        sViewsWithIds.put(R.id.lay_recommend2, 22);
        sViewsWithIds.put(R.id.ll_choice3, 23);
        sViewsWithIds.put(R.id.tv_choice03_subject, 24);
        sViewsWithIds.put(R.id.tv_choice03_comment, 25);
        sViewsWithIds.put(R.id.lay_recommend3, 26);
        sViewsWithIds.put(R.id.ll_toon_new, 27);
        sViewsWithIds.put(R.id.lay_toon_new, 28);
    }
    // views
    @NonNull
    public final Button btnMoreView;
    /**
     * Slot 0 is the layout's root view.
     */
    @NonNull
    public final NestedScrollView contentMain;
    @NonNull
    public final FrameLayout flMainWaitFree;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final LinearLayout layEvent;
    @NonNull
    public final LinearLayout layRecommend1;
    @NonNull
    public final LinearLayout layRecommend2;
    @NonNull
    public final LinearLayout layRecommend3;
    @NonNull
    public final LinearLayout layToonNew;
    @NonNull
    public final LinearLayout layUserUpdate;
    @NonNull
    public final LinearLayout layWaitFree;
    @NonNull
    public final RecyclerView listTopRank;
    @NonNull
    public final LinearLayout llChoice1;
    @NonNull
    public final LinearLayout llChoice2;
    @NonNull
    public final LinearLayout llChoice3;
    @NonNull
    public final LinearLayout llEvent;
    @NonNull
    public final LinearLayout llMainWaitFree;
    @NonNull
    public final LinearLayout llRanking;
    @NonNull
    public final LinearLayout llToonNew;
    @NonNull
    public final LinearLayout llUserUpdate;
    @NonNull
    public final LinearLayout mainLinearLayout;
    @NonNull
    public final TextView tvChoice01Comment;
    @NonNull
    public final TextView tvChoice01Subject;
    @NonNull
    public final TextView tvChoice02Comment;
    @NonNull
    public final TextView tvChoice02Subject;
    @NonNull
    public final TextView tvChoice03Comment;
    @NonNull
    public final TextView tvChoice03Subject;
    /**
     * Slot 2 is one of the three views that get a click callback.
     */
    @NonNull
    public final TextView tvCorpInfo;
    @NonNull
    public final TextView tvMainWaitFree;
    // variables
    @Nullable
    private com.melvivio.comics.google.page.MainFragment mFragment;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Each callback carries a source id that is passed back to _internalCallbackOnClick. Here a
     * field's number equals its id: mCallback1 is 1, mCallback2 is 2, mCallback3 is 3.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Starts as -1L, with every bit set, so the binding reports pending work before invalidateAll
     * runs. Bit 0x1 marks a changed fragment variable and bit 0x2 asks for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 29 gives one slot per index 0..28, enough for the highest index in
        // sViewsWithIds (28). Each cast below must match the view type at that slot, or it throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.btnMoreView = (Button) bindings[1];
        // Slots 1, 0, 3 and 2 are views the layout tagged for binding; each tag is cleared once
        // the view has been captured.
        this.btnMoreView.setTag(null);
        this.contentMain = (NestedScrollView) bindings[0];
        this.contentMain.setTag(null);
        this.flMainWaitFree = (FrameLayout) bindings[8];
        this.ivTop = (ImageView) bindings[3];
        this.ivTop.setTag(null);
        this.layEvent = (LinearLayout) bindings[14];
        this.layRecommend1 = (LinearLayout) bindings[18];
        this.layRecommend2 = (LinearLayout) bindings[22];
        this.layRecommend3 = (LinearLayout) bindings[26];
        this.layToonNew = (LinearLayout) bindings[28];
        this.layUserUpdate = (LinearLayout) bindings[6];
        this.layWaitFree = (LinearLayout) bindings[10];
        this.listTopRank = (RecyclerView) bindings[12];
        this.llChoice1 = (LinearLayout) bindings[15];
        this.llChoice2 = (LinearLayout) bindings[19];
        this.llChoice3 = (LinearLayout) bindings[23];
        this.llEvent = (LinearLayout) bindings[13];
        this.llMainWaitFree = (LinearLayout) bindings[7];
        this.llRanking = (LinearLayout) bindings[11];
        this.llToonNew = (LinearLayout) bindings[27];
        this.llUserUpdate = (LinearLayout) bindings[5];
        this.mainLinearLayout = (LinearLayout) bindings[4];
        this.tvChoice01Comment = (TextView) bindings[17];
        this.tvChoice01Subject = (TextView) bindings[16];
        this.tvChoice02Comment = (TextView) bindings[21];
        this.tvChoice02Subject = (TextView) bindings[20];
        this.tvChoice03Comment = (TextView) bindings[25];
        this.tvChoice03Subject = (TextView) bindings[24];
        this.tvCorpInfo = (TextView) bindings[2];
        this.tvCorpInfo.setTag(null);
        this.tvMainWaitFree = (TextView) bindings[9];
        // Stores this binding on the root view, so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is dropped. Only 0x2 drives work in
                // executeBindings, so this loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts, including a 0x1 set by setFragment that executeBindings
            // never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of the "fragment" variable
        if (5 == variableId) {
            // Null passes through this cast; a value that is not a MainFragment throws
            // ClassCastException.
            setFragment((MainFragment) variable);
        } else {
            // Any other id is rejected: setVariable(3, x) returns false and changes nothing.
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable com.melvivio.comics.google.page.MainFragment fragment) {
        // The callbacks read mFragment directly, so a new fragment takes effect on the next click
        // even if no rebind has run yet.
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports a change to variable id 5 to observers of this binding, then schedules a pass of
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public com.melvivio.comics.google.page.MainFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock. A setFragment that arrives during this
        // pass then sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivio.comics.google.page.MainFragment fragment = mFragment;
        // Only the full-rebind bit attaches listeners. After the constructor the flags are 0x2, so
        // the listeners are set. After a setFragment alone they are 0x1, and 0x1 & 0x2 is 0, so
        // this block is skipped. That is enough because the callbacks do not hold the fragment.
        if ((dirtyFlags & 0x2L) != 0) {
            // btnMoreView gets source id 1, ivTop gets 3 and tvCorpInfo gets 2; each id picks a
            // case in _internalCallbackOnClick.
            this.btnMoreView.setOnClickListener(mCallback1);
            this.ivTop.setOnClickListener(mCallback3);
            this.tvCorpInfo.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // All three cases do the same thing: forward the clicked view to fragment.onClick. The
        // fragment must therefore tell the views apart by that argument. While no fragment is set,
        // the click is ignored.
        switch(sourceId) {
            case 1: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                // fragment
                com.melvivio.comics.google.page.MainFragment fragment = mFragment;

                // The fragment is read once into a local. A concurrent setFragment(null) between
                // the check and the call cannot then cause a NullPointerException.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClick(callbackArg);
                }
                break;
            }
            case 2: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                // fragment
                com.melvivio.comics.google.page.MainFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClick(callbackArg);
                }
                break;
            }
            case 3: {
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                // fragment
                com.melvivio.comics.google.page.MainFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClick(callbackArg);
                }
                break;
            }
        }
    }

    /**
     * This Method returns an instance of FragmentMainBinding
     * @param view the view for which the binding is needed
     * @return an instance of FragmentMainBinding
     */
    @NonNull
    public static FragmentMainBinding bind(View view) {
        // Uses the default DataBindingComponent, which may be null; the other overloads that take
        // no component do the same.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns an instance of FragmentMainBinding
     * @param view the view for which the binding is needed
     * @return an instance of FragmentMainBinding
     */
    @NonNull
    public static FragmentMainBinding bind(View view, @Nullable  DataBindingComponent bindingComponent) {
        // Only a root whose tag is exactly "layout/fragment_main_0" is accepted. A view inflated
        // from another layout fails here with a RuntimeException that names the tag it found.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }

    /**
     * This Method returns a Inflated instance of FragmentMainBinding
     * @param inflater to inflate the layout
     * @param root the  parent View to which the instance needs to be attached
     * @param attachToParent boolean to make a call to LayoutInflater.inflate(LayoutRes int resource, ViewGroup root, boolean attachToRoot)
     * @return an inflated instance of FragmentMainBinding
     */
    @NonNull
    public static FragmentMainBinding inflate(LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns a Inflated instance of FragmentMainBinding
     * @param inflater to inflate the layout
     * @return an Inflated instance of FragmentMainBinding 
     */
    @NonNull
    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This Method returns a Inflated instance of FragmentMainBinding
     * @param inflater to inflate the layout
     * @return  an  inflated instance of FragmentMainBinding
     */
    @NonNull
    public static FragmentMainBinding inflate(LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied.
        // The tag check then happens in bind.
        return bind(inflater.inflate(R.layout.fragment_main, null, false), bindingComponent);
    }

    /**
     * This Method returns a Inflated instance of FragmentMainBinding
     * @param inflater to inflate the layout
     * @param root the  parent View to which the instance needs to be attached
     * @param attachToParent boolean to make a call to LayoutInflater.inflate(LayoutRes int resource, ViewGroup root, boolean attachToRoot)
     * @param bindingComponent the binding components
     * @return  an Inflated instance of FragmentMainBinding
     */
    @NonNull
    public static FragmentMainBinding inflate(LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // The binding is created through DataBindingUtil for this layout id. The cast assumes that
        // DataBindingUtil maps fragment_main to this class.
        return (FragmentMainBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_main, root, attachToParent, bindingComponent);
    }
}
