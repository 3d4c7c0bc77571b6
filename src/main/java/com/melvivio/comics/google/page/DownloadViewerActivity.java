/*
 * Shows one downloaded episode by decrypting its image files into a private decFile folder and
 * listing them in a scrolling viewer. onCreate clears any earlier decFile contents and starts
 * DecodeFromFile. That task reads each file in the episode folder and decrypts it with AES, using
 * a key built from a password constant and a fixed IV. It writes the result as imagefile<i> with
 * the source's extension and records that path, plus an optional aspect ratio, in a DataImage.
 * When decoding finishes, the collected list is given to DownloadViewerAdapter; onDestroy cancels
 * the task and clears decFile again. Tapping the list toggles the toolbar, and scrolling hides it.
 */
package com.melvivio.comics.google.page;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.adapter.DownloadViewerAdapter;
import com.melvivio.comics.google.data.DataImage;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crash.FirebaseCrash;
import com.scottyab.aescrypt.AESCrypt;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.spec.SecretKeySpec;

public class DownloadViewerActivity extends BaseActivity {
    private static String TAG = DownloadViewerActivity.class.getSimpleName();

    private DownloadViewerAdapter adapter;

    private ArrayList<DataImage> list = new ArrayList<DataImage>();
    private String title = "";

    private ListView listView;
    private TextView tv_title;

    private Toolbar toolbar;

    /**
     * Holds the bytes of the file being processed; each loop pass replaces it, first with the
     * encrypted bytes and then with the decrypted ones.
     */
    public byte[] imgDecode;                                            //복호화용
    private ProgressDialog pDialog;
    /**
     * Built from the password constant at the start of each decoding run; being static, it is
     * shared by every instance of this activity.
     */
    private static SecretKeySpec secretKeySpec;
    private File file;
    private String path = "";
    /**
     * Path of the latest decrypted file; it is included in the crash report when decoding stops on
     * an error.
     */
    private String decPath = "";
    private DecodeFromFile decodeFromFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_viewer);

        // Decoded images reuse the same paths, decFile/imagefile0, imagefile1, and so on, for
        // every episode, and Fresco's caches are emptied before new ones are written there.
        Fresco.getImagePipeline().clearCaches();

        if ("true".equals(CommonUtil.read(context, CODE.IS_SEA, "false"))) {
            CommonUtil.setLocale(this, CommonUtil.read(context, CODE.CURRENT_LANGUAGE, "in"));
        }

        Tracker t = ((MelvivioApp) getApplication()).getTracker(MelvivioApp.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.str_download_episode));
        t.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getIntent().getExtras() != null) {
            path = getIntent().getExtras().getString("path");
            title = getIntent().getExtras().getString("episode_title");

        }

        // onCreate 에서 기존의 디코딩 파일을 지워주기
        FileUtils.deleteDir(getFilesDir().getAbsolutePath() + "/decFile");

        listView = (ListView) findViewById(R.id.listview);
        // The encrypted episode folder, listed by the task in both onPreExecute and
        // doInBackground.
        file = new File(path);

        decodeFromFile = new DecodeFromFile();
        // Decoding runs off the main thread; the list has no adapter until onPostExecute.
        decodeFromFile.execute();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state, including returning to idle, hides the toolbar.
                toolbar.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (toolbar.isShown()) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);

        findViewById(R.id.ll_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // onDestroy 에서 디코딩을 멈추고 기존의 디코딩 파일을 지워주기
        decodeFromFile.cancel(false);
        FileUtils.deleteDir(getFilesDir().getAbsolutePath() + "/decFile");

        super.onDestroy();
    }

    class DecodeFromFile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(context);
                pDialog.setTitle("#" + title);
                pDialog.setMessage(getString(R.string.msg_decrypt_file));
                pDialog.setIndeterminate(false);
                // The progress maximum is the number of encrypted files, set only when the folder
                // can be listed.
                if (file.list() != null) {
                    pDialog.setMax(file.list().length);
                }
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {

                // Progress is reported from the app-wide static DOWNLOAD_COUNT, which is reset to
                // 0 here and again in onPostExecute.
                MelvivioApp.DOWNLOAD_COUNT = 0;
                secretKeySpec = FileUtils.generateKey(CODE.ENC_PASSWORD);

                // isCancelled() is checked on each pass, so cancel(false) from onDestroy stops
                // decoding after the current file.
                for (int i = 0; i < file.list().length && !isCancelled(); i++) {

                    DataImage item = new DataImage();
                    try {
                        imgDecode = FileUtils.fileToByte(FileUtils.getStream(path + "/" + file.list()[i]));
                        imgDecode = AESCrypt.decrypt(secretKeySpec, CODE.ivBytes, imgDecode);

                        // The extension is the last three characters of the encrypted name; e.g.
                        // "p01_1p5.jpg" with i = 0 is written as imagefile0.jpg.
                        String last = file.list()[i].substring(file.list()[i].length() - 3);
                        String impageFileFor = "." + last;

                        FileUtils.writeFile2(getFilesDir().getAbsolutePath() + "/decFile", "imagefile" + i + impageFileFor, imgDecode);  //이미지 파일로 저장

                        decPath = getFilesDir().getAbsolutePath() + "/decFile/" + "imagefile" + i + impageFileFor;
                        item.decPath = decPath;

                        // The ratio is the text between the first underscore and the next dot,
                        // using "p" or "," as the decimal mark: "1p5" and "1,5" both give 1.5.
                        // With neither mark, ratio stays empty and item.ratio is left unset.
                        if (file.list()[i].contains("_")) {
                            String[] temp = file.list()[i].split("_")[1].split("\\.");
                            String ratio = "";

                            if (temp[0].contains("p")) {
                                ratio = temp[0].replace("p", ".");
                            } else if (temp[0].contains(",")) {
                                ratio = temp[0].replace(",", ".");
                            }

                            Log.e(TAG, "ratio : " + ratio);

                            if (!"".equals(ratio)) {
                                item.ratio = Float.parseFloat(ratio);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                    // A read or decrypt failure only leaves this item without a path or ratio; it
                    // is still added, so positions keep matching file indices.
                    list.add(i, item);
                    publishProgress("" + MelvivioApp.DOWNLOAD_COUNT);
                }
            } catch (Exception e) {
                // Any other exception ends the loop early and is reported to Firebase Crash with
                // the last decrypted path; the items added so far are still shown.
                Log.e("Error: ", e.getMessage());
                FirebaseCrash.report(new Exception(TAG + " DecodeFromFile : decPath : " + decPath + ", message : " + e.getMessage()));
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // AsyncTask skips onPostExecute for a cancelled task, so a destroyed activity does not
            // get an adapter here.
            pDialog.dismiss();
            adapter = new DownloadViewerAdapter(context, list);
            listView.setAdapter(adapter);
            MelvivioApp.DOWNLOAD_COUNT = 0;
        }
    }
}
