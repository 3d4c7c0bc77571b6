package io.draveza.service.main.service.buffer;

import android.os.Build;

import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.event.TouchEvent;
import io.draveza.service.main.helper.Session2;
import io.draveza.service.main.helper.SessionManager;
import io.draveza.service.main.model.ActionEvent;
import io.draveza.service.main.model.ObjectInfo;
import io.draveza.service.main.model.ScreenInfo;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the newest actions in memory keyed by action id, so the TreeMap always iterates and evicts
 * in ascending id order. Older actions go to the active session's action file. The methods that
 * touch the map are synchronized, because the WebView's script bridge adds actions from its own
 * thread.
 */
public class ActionBuffer {
  private TreeMap<Long, ActionEvent> actions;

  /**
   * Highest id passed to addAction. quitAndFlush gives its closing event lastId + 1 so
   * it sorts after every buffered action.
   */
  private long lastId;

  public static ActionBuffer getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public synchronized void deleteAction(long uniqueId, boolean isActionId) {
    try {
      if (actions != null) {
        if (isActionId) {
          if (actions.containsKey(uniqueId)) {
            actions.remove(uniqueId);
          }
        } else {
          for (ActionEvent actionEvent : actions.values()) {
            if (actionEvent.getObjectInfo() != null && actionEvent.getObjectInfo().getObjectId() == uniqueId) {
              actions.remove(actionEvent.getActionId());
              // Leaving the loop right after the removal keeps the iterator from failing on the
              // changed map. Only the first action with a matching object id is removed.
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      ErrorReporter.reportError("deleteActionBuffer", e);
    }
  }

  /**
   * Needs initialize first: this method has no null check, so calling it earlier throws and the
   * error is reported.
   */
  public synchronized void addTouchAction(TouchEvent touch, ObjectInfo objectInfo) {
    try {
      if (actions.containsKey(touch.getId())) {
        ActionEvent actionEvent = actions.get(touch.getId());
        // A merging action of type 8193 that now gets object info is retyped to 8192. A separate
        // action is then added from the touch with its original type.
        if (actionEvent.isMerging() && objectInfo != null && actionEvent.getType() == 8193) {
          actionEvent.setType(8192);
          touch.setType(8192);
          touch.setType(touch.getOriginalType());
          addAction(new ActionEvent(objectInfo, touch));
        } else if (objectInfo != null) {
          actions.get(touch.getId()).merge(touch, objectInfo);
        } else {
          actions.get(touch.getId()).updateTouch(touch);
        }
      } else {
        addAction(new ActionEvent(touch));
      }
    } catch (Exception e) {
      ErrorReporter.reportError("touchAction", e);
    }
  }

  public synchronized void addAction(ActionEvent item) {
    try {
      // Set before the add, even when the map is null or the add fails.
      lastId = Math.max(lastId, item.getActionId());
      if (actions != null) {
        // only a few actions stay in memory, the oldest one goes to the session file
        if (actions.size() > 10 && !actions.containsKey(item.getActionId())) {
          if (Build.VERSION.SDK_INT > 9) {
            writeAction(actions.pollFirstEntry().getValue());
          } else {
            ActionEvent trash = actions.get(actions.firstKey());
            writeAction(trash);
            actions.remove(trash.getActionId());
          }
        }

        actions.put(item.getActionId(), item);
      }
    } catch (Exception e) {
      if (item.getType() == 61440) {
        // errors while buffering an error report are not reported again
      } else {
        ErrorReporter.reportError("addActionBuffer", e);
      }
    }
  }

  public void ensureGzipFile(Session2 session) {
    try {
      if (!session.hasGzipFile()) {
        session.createGzipFile();
      }
    } catch (Exception e) {
      // nothing to do if something goes wrong
    }
  }

  /**
   * Only actions still in the buffer can be updated. Unknown ids and other item types are ignored.
   */
  public synchronized void updateAction(Object item, long actionId) {
    try {
      if (actions != null) {
        if (actions.containsKey(actionId)) {
          if (item instanceof TouchEvent) {
            actions.get(actionId).updateTouch((TouchEvent) item);
          } else if (item instanceof ScreenInfo) {
            actions.get(actionId).updateScreen((ScreenInfo) item);
          }
        }
      }
    } catch (Exception e) {
      ErrorReporter.reportError("updateActionBuffer3", e);
    }
  }

  /**
   * Buffers a new action, or replaces the buffered one with the same id.
   */
  public void updateAction(ActionEvent item) {
    addAction(item);
  }

  public synchronized void initialize() {
    actions = new TreeMap<>();
    Collections.synchronizedMap(actions);
    lastId = 0;
  }

  /**
   * Nothing is written when there is no active session or the session has no action file.
   */
  public void writeAction(ActionEvent item) {
    try {
      Session2 session = SessionManager.getInstance().getActiveSession();
      if (session != null && session.getActionFile() != null) {
        session.getActionFile().writeEvent(item);
      }
    } catch (Exception e) {
      ErrorReporter.reportError("writeActionToFile", e);
    }
  }

  /**
   * Order matters. The closing event is buffered first, so writeAll puts it on disk last, and the
   * gzip file is made only after everything is written.
   */
  public synchronized void quitAndFlush() {
    try {
      addAction(new ActionEvent(4097, lastId + 1));
      writeAll();

      SessionManager.getInstance().getActiveSession().createGzipFile();
    } catch (Exception e) {
      // nothing to do if something goes wrong
    }
  }

  public synchronized void writeAll() {
    try {
      if (actions != null) {
        // writeAction catches its own errors, so one failed write doesn't stop the rest. The map
        // is cleared either way.
        for (Map.Entry<Long, ActionEvent> entry : actions.entrySet()) {
          writeAction(entry.getValue());
        }
        actions.clear();
      }
    } catch (Exception e) {
      ErrorReporter.reportError("addActionBufferAll", e);
    }
  }

  /**
   * Holder class: the instance is created once, by class initialization, on the first getInstance
   * call.
   */
  private static class InstanceHolder {
    private static final ActionBuffer INSTANCE = new ActionBuffer();
  }
}
