/*
 * Uses the visibility of ll_default_header and ll_edit_header as the only mode flag. Taps and row
 * rendering check that visibility to decide between opening a folder and toggling a check.
 * setController finds the views, scans the folder once into mList while summing totalFileSize, and
 * wires the handlers. When the folder is missing or empty, setController returns early, so the
 * list, delete and cancel handlers are not set. Deletion removes checked entries from disk and
 * from mList, then lowers the total. FileListAdapter renders mList directly, so every change to
 * mList or to the mode is followed by notifyDataSetChanged.
 */
package com.melvivio.comics.google.sea.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataFile;
import com.melvivio.comics.google.page.BaseFragment;
import com.melvivio.comics.google.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Download tab: lists each entry under the "Melvivio" folder in app files with its size. A tap opens
 * a folder's episode list, and edit mode deletes the checked entries.
 */
public class StoreBoxTab1Fragment extends BaseFragment {
    private View mView;
    private LinearLayout ll_show, ll_default_header, ll_edit_header, ll_edit_footer;
    private CheckBox cb_select_all;
    private TextView tv_file_size, tv_use_memory, tv_available_memory, tv_empty;
    private ListView listview;
    private FileListAdapter adapter;

    /**
     * Holds one DataFile per folder entry; the adapter reads and the handlers mutate this same
     * list.
     */
    private ArrayList<DataFile> mList = new ArrayList<>();
    /**
     * Sum of getFolderSize over all entries; it is reduced by each deleted entry's realFileSize so
     * the labels stay in step without rescanning.
     */
    private long totalFileSize = 0;
    private File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_storebox_tab1, container, false);
        setController();
        return mView;
    }

    public void setController() {
        ll_default_header = (LinearLayout) mView.findViewById(R.id.ll_default_header);
        ll_edit_header = (LinearLayout) mView.findViewById(R.id.ll_edit_header);
        ll_edit_footer = (LinearLayout) mView.findViewById(R.id.ll_edit_footer);
        cb_select_all = (CheckBox) mView.findViewById(R.id.cb_select_all);
        tv_file_size = (TextView) mView.findViewById(R.id.tv_file_size);
        tv_use_memory = (TextView) mView.findViewById(R.id.tv_use_memory);
        tv_available_memory = (TextView) mView.findViewById(R.id.tv_available_memory);
        ll_show = (LinearLayout) mView.findViewById(R.id.ll_show);
        tv_empty = (TextView) mView.findViewById(R.id.tv_empty);
        listview = (ListView) mView.findViewById(R.id.listview);

        // Switches to edit mode; the redraw makes getView see the edit header shown and reveal
        // every row's checkbox.
        mView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default_header.setVisibility(View.GONE);
                ll_edit_header.setVisibility(View.VISIBLE);
                ll_edit_footer.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });

        // Copies the select-all state onto every item. It also fires from setChecked(false) after
        // a delete, which clears the checks of the remaining items.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mList != null && mList.size() > 0) {
                    if (isChecked) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setCheck(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setCheck(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        file = new File(context.getFilesDir().getPath() + "/Melvivio");

        // File.list() returns null when the path is not a readable directory. Either that or an
        // empty folder shows the empty view and hides the default header.
        if (file.list() == null || file.list().length == 0) {
            ll_show.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            ll_default_header.setVisibility(View.GONE);
            return;
        } else {
            mList.clear();
            totalFileSize = 0;
            // Each entry's size comes from getFolderSize on its full path. For example, three
            // folders produce three rows, and the total is the sum of their three sizes.
            for (int i = 0; i < file.list().length; i++) {
                long folderSize = FileUtils.getFolderSize(new File(file.getAbsolutePath() + "/" + file.list()[i]));
                totalFileSize += folderSize;
                DataFile d = new DataFile();
                d.title = file.list()[i];
                d.realFileSize = folderSize;
                // Keeps both the raw size, used for subtracting on delete, and the MB string, used
                // for display.
                d.fileSize = FileUtils.getCacheSizeMB(folderSize);
                mList.add(d);
            }

            // Both labels show the same scanned total.
            tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
            tv_use_memory.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB sedang digunakan.");


            adapter = new FileListAdapter(context);
            listview.setAdapter(adapter);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is mapped back to disk by joining the folder path with the stored
                    // title.
                    File f = new File(file.getAbsolutePath() + "/" + mList.get(position).getTitle());

                    // In browse mode, only directories open the episode list, with the folder's
                    // name and absolute path passed along. In edit mode, the tap flips the row's
                    // check and redraws.
                    if (ll_default_header.isShown()) {
                        if (f.isDirectory()) {
                            Intent downIntent = new Intent(context, DownLoadEpisodeListActivity.class);
                            downIntent.putExtra("title", f.getName());
                            downIntent.putExtra("path", f.getAbsolutePath());
                            startActivity(downIntent);
                        }
                    } else {
                        if (mList.get(position).isCheck) {
                            mList.get(position).setCheck(false);
                        } else {
                            mList.get(position).setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            mView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Prevents building the dialog for a fragment that is detached or whose
                    // activity is closing.
                    if (isAdded() && !getActivity().isFinishing()) {
                        showDeleteDialog();
                    }
                }
            });

            // Returns to browse mode; item checks are left set, so they show again the next time
            // edit mode is entered.
            mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_default_header.setVisibility(View.VISIBLE);
                    ll_edit_header.setVisibility(View.GONE);
                    ll_edit_footer.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void showDeleteDialog() {
        new AlertDialog.Builder(getActivity()).setMessage("Apakah Anda yakin akan menghapusnya?")
                .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Hapus", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mList != null && mList.size() > 0) {
                            // Walks backward so that remove(i) only shifts entries already
                            // visited. For example, with checks at 1 and 2 of four rows, 2 is
                            // removed and then 1, leaving the original rows 0 and 3.
                            for (int i = mList.size() - 1; i >= 0; i--) {
                                if (mList.get(i).isCheck) {
                                    // Subtracts before removing, because the entry's size can't be
                                    // read once it is gone.
                                    totalFileSize = totalFileSize - mList.get(i).getRealFileSize();
                                    FileUtils.deleteDir(context.getFilesDir().getPath() + "/Melvivio/" + mList.get(i).getTitle());
                                    mList.remove(i);
                                }
                            }
                            cb_select_all.setChecked(false);
                            tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
                            tv_use_memory.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB 사용중");
                            // Available space is the usable space of the app's files directory,
                            // shown in MB.
                            tv_available_memory.setText(FileUtils.getCacheSizeMB(getActivity().getFilesDir().getUsableSpace()) + " MB 사용 가능");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).show();
    }

    /**
     * Reads the enclosing fragment's mList and uses each position as its item id.
     */
    public class FileListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        public FileListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call instead of reusing the passed view, so each
            // checkbox carries only the listener attached below.
            view = inflater.inflate(R.layout.item_filelist, viewGroup, false);
            if (mList != null && mList.size() > 0) {
                final DataFile data = mList.get(position);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_size = (TextView) view.findViewById(R.id.tv_size);

                // Checkbox visibility follows the current mode, which is read from the edit
                // header's visibility.
                if (ll_edit_header.isShown()) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                // The check is set before the listener is attached, so restoring the state does
                // not write back into the item.
                checkBox.setChecked(data.isCheck);
                tv_title.setText(data.getTitle());
                tv_size.setText(data.getFileSize() + " MB");

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Mutates the shared DataFile in place; the set call stores that same
                        // object at its position.
                        data.setCheck(isChecked);
                        mList.set(position, data);
                    }
                });

            }
            return view;
        }
    }
}
