/*
 * Binds the item_main_square_sea layout, which holds eight identified views plus an included
 * ic_up_flat_purple_icon layout with its own child binding. The parent owns that child:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to it, so a
 * rebind of the parent also rebinds the include. The child is observed as local field 0; when it
 * reports field 0 changed, the parent sets dirty bit 0x1. Bit 0x2 marks a full invalidate.
 * Inflation and the tag check in bind follow the same path as the other item bindings.
 */
package com.melvivio.comics.google.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemMainSquareSeaBinding extends ViewDataBinding {
	/**
	 * The 11 is the bindings array size: root at 0, the include's container at 1, the include at
	 * 2, and eight mapped ids at 3 to 10.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// In the view at slot 1, the layout included under the tag ic_up_flat_purple_icon is bound
		// and its binding stored in slot 2.
		sIncludes.setIncludes(1, new String[]{"ic_up_flat_purple_icon"}, new int[]{2}, new int[]{R.layout.ic_up_flat_purple_icon});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ll_main, 3);
		sViewsWithIds.put(R.id.iv_thumb, 4);
		sViewsWithIds.put(R.id.tv_new, 5);
		sViewsWithIds.put(R.id.tv_title, 6);
		sViewsWithIds.put(R.id.tv_author, 7);
		sViewsWithIds.put(R.id.tv_genre, 8);
		sViewsWithIds.put(R.id.ll_like, 9);
		sViewsWithIds.put(R.id.tv_like_count, 10);
	}

	// views
	@Nullable
	public final IcUpFlatPurpleIconBinding includeUp;
	/**
	 * Slot 4, the thumbnail image view.
	 */
	@NonNull
	public final SimpleDraweeView ivThumb;
	@NonNull
	public final LinearLayout llLike;
	@NonNull
	public final LinearLayout llMain;
	@NonNull
	public final TextView tvAuthor;
	@NonNull
	public final TextView tvGenre;
	@NonNull
	public final TextView tvLikeCount;
	@NonNull
	public final TextView tvNew;
	@NonNull
	public final TextView tvTitle;
	// control flags
	private long mDirtyFlags = -1;
	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * The container at slot 1 that holds the include; its tag is cleared like the root's.
	 */
	@NonNull
	private final FrameLayout mboundView1;

	public ItemMainSquareSeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// The 1 reserves one observed field, local id 0, which the include is watched through.
		super(bindingComponent, root, 1);
		// mapBindings builds the included layout's binding and places it in slot 2, which is why
		// that slot is cast to a binding rather than a view.
		final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
		this.includeUp = (IcUpFlatPurpleIconBinding) bindings[2];
		// Registers the child as contained by this binding, so its rebinds run as part of the
		// parent's pass.
		setContainedBinding(this.includeUp);
		this.ivThumb = (SimpleDraweeView) bindings[4];
		this.llLike = (LinearLayout) bindings[9];
		this.llMain = (LinearLayout) bindings[3];
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (FrameLayout) bindings[1];
		this.mboundView1.setTag(null);
		this.tvAuthor = (TextView) bindings[7];
		this.tvGenre = (TextView) bindings[8];
		this.tvLikeCount = (TextView) bindings[10];
		this.tvNew = (TextView) bindings[5];
		this.tvTitle = (TextView) bindings[6];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x2 is the full-invalidate flag; bit 0x1 is kept for changes reported by the
			// include.
			mDirtyFlags = 0x2L;
		}
		// The child is invalidated explicitly because setting the parent's own flags does not mark
		// the include dirty.
		this.includeUp.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// The parent counts as pending while the include has work left, even if the parent's own
		// flags are zero.
		if (includeUp.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The include is given the same owner so it observes with the parent's lifecycle.
		includeUp.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				// Local field 0 is the include; any other id is ignored.
				return onChangeIncludeUp((IcUpFlatPurpleIconBinding) object, fieldId);
			default:
				return false;
		}
	}

	/**
	 * Field 0 from the include sets bit 0x1 and returns true; every other field id returns false
	 * without changing the flags.
	 */
	private boolean onChangeIncludeUp(IcUpFlatPurpleIconBinding IncludeUp, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					// Or-ing keeps bit 0x2 if a full invalidate is already pending.
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
			default: {
				return false;
			}
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Runs the include's pending bindings inside the parent's pass, after the flags are
		// cleared.
		executeBindingsOn(includeUp);
	}

	@NonNull
	public static ItemMainSquareSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainSquareSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// Root, when given without attaching, only lends layout parameters.
		return (ItemMainSquareSeaBinding) DataBindingUtil.<ItemMainSquareSeaBinding>inflate(inflater, R.layout.item_main_square_sea, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ItemMainSquareSeaBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainSquareSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent, then checks the tag in bind.
		return bind(inflater.inflate(R.layout.item_main_square_sea, null, false), bindingComponent);
	}

	@NonNull
	public static ItemMainSquareSeaBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMainSquareSeaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// Throws for a view not inflated as this layout's root, or one already bound, since
		// binding clears the tag.
		if (!"layout/item_main_square_sea_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemMainSquareSeaBinding(bindingComponent, view);
	}
}
