/*
 * Builds a list of the subfolders under a fixed folder in the app's internal files directory, with
 * each folder's size and a running total, and lets the user delete checked folders. setController
 * runs once from onCreateView: it finds the widgets, scans the folder into mList and wires every
 * handler. Which header is visible acts as the mode flag. Both the item click handler and the
 * adapter's getView read it to choose between opening a folder and showing or toggling check
 * boxes. The delete dialog removes checked folders from disk and from mList, subtracts their sizes
 * from totalFileSize and refreshes the summary labels.
 */
package com.melvivio.comics.google.page;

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
import com.melvivio.comics.google.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists each folder under the app's internal "Melvivio" directory with its size, and has an edit
 * mode in which checked folders can be deleted.
 */
public class StoreBoxTab1Fragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView; setController looks up every widget from it, so it must
     * be assigned before setController runs.
     */
    private View mView;

    /**
     * One entry per scanned subfolder. The adapter, click handlers and delete dialog all share it,
     * and each entry's check flag is the selection state.
     */
    private ArrayList<DataFile> mList = new ArrayList<>();
    /**
     * Created only in the non-empty branch of setController, together with the item, delete and
     * cancel handlers.
     */
    private FileListAdapter adapter;

    private ListView listview;

    /**
     * A visible default header means normal mode; a visible edit header and footer mean edit mode.
     */
    private LinearLayout ll_default_header;
    private LinearLayout ll_edit_header;
    private LinearLayout ll_edit_footer;

    private CheckBox cb_select_all;

    private TextView tv_file_size;
    private TextView tv_use_memory;
    private TextView tv_available_memory;
    private LinearLayout ll_show;

    private TextView tv_empty;

    /**
     * Root folder whose child names become item titles; the item click handler rebuilds each
     * child's path from it.
     */
    private File file;

    /**
     * Sum in bytes of all listed folders; setController resets it before scanning and the delete
     * handler decrements it.
     */
    private long totalFileSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_storebox_tab1, container, false);

        setController();

        return mView;
    }

    public void setController() {
        ll_default_header = mView.findViewById(R.id.ll_default_header);
        ll_edit_header = mView.findViewById(R.id.ll_edit_header);
        ll_edit_footer = mView.findViewById(R.id.ll_edit_footer);

        cb_select_all = mView.findViewById(R.id.cb_select_all);

        tv_file_size = mView.findViewById(R.id.tv_file_size);
        tv_use_memory = mView.findViewById(R.id.tv_use_memory);
        tv_available_memory = mView.findViewById(R.id.tv_available_memory);

        ll_show = mView.findViewById(R.id.ll_show);
        tv_empty = mView.findViewById(R.id.tv_empty);

        listview = mView.findViewById(R.id.listview);

        // Enters edit mode. Refreshing the adapter makes getView redraw rows with visible check
        // boxes, because it reads whether the edit header is shown.
        mView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default_header.setVisibility(View.GONE);
                ll_edit_header.setVisibility(View.VISIBLE);
                ll_edit_footer.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
            }
        });

        // Copies the select-all state into every item's check flag; rows then redraw from those
        // flags.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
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
        });

        file = new File(context.getFilesDir().getPath() + "/Melvivio");

        // File.list() returns null when the path is missing or not a directory. Null and an empty
        // folder both show the empty message and hide the default header.
        if(file.list() == null || file.list().length == 0) {
            ll_show.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);

            ll_default_header.setVisibility(View.GONE);

        } else {
            mList.clear();
            totalFileSize = 0;
            // For each child name, measures the folder, adds it to the total and stores both the
            // byte count and its MB text. For example, folders of 1,000 and 2,500 bytes leave
            // totalFileSize at 3,500.
            for (int i = 0; i < file.list().length; i++) {
                File file2 = new File(file.getAbsolutePath() + "/" + file.list()[i]);
                long size = FileUtils.getFolderSize(file2);
                totalFileSize = totalFileSize + size;

                DataFile dataFile = new DataFile();
                dataFile.setTitle(file.list()[i]);
                // The raw byte count is kept so the delete handler can subtract exactly what was
                // added here.
                dataFile.setRealFileSize(size);
                dataFile.setFileSize(FileUtils.getCacheSizeMB(size));
                mList.add(dataFile);
            }

            tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
            tv_use_memory.setText(FileUtils.getCacheSizeMB(totalFileSize) + " " + getString(R.string.str_mb_use));

            adapter = new FileListAdapter(context);
            listview.setAdapter(adapter);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Resolves the tapped row back to its folder by joining the root path with the
                    // item title.
                    File downFile = new File(file.getAbsolutePath() + "/" + mList.get(i).getTitle());

                    // In normal mode a directory opens the episode list with its name and absolute
                    // path as extras; in edit mode the tap only flips the item's check flag.
                    if(ll_default_header.isShown()) {
                        if (downFile.isDirectory()) {
                            Intent intent = new Intent(StoreBoxTab1Fragment.context, DownLoadEpisodeListActivity.class);
                            intent.putExtra("title", downFile.getName());
                            intent.putExtra("path", downFile.getAbsolutePath());
                            startActivity(intent);
                        }

                    } else {
                        if (mList.get(i).isCheck) {
                            mList.get(i).setCheck(false);

                        } else {
                            mList.get(i).setCheck(true);
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
            });

            mView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the dialog only while the fragment is attached and its activity is not
                    // finishing, since showDeleteDialog builds it from getActivity().
                    if (isAdded() && !StoreBoxTab1Fragment.this.getActivity().isFinishing()) {
                        showDeleteDialog();
                    }
                }
            });

            // Returns to normal mode. Check flags are left as they are, and the refresh hides the
            // check boxes again.
            mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_default_header.setVisibility(View.VISIBLE);
                    ll_edit_header.setVisibility(View.GONE);
                    ll_edit_footer.setVisibility(View.GONE);

                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.msg_alert_delete))
                .setNegativeButton(getActivity().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); // 다이얼로그를 닫는다.
                    }
                })

                // Positive
                .setPositiveButton(getActivity().getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Walks backwards so that mList.remove(i) only shifts items already
                        // visited. With items 1 and 2 checked, index 2 goes first and then index
                        // 1; a forward walk would skip the item that slid into index 1.
                        for (int i = mList.size() - 1; i >= 0; i--) {
                            if (mList.get(i).isCheck) {
                                // The size is read and the folder path is built from the item
                                // before it is removed from the list.
                                totalFileSize = totalFileSize - mList.get(i).getRealFileSize();
                                FileUtils.deleteDir(context.getFilesDir().getPath() + "/Melvivio/" + mList.get(i).getTitle());
                                mList.remove(i);
                            }
                        }

                        // If select-all was checked, this change fires its listener, which clears
                        // the flags of the remaining items.
                        cb_select_all.setChecked(false);
                        tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
                        tv_use_memory.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB 사용중");
                        // Free space comes from the files directory's usable bytes, converted the
                        // same way as the folder sizes.
                        tv_available_memory.setText(FileUtils.getCacheSizeMB(getActivity().getFilesDir().getUsableSpace()) + " MB 사용 가능");
                        adapter.notifyDataSetChanged();
                    }
                })

                .show();
    }

    /**
     * Reads the outer mList directly, so each position equals an mList index and getItemId returns
     * the position itself.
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
            // A fresh row is inflated on every call, so no check box listener from an earlier row
            // carries over.
            View convertView = inflater.inflate(R.layout.item_filelist, viewGroup, false);

            final DataFile item = mList.get(position);

            CheckBox checkbox = convertView.findViewById(R.id.checkbox);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            TextView tv_size = convertView.findViewById(R.id.tv_size);

            // Check boxes appear only while the edit header is shown, which matches the mode the
            // click handler uses.
            if (ll_edit_header.isShown()) {
                checkbox.setVisibility(View.VISIBLE);

            } else {
                checkbox.setVisibility(View.GONE);
            }

            // The stored flag is set before the listener is attached, so drawing a row does not
            // write back into the item.
            checkbox.setChecked(item.isCheck);
            tv_title.setText(item.getTitle());
            tv_size.setText(item.getFileSize() + " MB");

            // User taps on the box write the new state into the item; set() stores the same object
            // back at its own index.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    item.setCheck(b);
                    mList.set(position, item);
                }
            });


            return convertView;
        }
    }
}
