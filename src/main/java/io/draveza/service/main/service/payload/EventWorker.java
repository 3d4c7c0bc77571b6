/*
 * Runs one background thread that takes numbered events from a blocking queue and turns the known
 * codes into HTTP requests: opening the session, closing and uploading it, resending stored
 * sessions, force closing, fetching screenshot rules, and uploading screenshots, scroll
 * screenshots and the app icon. Each event first passes canProcessEvent, which checks the server's
 * transport settings, the network type and the retry counters, and may sleep and push the event
 * back. The request methods hand work to HttpHelper with response handlers that usually wait 5000
 * ms and re-enqueue the same code on failure, so retries flow back through the same queue. The
 * transport settings arrive with the session open response, and initSetting resets them together
 * with the counters and the queue.
 */
package io.draveza.service.main.service.payload;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.Draveza2;
import io.draveza.service.main.http.FileDownloadHandler;
import io.draveza.service.main.http.MultipartParams;
import io.draveza.service.main.capture.ApiKeyManager;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.model.Event;
import io.draveza.service.main.model.TransportSetting;
import io.draveza.service.main.model.ObjectInfo;
import io.draveza.service.main.model.ScreenInfo;
import io.draveza.service.main.model.ScreenSession;
import io.draveza.service.main.helper.ScreenShotManager;
import io.draveza.service.main.helper.ScreenTracker;
import io.draveza.service.main.helper.Session2;
import io.draveza.service.main.helper.SessionManager;
import io.draveza.service.main.service.DravezaService;

import java.io.File;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class EventWorker extends Thread {

	private final static String TAG = "b";

	private Context context;

	/**
	 * Unbounded FIFO of pending events. run() blocks on it, and enqueue and the response handlers
	 * add to its tail, so a retried event goes behind everything already waiting.
	 */
	private BlockingQueue<Event> eventQueue;

	/**
	 * Counts checks and failures for code 122. canProcessEvent refuses code 122 once it reaches 5,
	 * and only initSetting resets it.
	 */
	private int sessionRetries = 0;

	/**
	 * Counts failures for codes 121 and 123. At 5 or more, the next 121 or 123 check clears the
	 * whole queue, and only initSetting resets it.
	 */
	private int failCount = 0;

	/**
	 * Only its static Thread.sleep is used, and that pauses whichever thread makes the call.
	 */
	private Thread sleepThread;

	/**
	 * Transport settings from the server. They are null until openSession succeeds or initSetting
	 * loads a stored copy, and while they are null every event is let through.
	 */
	TransportSetting settings;

	/**
	 * When set, a blocking status in canProcessEvent or an exception escaping run() also stops
	 * DravezaService.
	 */
	private boolean closeServiceOnError = false;

	public EventWorker(Context c) {
		context = c;
		eventQueue = new LinkedBlockingQueue<Event>();
		sleepThread = new Thread();
	}

	/**
	 * Fetches the html2canvas script only when the file is missing, so it is downloaded once per
	 * stored file. The handlers only log the outcome.
	 */
	private void downloadHtml2canvas() {
		File scriptFile = Settings2.getInstance().getHtml2canvasFile();
		if (!scriptFile.exists()) {
			HttpHelper.downloadScript(
					SessionManager.getInstance().getActiveSession(),
					new FileDownloadHandler(scriptFile) {

					@Override
					public void onFileSuccess(int statusCode, Header[] headers, File file) {
						Settings2.getInstance().log(Settings2.TAG_NETWORK, "HTML2CANVAS SAVED");
					}

					@Override
					public void onFileFailure(int statusCode, Header[] headers, Throwable error, File file) {
						Settings2.getInstance().log("requestHtml2canvas", "download fail : " + statusCode);
					}
				});
		}
	}

	private void enqueue(int code) {
		enqueue(code, null);
	}

	private void enqueue(int code, Object payload) {
		eventQueue.add(new Event(code, payload));
	}

	/**
	 * Uploads an object screenshot as PNG, but only when its file exists and its parent screen is
	 * still in the tracker's cache under the object's screen key. Otherwise nothing is sent.
	 */
	private void uploadObjectScreenShot(final int code, final ObjectInfo objectInfo) {
		try {
			Session2 activeSession = SessionManager.getInstance().getActiveSession();
			File objectScreenFile = objectInfo.getScreenShotFile();
			final ScreenInfo tempScreenInfo = ScreenTracker.getInstance().getScreenCache().get(objectInfo.getScreenKey());
			if (objectScreenFile != null && objectScreenFile.exists() && tempScreenInfo!= null) {
				MultipartParams reqParams = new MultipartParams();
				reqParams.put("d", JsonBuilder.buildObjScreenJson(tempScreenInfo, objectInfo).toString());
				reqParams.put("f", objectScreenFile, "image/png");

				JsonResponseHandler handler = new JsonResponseHandler() {

					@Override
					public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject object) {
                            // The object takes the cached screen's id and is registered with the
                            // tracker only after the server accepts it.
                            objectInfo.setScreenId(tempScreenInfo.getId());
					    ScreenTracker.getInstance().addObjectInfo(objectInfo);
						objectInfo.onUploaded();
					}

					@Override
					public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
						ErrorReporter.sendFailure(statusCode, "requestUploadObjScreenShot");
					}
				};
				HttpHelper.uploadMultipart(code, activeSession, reqParams, handler);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("requestUploadObjScreenShot", e);
		}
	}

	private void uploadScreenShot(final int code, final ScreenInfo screenInfo) {
		try {
			Session2 activeSession = SessionManager.getInstance().getActiveSession();
			File screenShotFile = screenInfo.getScreenShotFile();
			if (screenShotFile != null && screenShotFile.exists()) {
				MultipartParams reqParams = new MultipartParams();
				reqParams.put("d", JsonBuilder.buildScreenJson(screenInfo).toString());
				reqParams.put("f", screenShotFile, "image/jpeg");

				// The screen is registered with the tracker before the request starts, so it stays
				// registered even if the upload fails.
				ScreenTracker.getInstance().addScreenShot(screenInfo);

				JsonResponseHandler handler = new JsonResponseHandler() {

					@Override
					public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject responseObject) {
						Settings2.getInstance().log(Settings2.TAG_SCREENSHOT, Settings2.MSG_UPLOADED);
						screenInfo.onUploaded();
					}

					@Override
					public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
						ErrorReporter.sendFailure(statusCode, "requestUploadScreenShot");
					}
				};
				HttpHelper.uploadMultipart(code, activeSession, reqParams, handler);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("requestUploadScreenShot", e);
		}
	}

	/**
	 * Sends every scroll screenshot of a session as a separate multipart upload, reusing one
	 * params object and one JSON object across the loop.
	 */
	private void uploadScrollScreenShots(final int code, final ScreenSession screenSession) {
		try {
			Session2 activeSession = SessionManager.getInstance().getActiveSession();
			List<String> screenAbsolutePathList = screenSession.getScreenShotPaths();
			final ScreenInfo tempScreenInfo = ScreenTracker.getInstance().getScreenCache().get(screenSession.getScreenKey());
			// Without paths, or without the parent screen in the cache, nothing is sent and the
			// session is not finished.
			if (screenAbsolutePathList == null || screenAbsolutePathList.size() <= 0 || tempScreenInfo == null) {
				return;
			}

			int length = screenAbsolutePathList.size();
			// The total is recorded before any upload so that each handler can tell from
			// getRemainingCount when the last reply has arrived.
			screenSession.setTotalCount(length);

			MultipartParams reqParams = new MultipartParams();
			JSONObject jsonObject = JsonBuilder.buildScreenJson(tempScreenInfo);
			// For example, three paths give tcnt 3 and then ssidx 1, 2 and 3 in turn. org.json put
			// replaces the earlier value of each key.
			jsonObject.put("tcnt", length);
			for (int i = 0; i < length; i++) {
				final File scrollScreenFile = new File(screenAbsolutePathList.get(i));
				jsonObject.put("ssidx", (i + 1));
				jsonObject.put("width", screenSession.getWidth());
				jsonObject.put("height", screenSession.getHeight());
				jsonObject.put("svk", screenSession.getScrollViewKey());

				// The JSONObject itself is put here, not its string, and the same d and f keys are
				// set again on each iteration.
				reqParams.put("d", jsonObject);
				reqParams.put("f", scrollScreenFile, "image/jpeg");

				JsonResponseHandler handler = new JsonResponseHandler() {

					@Override
					public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject responseObject) {
						super.onJsonObjectResponse(statusCode, headers, responseObject);
						Settings2.getInstance().log(Settings2.TAG_SCROLL_SCREENSHOT, Settings2.MSG_UPLOADED + " : " + scrollScreenFile.getName());
						// Only the reply that leaves no remaining count stops screenshot capture
						// in screenshot mode and finishes the session.
						if (screenSession.getRemainingCount() < 1){
							Settings2.getInstance().log(Settings2.TAG_SCROLL_SCREENSHOT, Settings2.MSG_UPLOADED + " ALL");
							if (Settings2.getInstance().isScreenShotMode()){
								ScreenShotManager.getInstance().stop();
								ScreenShotManager.getInstance().clear();
							}
							screenSession.finish();
						}
					}

					@Override
					public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
						super.onTextFailure(statusCode, headers, responseString, e);
						ErrorReporter.sendFailure(statusCode, "requestUploadScrollScreenShot");
						Settings2.getInstance().log(Settings2.TAG_SCROLL_SCREENSHOT, Settings2.MSG_UPLOAD_FAILED + scrollScreenFile.getName());
						// A failure runs the same completion check as a success, so a session
						// whose last reply is a failure is still finished.
						if (screenSession.getRemainingCount() < 1) {
							Settings2.getInstance().log(Settings2.TAG_SCROLL_SCREENSHOT, Settings2.MSG_UPLOAD_FAILED);
							if (Settings2.getInstance().isScreenShotMode()) {
								ScreenShotManager.getInstance().stop();
								ScreenShotManager.getInstance().clear();
							}
							screenSession.finish();
						}
					}
				};
				HttpHelper.uploadMultipart(code, activeSession, reqParams, handler);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("requestUploadScrollScreenShot", e);
		}
	}

	/**
	 * Uploads a session file to the close URL for code 123. Null or already closed sessions, and
	 * sessions with no file on disk, are skipped.
	 */
	private void forceCloseSession(final int code, final Session2 session) {
		try {
			if (session == null) {
				return;
			}

			if (session.isClosed()) {
				return;
			}

			MultipartParams reqParams = new MultipartParams();
			final File sessionFile = session.getSessionFile();

			if (sessionFile != null && sessionFile.exists()) {
				reqParams.put("f", sessionFile);
				// Needs settings. While settings is null this call throws, and the outer catch
				// reports the error.
				reqParams.put("d", JsonBuilder.buildSessionCloseJson(context, session, settings.getUploadOption()).toString());
				JsonResponseHandler handler = new JsonResponseHandler() {

					@Override
					public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject object) {
						SessionManager.getInstance().deleteSession(session);
						// On success the session is deleted and the service is stopped, whether or
						// not the SDK is active.
						context.stopService(new Intent(context, DravezaService.class));
					}

					@Override
					public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
						try {
							failCount++;
							// Thread.sleep is static, so this blocks the thread that delivers the
							// callback for 5000 ms. The session is then re-queued as the payload,
							// so case 123 picks it up again.
							sleepThread.sleep(5000);
							enqueue(code, session);
						} catch (Exception ex) {
							ErrorReporter.reportError("requestForceSessionClose", ex);
						}
					}
				};
				HttpHelper.uploadMultipart(code, session, reqParams, handler);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("requestForceSessionClose", e);
		}
	}

	// Compares the current connection type with the configured send type.
	private boolean isSendAllowed(int networkType, int settingType) {
		// Network type 3 and setting types 0 and 3 always refuse. Setting type 2 allows only
		// network type 2, and any other setting type allows every network except 3. For example,
		// network 1 with setting 2 gives false, network 2 with setting 2 gives true, and network 1
		// with setting 1 gives true.
		if (networkType == 3) {
			return false;
		}
		if (settingType != 3) {
			if (settingType == 0) {
				return false;
			}
			return networkType == 2 || settingType != 2;
		}
		return false;
	}

	/**
	 * Decides whether run() should handle an event now. For some codes it first waits 5000 ms and
	 * re-queues the event, then returns false.
	 */
	private boolean canProcessEvent(Event event, int connect){
		try {
			// Before the first session open there are no settings, so every event goes through.
			if (settings == null) {
				return true;
			}
			// 만료시간까지 아무것도 처리하지 않는다.
			if (settings.getStatus() == 2 && System.currentTimeMillis() < settings.getExpireTime()) {
				if (closeServiceOnError) {
					context.stopService(new Intent(context, DravezaService.class));
				}
				return false;
			}
			// Any positive status blocks every event, including status 2 once its expire time has
			// passed.
			if (settings.getStatus() > 0) {
				if (closeServiceOnError) {
					context.stopService(new Intent(context, DravezaService.class));
				}
				return false;
			}

			int code = event.getCode();
			// The app icon uses send type slot 1 and is dropped, not re-queued, when the network
			// does not match.
			if (code == 128) {
				if (!isSendAllowed(connect, settings.getSendType(1))) {
					return false;
				}
				return true;
			}

			switch (code) {

				case 120:{

					// Session open waits only on network type 3, retrying every 5000 ms until the
					// type changes.
					if (connect == 3) {
						sleepThread.sleep(5000);
						enqueue(event);
						return false;
					} else {
						return true;
					}
				}
				case 121:
				case 123:{
					int sType = settings.getSendType(0);
					// With five or more failures the queue is dropped. The break leads past the
					// switch and the try, to code that stops the service if the SDK is inactive
					// and then returns false.
					if (failCount >= 5){
						// drop queues..
						eventQueue.clear();
						break;
					}
					// Each refusal also counts as a failure. Five refused checks in a row raise
					// failCount to 5, so the sixth check drops the queue.
					if (!isSendAllowed(connect, sType)) {
						failCount++;
						sleepThread.sleep(5000);
						enqueue(event);
						return false;
					}
					return true;
				}
				case 122:{
					int sType = settings.getSendType(0);
					// The counter grows on every check, allowed or not. At most four checks of
					// code 122 can pass; the fifth returns false until initSetting resets the
					// counter.
					sessionRetries++;
					if (sessionRetries >= 5){
						// close service...
						if (!Draveza2.isActive()){
							context.stopService(new Intent(context, DravezaService.class));
						}
						return false;
					}
					if (!isSendAllowed(connect, sType)) {
						sleepThread.sleep(5000);
						enqueue(event);
						return false;
					}
					return true;
				}
				case 124:{
					// Screenshot info uses a fixed setting type of 1 instead of a stored send
					// type, and it is dropped when the network does not match.
					if (!isSendAllowed(connect, 1)) {
						return false;
					}
					return true;
				}
				default:
					return true;
			}

		} catch (Exception e) {
			ErrorReporter.reportError("getTransferStatus", e);
			return true;
		}

		// too many failures: stop the service unless the SDK is still active
		try {
			if (!Draveza2.isActive()) {
				context.stopService(new Intent(context, DravezaService.class));
			}
		} catch (Exception e) {
			ErrorReporter.reportError("getTransferStatus", e);
		}
		return false;
	}

	/**
	 * Posts the full session open JSON. The reply carries the transport settings that
	 * canProcessEvent reads from then on.
	 */
	private void openSession(final int code){

		try {
			Session2 activeSession = SessionManager.getInstance().getActiveSession();
			StringEntity jsonEntity = new StringEntity(JsonBuilder.buildFullSessionOpenJson(activeSession, true).toString(), "UTF-8");
			// Taken before the request so that parseTransportSetting receives the time the request
			// was sent along with the reply.
			final long timeRequest = SystemClock.elapsedRealtime();

			HttpHelper.postJson(code, context, activeSession.getApi(),
					activeSession.getSessionUuid(), jsonEntity, new JsonResponseHandler() {
						@Override
						public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject response) {
							try {
								Settings2.getInstance().log(Settings2.TAG_NETWORK, Settings2.MSG_SESSION_OPENED);
								// Replaces the settings field, so later events are checked against
								// the server's status and send types.
								settings = JsonBuilder.parseTransportSetting(timeRequest, response);
								settings.apply();
								SessionManager.getInstance().getActiveSession().startSession(settings.getServerTime());
								ApiKeyManager.getInstance().setApiKey(settings.getApiKey());
								// With screen sharing on, the script is fetched, code 9 is sent
								// unless send type slot 1 is 3, and screenshot info is queued as
								// event 124.
								if (Settings2.getInstance().isScreenShareEnabled()) {
									downloadHtml2canvas();
									if (settings.getSendType(1) != 3){
										Draveza2.getInstance().sendCode(9);
									}

									enqueue(124);
								}
								settings.save();
							}catch (Exception e){
								ErrorReporter.reportError("requestSeessionOpen2", e);
							}
						}

						@Override
						public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							try {
								// When the SDK is no longer active, a failed open is dropped.
								// Otherwise it is retried after 5000 ms.
								if (Draveza2.isActive()) {
									ErrorReporter.sendFailure(statusCode, "requestSeessionOpen");
									sleepThread.sleep(5000);
									enqueue(code);
								}
							} catch (Exception e) {
								ErrorReporter.reportError("requestSeessionOpen3", e);
							}
						}
					});

		}catch (Exception e){
			ErrorReporter.reportError("requestSeessionOpen4", e);
		}

	}
	/**
	 * Does real work only for code 121 with uploads enabled. Any other combination counts a
	 * failure and re-queues the code. A null settings throws and lands in the catch below.
	 */
	private void uploadSession(final int code, final Session2 session){
		try {
			// 설정값이 without upload 일땐 파일을 업로드 하지 않는다.
			if (code == 121 && settings.isUploadEnabled()) {

				File sessionFile = session.getSessionFile();
				// With code 121 and no session file, nothing is sent and nothing is retried.
				if (sessionFile != null && sessionFile.exists()) {

					MultipartParams reqParams = new MultipartParams();
					reqParams.put("f", sessionFile);
					reqParams.put("d", JsonBuilder.buildSessionCloseJson(context, session, settings.getUploadOption()).toString());
					JsonResponseHandler handler = new JsonResponseHandler() {

						@Override
						public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject object) {
							Settings2.getInstance().log(Settings2.TAG_NETWORK, String.format(Settings2.MSG_SESSION_SENT, session.getSequence()));
							try {
								if (code == 122) {
									pendingSessions.remove(session);
									enqueue(code);
								}else{
									// After a close upload the service stops unless the SDK is
									// still active, and the session is then deleted.
									if (!Draveza2.isActive()){
										context.stopService(new Intent(context, DravezaService.class));
									}
								}
								SessionManager.getInstance().deleteSession(session);
							} catch (Exception e) {
								if (!Draveza2.isActive()){
									context.stopService(new Intent(context, DravezaService.class));
								}
							}
						}

						@Override
						public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
							try{
								ErrorReporter.sendFailure(statusCode, "requestSession");
								sleepThread.sleep(5000);
								// The failure raises the counter that canProcessEvent checks for
								// this code, and the code is re-queued after 5000 ms.
								if (code == 122){
									sessionRetries++;
								}else{
									failCount++;
								}
								enqueue(code);
							}catch (Exception e){
								ErrorReporter.reportError("requestSeessionOpen3", e);
							}
						}
					};

					HttpHelper.uploadMultipart(code, session, reqParams, handler);
				}else {
					if (code != 122) {
						return;
					}
					pendingSessions.remove(session);
					SessionManager.getInstance().deleteSession(session);
					enqueue(code);
				}
			}else{
				failCount++;
				enqueue(code);
			}
		} catch (Exception e) {

			// A socket error is retried through the queue after its counter is raised. Any other
			// error stops the service when the SDK is inactive. Both kinds are reported.
			if (e instanceof SocketException){
				if (code == 122){
					sessionRetries++;
				}else{
					failCount++;
				}
				enqueue(code);
			}else{
				if (!Draveza2.isActive()){
					context.stopService(new Intent(context, DravezaService.class));
				}
			}

			ErrorReporter.reportError("requestSession2", e);
		}
	}

	/**
	 * Uses the active session only. With uploads disabled nothing is sent, and the service stops
	 * if the SDK is inactive. Exceptions, including a null settings, are reported.
	 */
	private void processSession(final int code){
		try{
			if (settings.isUploadEnabled()) {
				uploadSession(code, SessionManager.getInstance().getActiveSession());
			} else {
				if (!Draveza2.isActive()) {
					context.stopService(new Intent(context, DravezaService.class));
				}
			}
		}catch (Exception e){
			ErrorReporter.reportError("processSession", e);
		}
	}

	/**
	 * Resends finished sessions one per event. Each success or skipped file re-queues 122, so the
	 * list drains through the queue one entry at a time.
	 */
	private void resendSessions(final int code){

		try {
			// The list is loaded once and kept. initSetting sets it back to null, so the next call
			// reloads it.
			if (pendingSessions == null) {
				pendingSessions = SessionManager.getInstance().getFinishedSessions();
			}

			if (pendingSessions.isEmpty()) {
				return;
			}

			final Session2 session = pendingSessions.get(0);
			final File file = session.getSessionFile();
			// A missing or empty file cannot be sent, so the session is deleted and the next one
			// is tried right away.
			if (file == null || !file.exists() || file.length() <= 0) {
				pendingSessions.remove(session);
				SessionManager.getInstance().deleteSession(session);
				enqueue(code);
				return;
			}

			MultipartParams reqParams = new MultipartParams();
			reqParams.put("f", file);
			reqParams.put("d", JsonBuilder.buildSessionCloseJson(context, session, settings.getUploadOption()).toString());

			JsonResponseHandler handler = new JsonResponseHandler() {

				@Override
				public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject object) {
					Settings2.getInstance().log(Settings2.TAG_NETWORK, String.format(Settings2.MSG_SESSION_SENT, session.getSequence()));
					try {
						// Removing the head before re-queueing makes the next event send the
						// following session.
						pendingSessions.remove(session);
						enqueue(code);
						SessionManager.getInstance().deleteSession(session);
					} catch (Exception e) {
						if (!Draveza2.isActive()) {
							context.stopService(new Intent(context, DravezaService.class));
						}
					}
				}

				@Override
				public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
					try {
						ErrorReporter.sendFailure(statusCode, "requestSession");
						sleepThread.sleep(5000);
						// The failed session stays at the head of the list and is tried again on
						// the next 122 event.
						sessionRetries++;
						enqueue(code);
					} catch (Exception e) {
						ErrorReporter.reportError("requestSeessionOpen3", e);
					}
				}
			};

			HttpHelper.uploadMultipart(code, session, reqParams, handler);

		}catch (Exception e){
			ErrorReporter.reportError("requestResendSession", e);
		}
	}

	/**
	 * Posts the session open JSON to the screen info URL and hands the returned screen and object
	 * lists to the tracker.
	 */
	private void fetchScreenshotInfo(final int code){
		try{

			Session2 activeSession = SessionManager.getInstance().getActiveSession();
			StringEntity jsonEntity = new StringEntity(JsonBuilder.buildSessionOpenJson(activeSession).toString(), "UTF-8");

			HttpHelper.postJsonToDefaultUrl(code, context,
					activeSession.getApi(), jsonEntity, new JsonResponseHandler() {

						@Override
						public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
						    ErrorReporter.sendFailure(statusCode, "requestScreenshotInfo");
						}

						@Override
						public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject object) {
							try {
								// Unless send type slot 2 is 3, the reply must contain integer
								// method and take fields. A missing field throws JSONException,
								// which is reported and leaves the tracker unchanged.
								if (settings.getSendType(2) != 3) {
									int method = object.getInt("method");
									int take = object.getInt("take");

									ArrayList<ScreenInfo> screenList = JsonBuilder.parseScreenList(object);
									ArrayList<ObjectInfo> objectList = JsonBuilder.parseScreenObjectList(object);
                                    ScreenTracker.getInstance().applyConfig(method, take, screenList, objectList);
								}else{
									// With slot 2 at 3, only the shot lists are stored, and method
									// and take are not read.
									ArrayList<ScreenInfo> screenList = JsonBuilder.parseScreenList(object);
									ArrayList<ObjectInfo> objectList = JsonBuilder.parseScreenObjectList(object);
                                    ScreenTracker.getInstance().setShotLists(screenList, objectList);
								}
							} catch (Exception e) {
                                ErrorReporter.reportError("requestScreenshotInfo", e);
							}
						}
					});

		}catch (Exception e){
			ErrorReporter.reportError("requestScreenshotInfo2", e);
		}
	}

	/**
	 * Uploads the app icon only if its file exists. Success is reported to Settings2, and a
	 * failure goes to ErrorReporter without a retry.
	 */
	private void uploadAppIcon(final int code){
		try{

			Session2 activeSession = SessionManager.getInstance().getActiveSession();
			File appIconFile = Settings2.getInstance().getAppIconFile();
			if (appIconFile != null && appIconFile.exists()) {

				MultipartParams reqParams = new MultipartParams();
				reqParams.put("d", JsonBuilder.buildAppIconJson().toString());
				reqParams.put("f", appIconFile);

				JsonResponseHandler handler = new JsonResponseHandler() {

					@Override
					public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
						ErrorReporter.sendFailure(statusCode, "uploadAppIcon");
					}

					@Override
					public void onJsonObjectResponse(int statusCode, Header[] headers, JSONObject response) {
						Settings2.getInstance().onAppIconUploaded();
					}
				};

				HttpHelper.uploadMultipart(code, activeSession, reqParams, handler);

			}
		}catch (Exception e){
			ErrorReporter.reportError("uploadAppIcon", e);
		}
	}

	/**
	 * Entry point for producers. The event goes to the tail of the queue, and run() handles events
	 * in order.
	 */
	public void enqueue(Event event) {
		eventQueue.add(event);
	}

	/**
	 * Resets the retry counters, the queue and the transport settings.
	 */
	public void initSetting(boolean closeOnError) {
		try {
			sessionRetries = 0;
			failCount = 0;
			closeServiceOnError = closeOnError;
			// Clearing the list makes the next code 122 reload the finished sessions from
			// SessionManager.
			pendingSessions = null;

			if (eventQueue != null) {
				eventQueue.clear();
			}

			if (sleepThread != null) {
				sleepThread.interrupt();
			}

			// The stored setting is reset and saved before use. If none is stored, settings
			// becomes null and canProcessEvent lets every event through.
			TransportSetting setting = Settings2.getInstance().getTransportSetting();
			if (setting != null) {
				setting.reset();
				setting.save();
			}
			settings = setting;
		} catch (Exception e) {
                    ErrorReporter.reportError("initSetting", e);
        }
	}

	private ArrayList<Session2> pendingSessions;

	/**
	 * Blocks on the queue forever. The only way out is an exception, after which the queue is
	 * cleared and the service is stopped if closeServiceOnError is set.
	 */
	@Override
    public void run() {
        super.run();

		try {
			// Prepares a Looper on this thread once, before the loop starts.
			Looper.prepare();
			while (true) {
				// block
				Event event = eventQueue.take();

				// The network type is read fresh for every event.
				if (!canProcessEvent(event,
                        ConvertUtils.getNetworkType(context))){
					continue;
				}

				// Codes without a case here, such as 126, are taken off the queue and ignored.
				switch (event.getCode()) {

					// session open
					case 120:{
						openSession(event.getCode());
						break;
					}
					// session close
					case 121:{
						processSession(event.getCode());
						break;
					}
					// resend stored sessions
					case 122:{
						resendSessions(event.getCode());
						break;
					}
					// force close of a session
					case 123:{
						// Codes that carry a payload are skipped silently when the payload is null
						// or of the wrong type.
						if (event.getPayload() instanceof Session2) {
							forceCloseSession(event.getCode(), (Session2) event.getPayload());
						}
						break;
					}
					// screenshot info
					case 124:{
						fetchScreenshotInfo(event.getCode());
						break;
					}
					case 125: {
						if (event.getPayload() instanceof ScreenInfo) {
							uploadScreenShot(event.getCode(), (ScreenInfo)event.getPayload());
						}
						break;
					}
					case 127: {
						if (event.getPayload() instanceof ObjectInfo) {
							uploadObjectScreenShot(event.getCode(), (ObjectInfo)event.getPayload());
						}
						break;
					}
					// app icon
					case 128: {
						uploadAppIcon(event.getCode());
						break;
					}
					case 129: {
						if (event.getPayload() instanceof ScreenSession) {
							uploadScrollScreenShots(event.getCode(), (ScreenSession)event.getPayload());
						}
						break;
					}
				}
			}
		} catch (final Exception e) {
			eventQueue.clear();
			ErrorReporter.reportError("network run", e);
			if (closeServiceOnError) {
				context.stopService(new Intent(context, DravezaService.class));
			}
		}
    }

}
