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
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataBookSea;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds item_book_genre, one book of the genre grid. The layout shows the book's title and genre
 * from the dataBookSea variable; the adapter sets the thumbnail, the rank badge and the genre colour.
 */
public class ItemBookGenreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the id-mapped views start at 1.
        sViewsWithIds.put(R.id.img_thumb, 1);
        sViewsWithIds.put(R.id.tv_top, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_genre, 4);
    }

    // views
    @NonNull
    public final SimpleDraweeView imgThumb;
    @NonNull
    public final TextView tvTop;
    @NonNull
    public final TextView txtGenre;
    @Nullable
    public final TextView txtTitle;
    // variables
    @Nullable
    private DataBookSea mDataBookSea;
    // Dirty bits: 0x1 dataBookSea, 0x2 full rebind
    private long mDirtyFlags = -1;
    @NonNull
    private final View mboundView0;

    public ItemBookGenreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imgThumb = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTop = (TextView) bindings[2];
        this.txtGenre = (TextView) bindings[4];
        this.txtTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setDataBookSea((DataBookSea) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDataBookSea(@Nullable DataBookSea DataBookSea) {
        this.mDataBookSea = DataBookSea;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public DataBookSea getDataBookSea() {
        return mDataBookSea;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DataBookSea dataBookSea = mDataBookSea;
        String dataBookSeaTitleId = null;
        String dataBookSeaGenreId = null;
        // Mask 0x3 is dataBookSea (0x1) plus full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            if (dataBookSea != null) {
                dataBookSeaTitleId = dataBookSea.title_id;
                dataBookSeaGenreId = dataBookSea.genre_id;
            }
            // The layout may leave the title out; the genre is always there.
            if (this.txtTitle != null) {
                this.txtTitle.setText(dataBookSeaTitleId);
            }
            this.txtGenre.setText(dataBookSeaGenreId);
        }
    }

    @NonNull
    public static ItemBookGenreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBookGenreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemBookGenreBinding>inflate(inflater, R.layout.item_book_genre, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBookGenreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBookGenreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_book_genre, null, false), bindingComponent);
    }
    @NonNull
    public static ItemBookGenreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBookGenreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_book_genre_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBookGenreBinding(bindingComponent, view);
    }
}
