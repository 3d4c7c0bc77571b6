/*
 * Binds the item_main_event_sea layout, exposing its one identified child, an image view, as a
 * typed field and keeping the root private. The constructor maps the inflated tree into a two-slot
 * array and casts each slot. The static inflate methods route through bind, which checks the root
 * tag. No variables exist, so the flag cycle only reports whether a pass is pending.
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

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMainEventSeaBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Slot 1 holds the image view; slot 0 is the root, which needs no id entry.
		sViewsWithIds.put(R.id.iv_event, 1);
	}

	// views
	@NonNull
	public final SimpleDraweeView ivEvent;
	// control flags
	private long mDirtyFlags = -1;
	/**
	 * Root LinearLayout, reachable by callers only through getRoot().
	 */
	@NonNull
	private final LinearLayout mboundView0;

	public ItemMainEventSeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// Size 2 covers the root in slot 0 and the image view in slot 1.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
		this.ivEvent = (SimpleDraweeView) bindings[1];
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clearing the layout tag means a later bind on the same view throws, because the tag no
		// longer matches.
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Sets the single dirty bit so the first frame runs one pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value here counts as a pending rebind.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// The read is locked so it sees a value written by invalidateAll or executeBindings on
			// another thread.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variables are declared, so any id is accepted and ignored.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Zero observed fields were registered, so every change reports false.
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Clearing under the lock lets a later invalidate schedule a new pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ItemMainEventSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainEventSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Uses the layout resource directly; root, when given, supplies layout parameters even
		// when not attached.
		return (ItemMainEventSeaBinding) DataBindingUtil.<ItemMainEventSeaBinding>inflate(inflater, R.layout.item_main_event_sea, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ItemMainEventSeaBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainEventSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent, then applies the same tag check as bind.
		return bind(inflater.inflate(R.layout.item_main_event_sea, null, false), bindingComponent);
	}

	@NonNull
	public static ItemMainEventSeaBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainEventSeaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Throws for a view not inflated from this layout or already bound, since binding clears
		// the root tag.
		if (!"layout/item_main_event_sea_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemMainEventSeaBinding(bindingComponent, view);
	}
}
