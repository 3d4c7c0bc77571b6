/*
 * Lists the downloaded episode folders found under a directory path passed in the launching
 * intent. Each entry shows its sequence, title and size; tapping an unexpired entry opens it in
 * the offline viewer, and in edit mode the user can tick entries and delete their folders.
 * setController scans the directory once and builds a DataFile from each folder name split on
 * underscores. The list field is shared by the listeners, both dialogs and the inner adapter, and
 * edit mode exists only as the visibility of the headers, which the click listener and the adapter
 * read.
 */
package com.melvivio.comics.google.sea.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataFile;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DownLoadEpisodeListActivity extends BaseActivity {

    private final String TAG = "DownLoadListActivity";

    private TextView tv_title, tv_notice, tv_file_size;
    private LinearLayout ll_default_header, ll_edit_header, ll_edit_footer;
    private Button btn_edit, btn_delete, btn_cancel;
    private CheckBox cb_select_all;
    private ListView listView;

    private ArrayList<DataFile> list = new ArrayList<>();
    private EpisodeFileListAdapter adapter;

    private Toolbar toolbar;

    /**
     * Stays empty when the intent has no extras, which makes the directory check in setController
     * stop early.
     */
    String path = "";
    /**
     * Sum of getFolderSize over every scanned folder, reduced by each deletion so the shown total
     * matches the remaining entries.
     */
    private long totalFileSize = 0;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_episodelist);

        if (getIntent().getExtras() != null) {
            // PATH OFFLINE
            path = getIntent().getExtras().getString("path");
            title = getIntent().getExtras().getString("title");
        }

        // The locale is applied before setController so the views it sets up are created under the
        // chosen language, falling back to "in" when nothing is stored.
        String currentLang = CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in");
        CommonUtil.setLocale(this, currentLang);


        // GOOGLE ANALYTICS
        APIUtil.setTracker((MelvivioApp) getApplication(), "다운로드 에피소드 리스트_ID");

        // Must run after setContentView, because every lookup inside it uses findViewById on the
        // inflated layout.
        setController();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees this screen's visible span.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    private void setController() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ll_default_header = (LinearLayout) findViewById(R.id.ll_default_header);

        ll_edit_header = (LinearLayout) findViewById(R.id.ll_edit_header);
        ll_edit_footer = (LinearLayout) findViewById(R.id.ll_edit_footer);

        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
        tv_file_size = (TextView) findViewById(R.id.tv_file_size);

        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_notice.setText("Anda bisa membaca komik yang telah diunduh dengan mode offline");

        listView = (ListView) findViewById(R.id.listview);

        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setText("Hapus file yang telah");

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setText("Batal");

        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_edit.setText("Ubah");

        // Entering edit mode swaps the headers and then refreshes the adapter, because getView
        // decides checkbox visibility from ll_edit_header.isShown().
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default_header.setVisibility(View.GONE);
                ll_edit_header.setVisibility(View.VISIBLE);
                ll_edit_footer.setVisibility(View.VISIBLE);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        // Leaving edit mode restores the default header; the isCheck flags on entries keep
        // whatever values they had.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default_header.setVisibility(View.VISIBLE);
                ll_edit_header.setVisibility(View.GONE);
                ll_edit_footer.setVisibility(View.GONE);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        cb_select_all.setText("Pilih Semua");
        // Sets or clears isCheck on every entry and redraws; with an empty list it does nothing.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (list != null && list.size() > 0) {
                    if (isChecked) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCheck(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCheck(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        File pathInfo = new File(path);

        // File.length() returns 0 for a path that does not exist, so a missing download directory
        // shows the hint toast and returns before the adapter, the item and delete listeners and
        // the title are set.
        if (pathInfo.length() == 0) {
            CommonUtil.showToast("Anda bisa membaca komik dengan nyaman tanpa koneksi internet di manapun dan kapanpun dengan membuka masing-masing episode dan mengunduhnya terlebih dahulu saat ada koneksi internet.", this);
            return;
        }

        long currentTime = Calendar.getInstance().getTimeInMillis();

        Calendar c = Calendar.getInstance();

        list.clear();

        // Entries come in the order File.list() returns them; a name with fewer than three
        // underscore-separated parts, or a non-numeric third part, throws while parsing below.
        for (int i = 0; i < pathInfo.list().length; i++) {

            File file = new File(path + "/" + pathInfo.list()[i]);

            long fileSize = FileUtils.getFolderSize(file);
            totalFileSize += fileSize;

            DataFile dataFile = new DataFile();

            // Folder name: showSeq_episodeTitle_expireDate[_isVerticalView[_revPager]]
            String[] fileInfo = pathInfo.list()[i].split("_");

            // For a folder named 12_Chapter_7 this gives showSeq "12", episodeTitle "Chapter" and
            // expireDate "7", with isVerticalView and revPager left unset; an underscore inside
            // the title would shift every later field.
            dataFile.showSeq = fileInfo[0];
            dataFile.episodeTitle = fileInfo[1];
            dataFile.expireDate = fileInfo[2];
            dataFile.realFileSize = fileSize;
            // fileSize is the formatted text shown in the row, while realFileSize keeps the raw
            // value that deletions subtract from totalFileSize.
            dataFile.fileSize = FileUtils.getCacheSizeMB(fileSize);
            dataFile.filePath = file.getAbsolutePath();

            if (3 < fileInfo.length) {
                dataFile.isVerticalView = fileInfo[3];
            }

            if (4 < fileInfo.length) {
                dataFile.revPager = fileInfo[4];
            }

            // The Calendar only carries the folder's last-modified time, so c.getTimeInMillis()
            // below equals file.lastModified().
            c.setTime(new Date(file.lastModified()));

            // Integer division floors the elapsed time to whole days: a folder modified 10.5 days
            // ago gives 10, which exceeds an expireDate of 7 and is marked expired, while exactly
            // 7 days is not.
            int file_exp = (int) ((currentTime - c.getTimeInMillis()) / (1000 * 60 * 60 * 24));
            int exp_date = Integer.parseInt(dataFile.getExpireDate());

            // Expire
            if (file_exp > exp_date && file.exists()) {
                dataFile.setExpire(true);
            }
            // Since i starts at 0 and rises by one, inserting at i appends, so list positions
            // match listing order and the ListView positions.
            list.add(i, dataFile);
        }

        tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");

        adapter = new EpisodeFileListAdapter(this);
        listView.setAdapter(adapter);

        // With the default header visible a tap opens or expires the entry; in edit mode it only
        // toggles that entry's check mark.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (list != null && list.size() > 0) {
                    if (ll_default_header.isShown()) {
                        // Check Expired
                        if (list.get(position).isExpire()) {
                            if (!isFinishing()) showExpireDialog(position);
                        } else {
                            // The viewer receives the folder path and the optional layout flags
                            // parsed from the folder name, which may be null when the name had no
                            // fourth or fifth part.
                            Intent intent = new Intent(context, DownloadViewerActivity.class);
                            intent.putExtra("path", list.get(position).filePath);
                            intent.putExtra("episode_title", list.get(position).episodeTitle);
                            intent.putExtra("isVerticalView", list.get(position).isVerticalView);
                            intent.putExtra("revPager", list.get(position).revPager);
                            startActivity(intent);
                        }
                    } else {
                        if (list.get(position).isCheck) {
                            list.get(position).setCheck(false);
                        } else {
                            list.get(position).setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) showDeleteDialog();
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The confirm action deletes the folder of every checked entry, removes it from the list and
     * refreshes the size label and rows; cancel only dismisses.
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(DownLoadEpisodeListActivity.this).setMessage("Apakah Anda yakin akan menghapusnya?").setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton("Hapus", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (list != null && list.size() > 0) {

                    // Walking from the end keeps unvisited indexes stable: with entries 1 and 2
                    // checked in a list of three, j=2 and then j=1 are removed, whereas a forward
                    // walk would skip the entry that slides into a removed slot.
                    for (int j = list.size() - 1; j >= 0; j--) {
                        if (list.get(j).isCheck) {
                            totalFileSize -= list.get(j).getRealFileSize();

                            // List file delete
                            FileUtils.deleteDir(list.get(j).getFilePath());

                            list.remove(j);
                        }
                    }

                    // Unticking select-all fires its listener only when it was ticked, which then
                    // clears isCheck on all remaining entries.
                    cb_select_all.setChecked(false);
                    tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
                    adapter.notifyDataSetChanged();
                }
            }
        }).show();
    }

    /**
     * Offers only the delete action; position is the tapped row, and removing it shifts every
     * later entry down by one.
     */
    public void showExpireDialog(final int position) {
        new AlertDialog.Builder(DownLoadEpisodeListActivity.this).setMessage("Waktu Anda untuk bisa menikmati karya ini telah lewat. File akan dihapus.").setPositiveButton("Hapus", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (list != null && list.size() > 0) {

                    totalFileSize -= list.get(position).getRealFileSize();

                    // List file delete
                    FileUtils.deleteDir(list.get(position).getFilePath());

                    list.remove(position);

                    tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
                    adapter.notifyDataSetChanged();
                }
            }
        }).show();
    }

    /**
     * Reads the outer list directly rather than holding its own copy, so any change to list shows
     * after notifyDataSetChanged.
     */
    public class EpisodeFileListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;

        public EpisodeFileListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is ignored, so no
            // checkbox or colour state carries over between rows.
            View v = inflater.inflate(R.layout.item_episode_filelist, viewGroup, false);

            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            TextView tv_showSeq = (TextView) v.findViewById(R.id.tv_seq);
            TextView tv_episodeTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tv_fileSize = (TextView) v.findViewById(R.id.tv_size);

            if (list != null && list.size() > 0) {
                DataFile data = list.get(position);

                // Checkboxes appear only while the edit header is shown, which is why both mode
                // buttons refresh the adapter after switching.
                if (ll_edit_header.isShown()) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }

                checkBox.setChecked(data.isCheck);

                // Expired entries are greyed, and the click listener sends them to the expiry
                // dialog instead of the viewer.
                if (data.isExpire()) {
                    tv_showSeq.setTextColor(Color.GRAY);
                    tv_episodeTitle.setTextColor(Color.GRAY);
                    tv_fileSize.setTextColor(Color.GRAY);
                } else {
                    tv_showSeq.setTextColor(Color.BLACK);
                    tv_episodeTitle.setTextColor(Color.BLACK);
                    tv_fileSize.setTextColor(Color.BLACK);
                }

                tv_showSeq.setText(data.getShowSeq());
                tv_episodeTitle.setText(data.getEpisodeTitle());
                tv_fileSize.setText(data.getFileSize() + "MB");
            }

            return v;
        }
    }
}
