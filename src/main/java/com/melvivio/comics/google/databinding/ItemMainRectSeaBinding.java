/*
 * Binds the item_main_rect_sea layout, exposing six identified child views (a thumbnail image, two
 * containers and three text views) as typed fields. The static id map assigns slots 1 to 6;
 * mapBindings fills a seven-slot array from the inflated tree, and the constructor casts each slot
 * to its field. The layout has no variables, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit. Callers build it through the inflate
 * overloads, which end in DataBindingUtil or in bind's tag check.
 */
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMainRectSeaBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Slots start at 1 because slot 0 is the root view, found without an id.
		sViewsWithIds.put(R.id.ll_main, 1);
		sViewsWithIds.put(R.id.iv_thumb, 2);
		sViewsWithIds.put(R.id.tv_title, 3);
		sViewsWithIds.put(R.id.tv_genre, 4);
		sViewsWithIds.put(R.id.ll_like_count, 5);
		sViewsWithIds.put(R.id.tv_like_count, 6);
	}

	// views
	@NonNull
	public final SimpleDraweeView ivThumb;
	@NonNull
	public final LinearLayout llLikeCount;
	@NonNull
	public final LinearLayout llMain;
	@NonNull
	public final TextView tvGenre;
	@NonNull
	public final TextView tvLikeCount;
	@NonNull
	public final TextView tvTitle;
	// control flags
	private long mDirtyFlags = -1;
	/**
	 * Root LinearLayout, kept private; callers use getRoot().
	 */
	@NonNull
	private final LinearLayout mboundView0;

	public ItemMainRectSeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Seven slots: the root plus the six mapped ids; a mapped slot of 7 or more would fall
		// outside this array.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.ivThumb = (SimpleDraweeView) bindings[2];
		this.llLikeCount = (LinearLayout) bindings[5];
		this.llMain = (LinearLayout) bindings[1];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clearing the root tag makes bind reject this view a second time; setRootTag below then
		// records this binding on the root.
		this.mboundView0.setTag(null);
		this.tvGenre = (TextView) bindings[4];
		this.tvLikeCount = (TextView) bindings[6];
		this.tvTitle = (TextView) bindings[3];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x1 is the only flag; invalidateAll sets it and requestRebind schedules the pass
			// that clears it.
			mDirtyFlags = 0x1L;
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
		// With no declared variables, any id is accepted and nothing is kept.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed fields exist, so no change ever triggers a rebind.
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Zeroing under the lock pairs with the locked write in invalidateAll, so a concurrent
			// invalidate is not overwritten.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ItemMainRectSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainRectSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// When root is given but attachToRoot is false, root only lends layout parameters.
		return (ItemMainRectSeaBinding) DataBindingUtil.<ItemMainRectSeaBinding>inflate(inflater, R.layout.item_main_rect_sea, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ItemMainRectSeaBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainRectSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Passing a null parent skips layout parameters; bind then checks the root tag.
		return bind(inflater.inflate(R.layout.item_main_rect_sea, null, false), bindingComponent);
	}

	@NonNull
	public static ItemMainRectSeaBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainRectSeaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Throws a RuntimeException naming the found tag if the view is not this layout's root or
		// has already been bound.
		if (!"layout/item_main_rect_sea_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemMainRectSeaBinding(bindingComponent, view);
	}
}
