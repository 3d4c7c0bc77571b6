/*
 * Decrypts a folder of downloaded, encrypted image files into app-private storage on a background
 * task, then shows them either as a vertical scrolling list or as a horizontal pager with a seek
 * bar. onCreate reads the intent extras, empties the decrypted-file folder, starts DecodeFromFile
 * and wires the listeners. The task fills mList, and an adapter is attached only in onPostExecute,
 * once decoding is done. In reversed-pager mode pager indices run backwards, so the seek bar, the
 * page label and pagerViewMove convert between pager index and page number. onDestroy cancels
 * decoding and deletes the decrypted folder again.
 */
package com.melvivio.comics.google.sea.page;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.melvivio.comics.google.MelvivioApp;
import com.melvivio.comics.google.R;
import com.melvivio.comics.google.data.DataImage;
import com.melvivio.comics.google.databinding.ActivityDownloadViewerBinding;
import com.melvivio.comics.google.page.BaseActivity;
import com.melvivio.comics.google.sea.adapter.DownloadComicViewerAdapter;
import com.melvivio.comics.google.sea.adapter.DownloadViewerAdapter;
import com.melvivio.comics.google.util.APIUtil;
import com.melvivio.comics.google.util.CODE;
import com.melvivio.comics.google.util.CommonUtil;
import com.melvivio.comics.google.util.FileUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.scottyab.aescrypt.AESCrypt;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.spec.SecretKeySpec;

public class DownloadViewerActivity extends BaseActivity {
	private static String TAG = DownloadViewerActivity.class.getSimpleName();

	private ArrayList<DataImage> mList = new ArrayList<DataImage>();

	private static ProgressDialog pDialog = null;

	private DownloadViewerAdapter adapter;

	public ActivityDownloadViewerBinding actBinding;

	private String title = "";

	private String path = "";

	private String decPath = "";

	private File file;

	private boolean isVerticalView = true;

	private boolean revPager = true;

	private int mPosition = 0;
	private int beforePagerScrollState = 0;

	public byte[] imgDecode;

	private static SecretKeySpec secretKeySpec;

	private DecodeFromFile decodeFromFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actBinding = DataBindingUtil.setContentView(this, R.layout.activity_download_viewer);

		Fresco.getImagePipeline().clearCaches();

		CommonUtil.setLocale(this, CommonUtil.read(this, CODE.CURRENT_LANGUAGE, "in"));

		APIUtil.setTracker((MelvivioApp) getApplication(), "다운로드 뷰어_ID");

		if(getIntent().getExtras() != null) {
			path = getIntent().getExtras().getString("path");
			title = getIntent().getExtras().getString("episode_title");
			// Vertical mode is the default: it is false only when the extra is present and is not
			// "true". A missing extra gives true, and "false" gives false.
			isVerticalView = getIntent().getExtras().getString("isVerticalView") != null && !"true".equals(getIntent().getExtras().getString("isVerticalView")) ? false : true;
			// The field starts as true, but once extras exist, any value other than "true",
			// including a missing one, turns reversed paging off.
			if("true".equals(getIntent().getExtras().getString("revPager"))) {
				revPager = true;
			} else {
				revPager = false;
			}
		}

		// Clears decrypted files left by an earlier viewer before new imagefileN files are written
		// under the same names.
		FileUtils.deleteDir(getFilesDir().getAbsolutePath() + "/decFile");

		file = new File(path);

		/**
		 * 이미지 데이터 set --> adapter binding
		 */
		decodeFromFile = new DecodeFromFile();
		// Decoding runs asynchronously, so setController below usually runs while mList is still
		// empty or filling.
		decodeFromFile.execute();

		setController();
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
		/**
		 * 복호화를 멈추고 복호화 파일 폴더 삭제
		 *
		 */
		decodeFromFile.cancel(false);
		FileUtils.deleteDir(getFilesDir().getAbsolutePath() + "/decFile");
		super.onDestroy();

		// pDialog is static, so it is shared by every instance of this activity; it is cleared
		// here so a later instance starts without it.
		if(pDialog != null) {
			if(pDialog.isShowing()) pDialog.dismiss();
			pDialog = null;
		}
	}

	private void setController() {
		setSupportActionBar(actBinding.toolbar);

		actBinding.tvTitle.setText(title);

		actBinding.llDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadViewerActivity.this.finish();
			}
		});

		if(isVerticalView) {
			actBinding.pagerView.setVisibility(View.GONE);
			actBinding.listview.setVisibility(View.VISIBLE);

			/**
			 * ScrollListener
			 * 스크롤시 toolbar hide
			 *
			 */
			actBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Any change of scroll state, including going back to idle, hides the toolbar;
					// only an item tap shows it again.
					actBinding.toolbar.setVisibility(View.GONE);
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});

			/**
			 * ClickListener
			 * 화면 클릭 시 toolbar show or hide
			 *
			 */
			actBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(actBinding.toolbar.isShown()) {
						actBinding.toolbar.setVisibility(View.GONE);
					} else {
						actBinding.toolbar.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			actBinding.listview.setVisibility(View.GONE);
			actBinding.pagerView.setVisibility(View.VISIBLE);

			// Keeps five pages on each side of the current one attached to the pager.
			actBinding.pagerView.setOffscreenPageLimit(5);
			actBinding.pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// The max is reset on every selection because mList may still have been
					// filling when setController first set it.
					actBinding.progress.setMax(mList.size());
					mPosition = position;
					if(revPager) {
						// Reversed mapping: with 10 pages, pager position 9 shows "1/10" and
						// position 0 shows "10/10".
						mPosition = mList.size() - position;
						actBinding.progress.setProgress(mPosition);
						actBinding.tvProgress.setText(mPosition + "/" + mList.size());
					} else {
						actBinding.progress.setProgress(position + 1);
						actBinding.tvProgress.setText(position + 1 + "/" + mList.size());
					}
					actBinding.toolbar.setVisibility(View.GONE);
					actBinding.llBottom.setVisibility(View.GONE);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					if(revPager) {
						// State 1 is ViewPager's dragging state. When a drag ends on the last page
						// in reading order, the pager is asked to move one more item in the
						// reading direction.
						if(beforePagerScrollState == 1) {
							if(mPosition == mList.size()) {
								actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() - 1);
							}
						}
					} else {
						if(beforePagerScrollState == 1) {
							if(mPosition + 1 == mList.size()) {
								actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + 1);
							}
						}
					}

					beforePagerScrollState = state;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}
			});
			actBinding.tvProgress.setText("1/" + mList.size());
			actBinding.progress.setMax(mList.size());
			actBinding.progress.setProgress(1);
			actBinding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(revPager) {
						// Inverse of the reversed mapping: with 10 pages, progress 1 goes to
						// position 9 and progress 10 to position 0. onPostExecute rotates the bar
						// 180 degrees in this mode so that it fills from the right.
						int position = mList.size() - progress;
						actBinding.pagerView.setCurrentItem(position);
					} else {
						actBinding.pagerView.setCurrentItem(progress - 1);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
		}
	}

	public void pagerViewMove(int moveVal) {
		int beforeIdx = actBinding.pagerView.getCurrentItem();
		int idx = beforeIdx;
		// In reversed mode idx is counted from the end: with 10 pages and current item 9, idx is
		// 2.
		if(revPager) idx = mList.size() - actBinding.pagerView.getCurrentItem() + 1;

		/**
		 * 페이지 이동 시 최대값을 넘어가는지 체크하는 부분
		 */
		if(mList.size() == idx + moveVal) {
			if(revPager) {
				if (moveVal >= 0) actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + moveVal);
			} else {
				if (moveVal < 0) actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + moveVal);
			}
		} else actBinding.pagerView.setCurrentItem(actBinding.pagerView.getCurrentItem() + moveVal);
	}

	public void toggleToolBar() {
		// The toolbar and the bottom bar are switched together, based on whether the toolbar is
		// currently shown.
		if(actBinding.toolbar.isShown()) {
			actBinding.toolbar.setVisibility(View.GONE);
			actBinding.llBottom.setVisibility(View.GONE);
		} else {
			actBinding.toolbar.setVisibility(View.VISIBLE);
			actBinding.llBottom.setVisibility(View.VISIBLE);
		}
	}

	private DownloadComicViewerAdapter comicAdapter;

	// ================================================================
	/**
	 * 파일 불러오기
	 *
	 */
	class DecodeFromFile extends AsyncTask<String, String, String> {

		/**
		 * The dialog is created only while the activity is not finishing. Its max is the number of
		 * entries in the folder, and file.list() returns null when path is not a readable
		 * directory.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if(!DownloadViewerActivity.this.isFinishing()) {
					pDialog = new ProgressDialog(DownloadViewerActivity.this);
					pDialog.setTitle("#" + title);
					pDialog.setMessage("File yang sudah tersimpan, sedang ada pembukaan sandi.");
					pDialog.setIndeterminate(false);
					if(file.list() != null) {
						pDialog.setMax(file.list().length);
					}
					pDialog.setCanceledOnTouchOutside(false);
					pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					pDialog.show();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Progress is published from the shared MelvivioApp.DOWNLOAD_COUNT, which is reset
				// here and again in onPostExecute.
				MelvivioApp.DOWNLOAD_COUNT = 0;
				// The key is derived once per run and kept in a static field for every file in the
				// loop.
				secretKeySpec = FileUtils.generateKey(CODE.ENC_PASSWORD);
				// The folder listing order fixes both the list index and the imagefileN name of
				// each image.
				for (int i=0; i<file.list().length && !isCancelled(); i++) {
					DataImage item = new DataImage();
					try {
						imgDecode = FileUtils.fileToByte(FileUtils.getStream(path + "/" + file.list()[i]));
						// The whole encrypted file is read into memory and then replaced by its
						// decrypted bytes, using the fixed IV in CODE.ivBytes.
						imgDecode = AESCrypt.decrypt(secretKeySpec, CODE.ivBytes, imgDecode);

						// The extension is the last three characters of the name, so "12_0p75.jpg"
						// gives ".jpg".
						String ext = "." + file.list()[i].substring(file.list()[i].length() - 3);
						FileUtils.writeFile2(getFilesDir().getAbsolutePath() + "/decFile", "imagefile" + i + ext, imgDecode);

						decPath = getFilesDir().getAbsolutePath() + "/decFile/imagefile" + i + ext;

						item.decPath = decPath;

						// 파일명의 '_' 뒤 값을 이미지 비율로 사용
						if(file.list()[i].contains("_")) {
							String[] ar = file.list()[i].split("_");
							ar = ar[1].split("\\.");
							String ratioVal = "";
							if(ar[0].contains("p")) ratioVal = ar[0].replace("p", ".");
							else if(ar[0].contains(",")) ratioVal = ar[0].replace(",", ".");
							if(!"".equals(ratioVal)) item.ratio = Float.parseFloat(ratioVal);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (GeneralSecurityException e) {
						e.printStackTrace();
					}

					// Items are added from a worker thread while the adapters are attached only in
					// onPostExecute, so the UI sees the list only after the loop ends.
					mList.add(i, item);

					publishProgress("" + MelvivioApp.DOWNLOAD_COUNT);
				}
			} catch(Exception e) {
				Crashlytics.logException(new Exception(TAG + " DecodeFromFile : decPath : " + decPath + ", message : " + e.getMessage()));
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			if(!isCancelled()) pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The dialog is dismissed only while the activity is not finishing and the dialog
				// is still showing.
				if((DownloadViewerActivity.this != null
						&& !DownloadViewerActivity.this.isFinishing()) && (pDialog != null && pDialog.isShowing())) pDialog.dismiss();

				if(isVerticalView) {
					adapter = new DownloadViewerAdapter(DownloadViewerActivity.this, mList);
					actBinding.listview.setAdapter(adapter);
				} else {
					comicAdapter = new DownloadComicViewerAdapter(DownloadViewerActivity.this, mList);
					actBinding.pagerView.setAdapter(comicAdapter);
					// In reversed mode the pager opens at its last index, which is page 1 in
					// reading order.
					if(revPager) {
						actBinding.pagerView.setCurrentItem(mList.size() - 1);
						actBinding.progress.setRotation(Float.parseFloat("180"));
					}
				}

				MelvivioApp.DOWNLOAD_COUNT = 0;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	// ================================================================
}
