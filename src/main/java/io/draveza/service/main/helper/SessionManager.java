/*
 * Singleton that owns the session directories under the app cache and the in-memory list of
 * Session2 objects. init must run first: it sets the cache and session roots, seeds the id counter
 * from ApiKeyManager and restores kept sessions from disk. createSession allocates the next id,
 * adds the session, keeps the list at five or fewer and marks that id active; the other lookups
 * search the list by id.
 */
package io.draveza.service.main.helper;

import android.content.Context;

import io.draveza.service.main.capture.ApiKeyManager;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.service.buffer.ActionBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class SessionManager {

    private static class SingletonHolder {
        private static final SessionManager INSTANCE = new SessionManager();
    }

    public static SessionManager getInstance() {
        return SessionManager.SingletonHolder.INSTANCE;
    }

    private File cacheRoot;
    private File sessionRoot;
    /**
     * Holds both restored and newly created sessions.
     */
    private ArrayList<Session2> sessions;
    /**
     * Highest id handed out, also stored through ApiKeyManager. getCurrentSession looks up this
     * id, while getActiveSession uses currentSessionId, which stays -1 until createSession
     * succeeds.
     */
    private int sessionCounter;
    private int currentSessionId = -1;
    private Context context;

    private SessionManager() {
    }

    public File getCacheRoot() {
        return this.cacheRoot;
    }

    /**
     * For each numeric subdirectory: an unreadable session has its directory deleted, a sent
     * session or one with no or empty action file is deleted, and the rest are kept with finished
     * set to false. Names that are not numbers are reported and left on disk.
     */
    private void loadSessions() {
        try {
            File[] files = this.sessionRoot.listFiles();
            File[] dirs = files;
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File dir = dirs[index];
                if (dir.isDirectory()) {
                    try {
                        try {
                            int sessionId = Integer.parseInt(dir.getName());
                            Session2 session = Session2.restoreSession(this.sessionRoot, sessionId);
                            if (session == null) {
                                this.deleteSessionDir(this.sessionRoot, sessionId);
                            } else if (!session.isSent()) {
                                File actionFile = session.getActionFile().getFile();
                                if (actionFile == null || !actionFile.exists() || actionFile.length() == 0L) {
                                    this.deleteSession(session);
                                    continue;
                                }

                                session.setFinished(false);
                                sessions.add(session);
                            } else {
                                this.deleteSession(session);
                            }
                        } catch (NumberFormatException e) {
                            ErrorReporter.reportError("getSessionList", e);
                        } catch (Exception e) {
                            ErrorReporter.reportError("getSessionList2", e);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getSessionList3", e);
        }

    }


    /**
     * Linear scan; returns null when no session has the id.
     */
    public Session2 getSessionById(int sessionId) {
        Session2 rsession = null;

        for (Session2 session : sessions) {
            if (session.getSessionId() == sessionId) {
                rsession = session;
                break;
            }
        }
        return rsession;
    }

    public void init(Context context) {
        try {
            this.context = context;

            this.cacheRoot = new File(context.getCacheDir(), "/io.draveza.cache/v1150");
            if (!this.cacheRoot.exists()) {
                this.cacheRoot.mkdirs();
            }

            this.sessionRoot = new File(this.cacheRoot, "/s_l");
            if (!this.sessionRoot.exists()) {
                this.sessionRoot.mkdirs();
            }


            // A new list on each call, so calling init again drops earlier sessions before
            // reloading.
            this.sessions = new ArrayList(6);
            this.sessionCounter = ApiKeyManager.getInstance().getLastSessionId();
            this.loadSessions();


        } catch (Exception e) {
        }
    }

    public void deleteSession(Session2 session) {
        if (session != null) {
            try {
                ConvertUtils.deleteRecursive(session.getSessionDir());
                sessions.remove(session);
            } catch (Exception e) {
                ErrorReporter.reportError("deleteSession", e);
            }

        }
    }

    public void deleteSessionDir(File root, int sessionId) {
        try {
            File dir = new File(root, String.valueOf(sessionId));
            if (dir.exists()) {
                ConvertUtils.deleteRecursive(dir);
                return;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("deleteSession", e);
        }

    }

    /**
     * Uses sessionCounter, not currentSessionId, so before any createSession it can return a
     * restored session whose id equals the last stored id.
     */
    public Session2 getCurrentSession() {
        Session2 session = this.getSessionById(this.sessionCounter);

        return session;
    }

    public Session2 createSession() {
        Session2 session = null;

        try {
            // Example: counter 3 with kept ids 4 and 7 becomes 4, then 8, so a new id never reuses
            // a kept directory.
            ++sessionCounter;
            if (!sessions.isEmpty()) {
                int maxId = 0;

                for (int i = 0; i < sessions.size(); ++i) {
                    if (maxId < sessions.get(i).getSessionId()) {
                        maxId = sessions.get(i).getSessionId();
                    }
                }

                if (maxId >= sessionCounter) {
                    sessionCounter = maxId + 1;
                }
            }

            currentSessionId = sessionCounter;

            session = Session2.createSession(context, this.sessionRoot, this.currentSessionId);
            if (session != null) {
                this.sessions.add(session);
                // Marked finished so that getFinishedSessions, which returns sessions whose flag
                // is false, leaves this one out.
                session.setFinished(true);
                ApiKeyManager.getInstance().setLastSessionId(currentSessionId);

                // Keep at most five sessions; drop the oldest one.
                if (sessions.size() > 5) {
                    Session2 oldest = sessions.get(0);
                    for (Session2 s : sessions) {
                        if (s.getSessionId() < oldest.getSessionId()) {
                            oldest = s;
                        }
                    }
                    deleteSession(oldest);
                    sessions.remove(oldest);
                }
            }
        } catch (Exception e) {
        }

        return session;
    }

    public Session2 getActiveSession() {
        return this.getSessionById(this.currentSessionId);
    }

    /**
     * Returns an empty list until an active id exists; otherwise it returns the sessions whose
     * finished flag is false, such as those restored at init.
     */
    public ArrayList<Session2> getFinishedSessions() {
        ArrayList list = new ArrayList();
        if (this.currentSessionId != -1) {
            Iterator iterator = this.sessions.iterator();

            while (iterator.hasNext()) {
                Session2 ss = (Session2) iterator.next();
                if (!ss.isFinished()) {
                    list.add(ss);
                }
            }
        }

        return list;
    }

    public int getActiveSessionId() {
        return this.currentSessionId;
    }

    public boolean hasActiveSession() {
        return this.currentSessionId != -1 && this.getActiveSession() != null;
    }

    /**
     * Looks up the session by sessionCounter and asks ActionBuffer to prepare its gzip file;
     * returns null when no session has that id.
     */
    public Session2 sendCurrentSession() {
        Session2 ss = getCurrentSession();
        if (ss != null) {
            ActionBuffer.getInstance().ensureGzipFile(ss);
            return ss;
        } else {
            return null;
        }
    }

}
