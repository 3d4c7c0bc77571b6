/*
 * Lists downloaded episodes, each stored as a subfolder of the folder path passed in the intent,
 * and shows each one's sequence, title and size; the user can open, select and delete them.
 * setController reads each subfolder name, split on underscores into sequence, title and a day
 * limit, and measures the folder's size. It marks the entry expired when the folder's last change
 * is older than that limit, then fills the shared list that the inner adapter renders. Default and
 * edit mode exist only as the visibility of the two header layouts: the item click handler and the
 * adapter's getView both read that visibility to decide whether to open, toggle or show
 * checkboxes. Deleting, by selection or from the expired prompt, removes the folder from disk, the
 * entry from the list and its bytes from the running total, then refreshes the list.
 */
package com.melvivio.comics.google.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DownLoadEpisodeListActivity extends BaseActivity {
    private final String TAG = DownLoadEpisodeListActivity.class.getSimpleName();
    private Toolbar toolbar;

    private LinearLayout ll_default_header; // 기본 상태 header layout
    private LinearLayout ll_edit_header; // 편집 상태 header layout
    private LinearLayout ll_edit_footer;

    private CheckBox cb_select_all; // 전체 선택 checkbox
    private TextView tv_file_size; // 파일 사이즈
    private TextView tv_title; // 제목
    private TextView tv_notice;

    private ListView listView;
    private Button btn_delete;
    private Button btn_cancel;
    private Button btn_edit;

    private EpisodeFileListAdapter adapter;

    /**
     * Shared by the adapter, the click handlers and both dialogs; list positions match row
     * positions, so every change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<DataFile> list = new ArrayList<DataFile>();
    /**
     * Folder holding the downloaded episode subfolders, from the "path" extra; it stays empty when
     * the intent carries no extras.
     */
    String path = "";
    private String title;
    /**
     * Running sum in bytes of every listed folder's size; each delete lowers it so the header
     * total stays current without rescanning the disk.
     */
    private long totalFileSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_episodelist);

        if (getIntent().getExtras() != null) {
            path = getIntent().getExtras().getString("path");
            title = getIntent().getExtras().getString("title");
        }

        // The saved language is applied only when the IS_SEA preference reads "true"; the language
        // read has the default "in".
        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        }

        // Wires the views and also builds the episode list from disk, before the screen-view hit
        // is sent.
        setController();
        Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.str_download_episode));
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with reportActivityStop in onStop so analytics records the period the screen is
        // visible.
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
        tv_notice.setText(getString(R.string.str_episode_list_noti));

        listView = (ListView) findViewById(R.id.listview);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        btn_delete.setText(R.string.str_delete_select_file);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setText(R.string.str_cancel);

        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_edit.setText(getString(R.string.str_edit));

        //다운받은 회차 편집 버튼 클릭시
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode: once the default header is hidden, item taps toggle checks
                // instead of opening, and the refresh makes getView show the row checkboxes.
                ll_default_header.setVisibility(View.GONE);
                ll_edit_header.setVisibility(View.VISIBLE);
                ll_edit_footer.setVisibility(View.VISIBLE);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        });

        //삭제 취소 버튼 클릭시
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to default mode; the refresh hides the row checkboxes again, while the
                // entries' check flags are kept.
                ll_default_header.setVisibility(View.VISIBLE);
                ll_edit_header.setVisibility(View.GONE);
                ll_edit_footer.setVisibility(View.GONE);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //전체 선택 체크 박스 클릭 시
        cb_select_all.setText(getString(R.string.str_select_all));
        // Sets or clears the check flag on every entry. setChecked(false) after a delete fires
        // this listener only when the box was checked, and then clears any remaining flags.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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


        });

        // 다운로드 받은 에피소드 정보 -> 회차번호 + 제목 + 유효기간
        // 다운로드 받은 파일이 없으면 toast 표시
        File file = new File(path);
        // When the folder is missing or empty only a toast is shown; no adapter is built, and the
        // item, delete, title and back handlers below are not set.
        if (file.list() == null || file.list().length == 0) {
            CommonUtil.showToast(getString(R.string.msg_empty_download_contents), context);
        } else {

            // Every folder's age is measured against this one time, taken before the loop, in
            // whole days of 86,400,000 ms.
            long today_mil = Calendar.getInstance().getTimeInMillis();
            long secondDay = 86400000;      // 하루(ms)

            Calendar date = Calendar.getInstance();
            list.clear();
            // Each entry name is read as seq_title_days, e.g. "12_Title_7" gives sequence "12",
            // title "Title" and a 7-day limit.
            for (int i = 0; i < file.list().length; i++) {
                Log.e("jj", "file.list() : " + file.list()[i]);
                File f1 = new File(path + "/" + file.list()[i]);

                // Size in bytes of the whole episode folder; it is kept raw for later subtraction
                // and also stored rounded to MB for display.
                long size = FileUtils.getFolderSize(f1);         //파일 사이즈

                totalFileSize = totalFileSize + size;

                DataFile item = new DataFile();
                String[] temp = file.list()[i].split("_");
                item.setShowSeq(temp[0]);
                item.setEpisodeTitle(temp[1]);
                item.setExpireDate(temp[2]);
                item.setRealFileSize(size);
                item.setFileSize(FileUtils.getCacheSizeMB(size));    // MB 단위
                item.setFilePath(f1.getAbsolutePath());

                Date lastModDate = new Date(f1.lastModified());

                date.setTime(lastModDate);
                long lastModify = date.getTimeInMillis();
                long writeTime = today_mil - lastModify;

                // Integer division truncates: a folder last changed 7.9 days ago gives 7, which is
                // not over a limit of "7", while 8 days is.
                int diffDay = (int) (writeTime / secondDay);

                if (diffDay > Integer.parseInt(item.getExpireDate())) {
                    if (f1.exists()) {
                        item.setExpire(true);
                    }
                }

                // i always equals the current size here, because the list was cleared and one item
                // is added per entry, so this appends.
                list.add(i, item);
            }

            //총 파일 사이즈
            tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");

            // The adapter reads the activity's list directly, so later list changes only need
            // notifyDataSetChanged.
            adapter = new EpisodeFileListAdapter(this);
            listView.setAdapter(adapter);

            //아이템 클릭 시
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    File f = new File(path + "/" + list.get(position));

                    // 기본 상태일 때
                    if (ll_default_header.isShown()) {
                        if (list.get(position).isExpire()) {
                            showExpireDialog(position);

                            // 파일 열기
                        } else {
                            Intent goViewer = new Intent(BaseActivity.context, DownloadViewerActivity.class);
                            goViewer.putExtra("path", list.get(position).filePath);
                            goViewer.putExtra("episode_title", list.get(position).episodeTitle);

                            startActivity(goViewer);
                        }

                        // 편집 상태일 때
                    } else {

                        // 체크상태
                        if (list.get(position).isCheck) {
                            list.get(position).setCheck(false);
                        } else {
                            list.get(position).setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            });

            findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isFinishing()) {
                        showDeleteDialog();
                    }
                }
            });

            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(title);

            // The drawer area closes this screen.
            findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Asks for confirmation, then deletes every checked entry. The loop runs from the last index
     * down so each removal cannot shift entries still to be visited: with entries 1 and 2 checked
     * out of 4, it removes 2 and then 1, where a forward loop would skip the entry that slid into
     * index 1.
     */
    public void showDeleteDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.msg_alert_delete))
                .setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.str_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                int size = list.size();
                for (int i = size - 1; i >= 0; i--) {

                    if (list.get(i).isCheck) {
                        // The size is subtracted before the entry is removed, since the entry is
                        // no longer reachable afterwards.
                        totalFileSize = totalFileSize - list.get(i).getRealFileSize();

                        FileUtils.deleteDir(list.get(i).getFilePath());
                        list.remove(i);
                    }
                }

                // Clearing select-all after the delete leaves the header checkbox consistent with
                // the shrunken list.
                cb_select_all.setChecked(false);
                tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
                adapter.notifyDataSetChanged();

            }
        }).

                show();
    }

    /**
     * Renders the outer activity's list and holds no data of its own; count and items come from
     * list, and each row's id is its position.
     */
    public class EpisodeFileListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        public EpisodeFileListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the checkbox,
            // colours and text are all set afresh below.
            convertView = inflater.inflate(R.layout.item_episode_filelist, parent, false);

            CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            TextView tv_seq = (TextView) convertView.findViewById(R.id.tv_seq);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_size = (TextView) convertView.findViewById(R.id.tv_size);

            DataFile item = list.get(position);

            // 삭제모드 일 때
            if (ll_edit_header.isShown()) {
                checkbox.setVisibility(View.VISIBLE);
            } else {
                checkbox.setVisibility(View.GONE);
            }

            checkbox.setChecked(item.isCheck);

            // Expired episodes are drawn in grey and the others in black; both branches set all
            // three texts because the row is new.
            if (item.isExpire()) {
                tv_seq.setTextColor(Color.GRAY);
                tv_title.setTextColor(Color.GRAY);
                tv_size.setTextColor(Color.GRAY);
            } else {
                tv_seq.setTextColor(Color.BLACK);
                tv_title.setTextColor(Color.BLACK);
                tv_size.setTextColor(Color.BLACK);
            }

            tv_seq.setText(item.getShowSeq());
            tv_title.setText(item.getEpisodeTitle());
            tv_size.setText(item.getFileSize() + "MB");

            return convertView;
        }
    }

    /**
     * Offers deletion of the expired entry at the position captured when it was tapped. On delete,
     * the total drops by the entry's raw byte size and the folder and entry are removed before the
     * list refreshes. The dialog has only a delete button.
     */
    public void showExpireDialog(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.msg_expire_delete))
                .setPositiveButton(getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        totalFileSize = totalFileSize - list.get(position).getRealFileSize();

                        FileUtils.deleteDir(list.get(position).getFilePath());
                        list.remove(position);

                        tv_file_size.setText(FileUtils.getCacheSizeMB(totalFileSize) + " MB");
                        adapter.notifyDataSetChanged();

                    }
                }).

                show();
    }

}
