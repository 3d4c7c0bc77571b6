/*
 * Gives callers typed access to the sixteen identified child views of the item_episode_sea layout,
 * so they need no lookups by id. The static map assigns each view id a slot in the array that
 * mapBindings fills from the inflated tree. The constructor casts each slot to its field, so slot
 * numbers and casts must stay in step with the map and the layout. No variables or expressions are
 * declared, so the dirty-flag cycle only records whether a rebind is pending and writes nothing to
 * any view.
 */
package com.melvivio.comics.google.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ItemEpisodeSeaBinding extends ViewDataBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array; the ids only need to exist somewhere in
	 * the inflated tree.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Slot 0 is kept for the root view, which mapBindings finds without an id, so numbering
		// starts at 1.
		sViewsWithIds.put(R.id.img_ep_title, 1);
		sViewsWithIds.put(R.id.lay_noHave, 2);
		sViewsWithIds.put(R.id.txt_showDate, 3);
		sViewsWithIds.put(R.id.lay_coin, 4);
		sViewsWithIds.put(R.id.tv_like_count, 5);
		sViewsWithIds.put(R.id.txt_have_book, 6);
		sViewsWithIds.put(R.id.txt_update, 7);
		sViewsWithIds.put(R.id.txt_ep_num, 8);
		sViewsWithIds.put(R.id.txt_ep_title, 9);
		sViewsWithIds.put(R.id.img_update, 10);
		sViewsWithIds.put(R.id.iv_go_download, 11);
		sViewsWithIds.put(R.id.txt_coin, 12);
		sViewsWithIds.put(R.id.new_line, 13);
		sViewsWithIds.put(R.id.iv_ep_bookmark, 14);
		sViewsWithIds.put(R.id.iv_ep_play, 15);
		sViewsWithIds.put(R.id.checkbox, 16);
	}

	// views
	@NonNull
	public final AppCompatCheckBox checkbox;
	@NonNull
	public final SimpleDraweeView imgEpTitle;
	@NonNull
	public final ImageView imgUpdate;
	@NonNull
	public final ImageView ivEpBookmark;
	@NonNull
	public final ImageView ivEpPlay;
	@NonNull
	public final ImageView ivGoDownload;
	@NonNull
	public final LinearLayout layCoin;
	@NonNull
	public final LinearLayout layNoHave;
	@NonNull
	public final LinearLayout newLine;
	@NonNull
	public final TextView tvLikeCount;
	@NonNull
	public final TextView txtCoin;
	@NonNull
	public final TextView txtEpNum;
	@NonNull
	public final TextView txtEpTitle;
	@NonNull
	public final TextView txtHaveBook;
	@NonNull
	public final TextView txtShowDate;
	@NonNull
	public final TextView txtUpdate;
	// control flags
	private long mDirtyFlags = -1;
	/**
	 * The root LinearLayout, kept private because callers reach it through getRoot().
	 */
	@NonNull
	private final LinearLayout mboundView0;

	public ItemEpisodeSeaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		super(bindingComponent, root, 0);
		// The 17 is the array size, the highest slot (16) plus one; a smaller value would leave a
		// mapped slot outside the array.
		final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
		this.checkbox = (AppCompatCheckBox) bindings[16];
		this.imgEpTitle = (SimpleDraweeView) bindings[1];
		this.imgUpdate = (ImageView) bindings[10];
		this.ivEpBookmark = (ImageView) bindings[14];
		this.ivEpPlay = (ImageView) bindings[15];
		this.ivGoDownload = (ImageView) bindings[11];
		this.layCoin = (LinearLayout) bindings[4];
		this.layNoHave = (LinearLayout) bindings[2];
		this.mboundView0 = (LinearLayout) bindings[0];
		// The root still carries the layout tag that bind checked; clearing it means a second bind
		// on this view fails that check, while setRootTag below records this binding on the root.
		this.mboundView0.setTag(null);
		this.newLine = (LinearLayout) bindings[13];
		this.tvLikeCount = (TextView) bindings[5];
		this.txtCoin = (TextView) bindings[12];
		this.txtEpNum = (TextView) bindings[8];
		this.txtEpTitle = (TextView) bindings[9];
		this.txtHaveBook = (TextView) bindings[6];
		this.txtShowDate = (TextView) bindings[3];
		this.txtUpdate = (TextView) bindings[7];
		setRootTag(root);
		// Marks everything dirty so the first frame runs executeBindings once.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x1 is the only flag this layout uses; any nonzero value makes
			// hasPendingBindings report true.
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
		// No variables are declared, so every id is accepted and nothing is stored.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The super constructor was given zero observed fields, so no change is ever treated as
		// relevant.
		switch (localFieldId) {
			default:
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and zeroing the flags in one locked step means an invalidate that arrives later
		// sets a fresh bit and schedules another pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ItemEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// With attachToRoot false, root only supplies layout parameters; the result is cast from
		// the generic DataBindingUtil return.
		return (ItemEpisodeSeaBinding) DataBindingUtil.<ItemEpisodeSeaBinding>inflate(inflater, R.layout.item_episode_sea, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ItemEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemEpisodeSeaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates with no parent, so no layout parameters are applied, then goes through bind and
		// its tag check.
		return bind(inflater.inflate(R.layout.item_episode_sea, null, false), bindingComponent);
	}

	@NonNull
	public static ItemEpisodeSeaBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemEpisodeSeaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view from another layout, or one already bound (its tag was cleared to null), fails
		// here with a RuntimeException naming the tag it found.
		if (!"layout/item_episode_sea_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ItemEpisodeSeaBinding(bindingComponent, view);
	}
}
