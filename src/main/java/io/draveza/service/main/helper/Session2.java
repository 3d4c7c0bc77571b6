/*
 * Serializable record of one capture session, kept in its own numbered directory. i.txt holds the
 * serialized object, af.txt the action events written through EventFileWriter, si.txt the
 * scroll-name list, and af.gz a compressed copy of af.txt. createSession builds and saves a new
 * session, restoreSession deserializes one and remaps its state, and startSession saves state 1.
 * Most getters return device and app details copied from Settings2 at creation, while a few read
 * Settings2 at call time.
 */
package io.draveza.service.main.helper;

import android.content.Context;
import android.os.SystemClock;

import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ApiKeyManager;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.model.RecordInfo;
import io.draveza.service.main.key.IDravezaAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public class Session2 implements Serializable {

    private File sessionDir;
    private File dataFile;
    private File actionDataFile;
    private File snapshotFile;

    private int sessionId;
    /**
     * Set to 0 by createSession and 1 by startSession; loadSession turns a stored value into 2, 3
     * or 4.
     */
    private int state;
    private boolean sent = false;
    private long startTime;

    /**
     * Transient, so it is not written to i.txt; loadSession rebuilds it from the directory.
     */
    transient EventFileWriter actionFile;

    private boolean finished = false;
    private String sessionUuid;
    private String appKey;
    private String deviceId;
    private String userId;

    private IDravezaAPI api;
    private long elapsedStart;
    private int viewportWidth = -1;
    private String deviceModel = "";
    private int sdkVersionCode = -1;
    private String sdkVersionName = "";
    private long startTimeMillis;
    private int networkType;


    /**
     * Any existing directory for this id is deleted first, so reusing an id discards its old
     * files. Exceptions here are swallowed without being reported.
     */
    public static Session2 createSession(Context context, File root, int id) {
        Session2 session = null;
        try {

            File dir = new File(root, String.valueOf(id));
            if (dir.exists()) {
                ConvertUtils.deleteRecursive(dir);
            }

            dir.mkdir();

            session = new Session2();

            session.sessionDir = dir;
            session.dataFile = new File(session.sessionDir, "i.txt");
            session.actionDataFile = new File(dir, "af.txt");
            session.snapshotFile = new File(dir, "si.txt");
            session.actionFile = new EventFileWriter(session.actionDataFile);

            session.sessionId = id;
            session.state = 0;
            session.startTime = System.currentTimeMillis();
            session.elapsedStart = SystemClock.elapsedRealtime();
            session.startTimeMillis = System.currentTimeMillis();
            // 32 hex characters: a random UUID with its hyphens removed.
            session.sessionUuid = UUID.randomUUID().toString().replace("-", "");

            session.api = Settings2.getInstance().api;
            session.viewportWidth = Settings2.getInstance().viewportWidth;
            session.deviceModel = Settings2.getInstance().deviceModel;
            session.sdkVersionCode = 1150;
            session.sdkVersionName = "1.1.5";
            session.appKey = Settings2.getInstance().appKey;
            session.userId = Settings2.getInstance().userId;
            session.deviceId = Settings2.getInstance().deviceId;
            session.networkType = ConvertUtils.getNetworkType(context);
            // Saved last, so i.txt contains every field set above.
            session.saveSession();

        } catch (Exception ignore) {
        }
        return session;
    }

    /**
     * Only i.txt is read. sessionDir and dataFile come from the stored object, while the af.txt
     * and si.txt references and the writer are rebuilt from dir. Returns null on any failure.
     */
    private static Session2 loadSession(File dir) {
        Session2 session = null;
        FileInputStream fileInput = null;

        try {
            File dataFile = new File(dir, "i.txt");
            fileInput = new FileInputStream(dataFile);
            ObjectInputStream objectInput = new ObjectInputStream(fileInput);

            Object object = objectInput.readObject();
            if (object instanceof Session2) {
                session = (Session2) object;
                session.actionDataFile = new File(dir, "af.txt");
                session.actionFile = new EventFileWriter(session.actionDataFile);
                session.snapshotFile = new File(dir, "si.txt");

                objectInput.close();

                // Derive the restored session's state from the saved state and network type.
                if (session.state == 1) {
                    // A started session (1) becomes 2. An unstarted one (0) becomes 4 for network
                    // types 2, 3 or 20, and 3 otherwise. Any other stored value also becomes 3.
                    session.state = 2;
                } else if (session.state == 0 && (session.networkType == 2 || session.networkType == 3 || session.networkType == 20)) {
                    session.state = 4;
                } else {
                    session.state = 3;
                }
            }

            fileInput.close();
            objectInput.close();
        } catch (Exception e) {

        } finally {
            try {
                if (fileInput != null) {
                    fileInput.close();
                }
            } catch (Exception e) {
            }
        }

        return session;
    }

    /**
     * Returns null when the directory is missing or cannot be loaded.
     */
    public static Session2 restoreSession(File root, int id) {
        Session2 session = null;
        try {
            File dir = new File(root, String.valueOf(id));
            if (dir.exists()) {
                session = loadSession(dir);
            }
        } catch (Exception e) {
        }

        return session;
    }

    /**
     * Replaces i.txt with the whole object. Call it again after changing a saved field, as
     * startSession does.
     */
    private void saveSession() {
        try {
            OutputStream fileOutput = new FileOutputStream(this.dataFile);
            ObjectOutputStream objectOutput = new ObjectOutputStream(fileOutput);
            objectOutput.writeObject(this);
            objectOutput.close();
            fileOutput.close();
        } catch (Exception e) {
            ErrorReporter.reportError("saveSessionData", e);
        }

    }

    /**
     * Reads ApiKeyManager's current record info; nothing is stored on the session.
     */
    public RecordInfo getUploader() {
        return ApiKeyManager.getInstance().getRecordInfo();
    }

    /**
     * Saved straight away, so a later restore of this session gives state 2.
     */
    public void startSession(long startTime) {
        this.startTime = startTime;
        this.state = 1;
        this.saveSession();
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Copies af.txt into af.gz through GZIP in 4096-byte chunks, writing only the bytes read each
     * time. Nothing is produced when af.txt is missing or empty. If the copy fails partway, the
     * partial af.gz is deleted; the finally block closes the streams on every path.
     */
    public void createGzipFile() {
        FileInputStream input = null;
        GZIPOutputStream output = null;
        FileOutputStream fileOutput = null;

        try {
            File actionData = this.getActionFile().getFile();
            if (actionData != null && actionData.length() > 0L) {

                File gzipFile = new File(this.sessionDir, "af.gz");

                try {

                    input = new FileInputStream(actionData);
                    fileOutput = new FileOutputStream(gzipFile);
                    output = new GZIPOutputStream(fileOutput);

                    byte[] buffer = new byte[4096];


                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            input.close();
                            output.finish();
                            output.close();
                            break;
                        }

                        builder.append(buffer);
                        output.write(buffer, 0, read);
                    }

                } catch (Exception e) {
                    ErrorReporter.reportError("createGzipFile", e);
                    gzipFile.delete();
                }

            }
        } catch (Exception e) {
            ErrorReporter.reportError("createGzipFile", e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();

                }
            } catch (Exception e) {
            }
            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean hasGzipFile() {
        File gzipFile = new File(this.sessionDir, "af.gz");
        return gzipFile.exists();
    }

    /**
     * An existing non-empty af.gz is returned as is; otherwise it is rebuilt. The returned File
     * may not exist when af.txt was empty, and null is returned only if something throws.
     */
    public File getGzipFile() {
        try {
            File gzipFile = new File(this.sessionDir, "af.gz");
            if (gzipFile.exists() & gzipFile.length() > 0L) {
                return gzipFile;
            }

            this.createGzipFile();
            File created = new File(this.sessionDir, "af.gz");
            return created;
        } catch (Exception e) {
            return null;
        }
    }

    public File getSessionDir() {
        return sessionDir;
    }

    public int getSessionId() {
        return sessionId;
    }

    public EventFileWriter getActionFile() {
        return actionFile;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getState() {
        return state;
    }

    public boolean isSent() {
        return sent;
    }

    public String getSessionUuid() {
        return sessionUuid;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public IDravezaAPI getApi() {
        return api;
    }

    public long getElapsedStart() {
        return elapsedStart;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public int getNetworkType() {
        return networkType;
    }

    public File getSnapshotFile() {
        return snapshotFile;
    }

    public RecordInfo getRecordInfo() {
        return getUploader();
    }

    public String getUniqueId() {
        return sessionUuid;
    }

    /**
     * The session's number on this install; 1 for its first session.
     */
    public int getSessionNumber() {
        return sessionId;
    }

    /**
     * getSessionNumber, getSequence and getIndex all return sessionId.
     */
    public int getSequence() {
        return sessionId;
    }

    public int getIndex() {
        return sessionId;
    }

    /**
     * The scroll names file (si.txt).
     */
    public File getSessionKey() {
        return snapshotFile;
    }

    /**
     * The upload file: af.txt compressed to af.gz.
     */
    public File getSessionFile() {
        return getGzipFile();
    }

    /**
     * Returns the same flag as isSent.
     */
    public boolean isClosed() {
        return sent;
    }

    /**
     * The session's length in ms, to the last write of its action file.
     */
    public long getCloseValue() {
        // Example: startTimeMillis 1000 and af.txt last written at 61000 give 60000. Without
        // af.txt the current time is used, and a negative difference becomes 0.
        long end = actionDataFile != null && actionDataFile.exists() ? actionDataFile.lastModified() : System.currentTimeMillis();
        return Math.max(0L, end - startTimeMillis);
    }

    /**
     * Read from Settings2 at call time, unlike deviceModel, which was copied at creation.
     */
    public String getAppName() {
        return Settings2.getInstance().appName;
    }

    public String getAppVersion() {
        return Settings2.getInstance().version;
    }

    public String getSdkVersion() {
        return sdkVersionName;
    }

    public String getSdkType() {
        return "android";
    }

    /**
     * The default locale at call time, not when the session was recorded.
     */
    public String getLocation() {
        return java.util.Locale.getDefault().toString();
    }

    public String getReferrer() {
        return Settings2.getInstance().campaign;
    }

    /**
     * The device id the session was opened on.
     */
    public String getEtc() {
        return deviceId;
    }

    /**
     * The network type when the session was created (ConvertUtils.getNetworkType).
     */
    public int getBye() {
        return networkType;
    }
}
