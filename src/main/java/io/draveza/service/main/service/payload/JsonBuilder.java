/*
 * Builds the single-letter-keyed JSON payloads that get uploaded, and parses server responses into
 * TransportSetting, ScreenInfo and ObjectInfo values. The public builders combine private
 * converters for device ("d"), app ("a"), screen ("s"), object ("o"), session and user ("u")
 * sections. Those converters read the Settings2 singleton and either the session passed in or
 * SessionManager's active session. Every method wraps its work in a catch-all that reports through
 * ErrorReporter under a tag. On failure it returns what it built so far, except the session-open
 * builders, which return null.
 */
package io.draveza.service.main.service.payload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import io.draveza.service.UserInfo;
import io.draveza.service.main.Settings2;
import io.draveza.service.main.capture.ConvertUtils;
import io.draveza.service.main.capture.ErrorReporter;
import io.draveza.service.main.model.RecordInfo;
import io.draveza.service.main.model.TransportSetting;
import io.draveza.service.main.model.ObjectInfo;
import io.draveza.service.main.model.ScreenInfo;
import io.draveza.service.main.model.Size;
import io.draveza.service.main.helper.ScrollTracker;
import io.draveza.service.main.helper.Session2;
import io.draveza.service.main.helper.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class JsonBuilder {

    /**
     * Holds only the device and app sections for the active session. If a step throws, the
     * returned object keeps the sections added before it.
     */
    public static JSONObject buildAppIconJson() {
        JSONObject appIconJson = new JSONObject();
        try {
            Session2 session = SessionManager.getInstance().getActiveSession();
            appIconJson.put("d", JsonBuilder.deviceInfoToJson());
            appIconJson.put("a", JsonBuilder.appInfoToJson(session));
        } catch (Exception e) {
            ErrorReporter.reportError("getAppIconUploadJson", e);
        }
        return appIconJson;
    }


    /**
     * Holds the same device and app sections as the icon payload, plus the given screen converted
     * under "s".
     */
    public static JSONObject buildScreenJson(ScreenInfo screenInfo) {
        JSONObject screenJson = new JSONObject();
        try{
            Session2 session = SessionManager.getInstance().getActiveSession();
            screenJson.put("d", JsonBuilder.deviceInfoToJson());
            screenJson.put("a", JsonBuilder.appInfoToJson(session));
            screenJson.put("s", JsonBuilder.screenInfoToJson(screenInfo));
        } catch (Exception e) {
            ErrorReporter.reportError("getScreenUploadJson", e);
        }
        return screenJson;
    }


    /**
     * The "s" section comes from the screen's base screen, not from screenInfo itself. Session
     * info is built with isSessionClose false, so record fields appear only when the session
     * number is 1. The object's upload type is written under "t".
     */
    public static JSONObject buildObjScreenJson(ScreenInfo screenInfo, ObjectInfo objectInfo) {
        JSONObject screenJson = new JSONObject();
        try{
            Session2 session = SessionManager.getInstance().getActiveSession();
            ScreenInfo screen = screenInfo.getBaseScreen();
            screenJson.put("d", JsonBuilder.deviceInfoToJson());
            screenJson.put("a", JsonBuilder.appInfoToJson(session));
            screenJson.put("s", JsonBuilder.screenInfoToJson(screen));
            screenJson.put("o", JsonBuilder.objectToJson(objectInfo));
            screenJson.put("i", JsonBuilder.sessionInfoToJson(session, false));
            screenJson.put("t", objectInfo.getUploadType());
        } catch (Exception e) {
            ErrorReporter.reportError("getObjScreenUploadJson", e);
        }
        return screenJson;
    }

    /**
     * Unlike the builders above, this returns null rather than a partial object when any put
     * fails.
     */
    public static JSONObject buildSessionOpenJson(Session2 currentSession) {
        try{
            JSONObject openJson = new JSONObject();
            openJson.put("d", JsonBuilder.deviceInfoToJson());
            openJson.put("a", JsonBuilder.appInfoToJson(currentSession));
            return openJson;
        }catch (Exception e) {
            ErrorReporter.reportError("getSessionOpenJson", e);
        }
        return null;

    }

    /**
     * closing is passed straight to sessionInfoToJson, where true forces the record fields in. The
     * user section "u" is added only when Settings2 holds user info, and userInfoToJson may still
     * leave it empty.
     */
    public static JSONObject buildFullSessionOpenJson(Session2 currentSession, boolean closing) {
        try {
            JSONObject openJson = new JSONObject();
            Settings2 settings = Settings2.getInstance();
            openJson.put("d", JsonBuilder.deviceInfoToJson());
            openJson.put("a", JsonBuilder.appInfoToJson(currentSession));
            openJson.put("s", JsonBuilder.sessionInfoToJson(currentSession, closing));
            UserInfo info = Settings2.getInstance().getUserInfo();
            if (info != null) {
                openJson.put("u", JsonBuilder.userInfoToJson(info));
            }

            if (!TextUtils.isEmpty(settings.campaign)) {
                JSONObject marketingJson = new JSONObject();
                marketingJson.put("t", settings.campaign);
                marketingJson.put("c", settings.campaign);
            }

            return openJson;
        } catch (Exception e) {
            ErrorReporter.reportError("getSessionOpenJson", e);
        }
        return null;
    }


    /**
     * Settings2 is refreshed from the context first, so the device section reflects current
     * values. The full open payload is then built with closing false and extended with close
     * fields. If that builder returns null, the first put throws, the error is reported, and null
     * is returned.
     */
    public static JSONObject buildSessionCloseJson(Context context, Session2 currentSession, String closeType) {
        JSONObject closeJson = null;

        try {
            Settings2.getInstance().refresh(context);

            closeJson = JsonBuilder.buildFullSessionOpenJson(currentSession, false);
            closeJson.put("w", currentSession.getCloseValue());
            closeJson.put("q", 0);
            closeJson.put("c", 0);
            // The network type is read from the context at the moment the close payload is built,
            // not when the session started.
            closeJson.put("n", ConvertUtils.getNetworkType(context));
            closeJson.put("r", closeType);

            JSONArray scrollArray = new JSONArray();

            // "m" is written only when scroll tracking is enabled and a list is obtained. An empty
            // list still writes an empty array.
            if (Settings2.getInstance().isScrollTrackingEnabled()) {
                List<String> scrollList;

                // the active session's scroll names are held in memory, others are loaded by session key
                int activeSessionId = SessionManager.getInstance().getActiveSessionId();
                // An active id of -1 means there is no active session, so the names are always
                // loaded by session key in that case, even if currentSession's number is also -1.
                if (activeSessionId != -1 &&
                        activeSessionId == currentSession.getSessionNumber()) {
                    scrollList = ScrollTracker.getInstance().getScrollNames();

                } else {
                    scrollList = ScrollTracker.getInstance().loadScrollNames(currentSession.getSessionKey());
                }

                if (scrollList != null) {
                    for (int i = 0; i < scrollList.size(); i++) {
                        scrollArray.put(scrollList.get(i));
                    }
                    closeJson.put("m", scrollArray);
                }
            }

        } catch (Exception e) {
            ErrorReporter.reportError("getSessionCloseJson", e);
        }
        return closeJson;
    }

    /**
     * startTime must be a SystemClock.elapsedRealtime() reading taken when the request was sent.
     * For example, syncTime 1000000 with a request sent at 5000 and parsed at 5400 gives a server
     * time of 1000200. A missing key returns null, or a setting with only the fields set before
     * the failure.
     */
    public static TransportSetting parseTransportSetting(long startTime, JSONObject response) {
        TransportSetting setting = null;

        try {
            long serverTime = response.getLong("syncTime");
            JSONObject parseTransport = response.getJSONObject("transportConst");
            setting = new TransportSetting(parseTransport.getInt("t"), parseTransport.getInt("v"));
            setting.setDomain(response.getJSONObject("transportMethod").getString("d"));
            // server time corrected by half of the request's round trip
            setting.setServerTime(serverTime + ((SystemClock.elapsedRealtime() - startTime) / 2));
        } catch (Exception e) {
            ErrorReporter.reportError("getServerSetting", e);
        }
        return setting;
    }


    /**
     * Each entry supplies an activity "a", an orientation "r" and an optional fragment "f". An
     * absent or JSON-null fragment becomes the empty string.
     */
    public static ArrayList<ScreenInfo> parseScreenList(JSONObject convertObject) {
        ArrayList<ScreenInfo> screenList = new ArrayList<>();
        try {
            JSONArray exceptView = convertObject.getJSONArray("screenList");
            for (int i = 0; i < exceptView.length(); i++) {
                JSONObject nameJson = exceptView.getJSONObject(i);
                String activityName = nameJson.getString("a");
                int orientation = nameJson.getInt("r");
                String fragmentName;
                boolean isExcept = false;

                if(!nameJson.isNull("f")) {
                    fragmentName = nameJson.getString("f");
                } else {
                    fragmentName = "";
                }

                // An entry is marked excepted when its activity name lacks the app's package name
                // and it has no fragment. With packageName "x.y", activity "p.q.Main" and no
                // fragment is excepted, but adding fragment "Detail" makes it not excepted.
                if(!activityName.contains(Settings2.getInstance().packageName) && fragmentName.length() == 0) {
                    isExcept = true;
                }
                // Parsed screens are created with type 0, so screenInfoToJson would not add bounds
                // for them.
                ScreenInfo screenInfo = new ScreenInfo(0, activityName, fragmentName, orientation, isExcept);
                screenList.add(screenInfo);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getServerScreenShot", e);
        }
        // If a bad entry throws, the screens parsed before it are still returned.
        return screenList;
    }


    /**
     * Each screen's objects are flattened into one list and tagged with the activity name, or with
     * "activity::fragment" (for example "Main::Detail") when "f" is present and non-null.
     */
    public static ArrayList<ObjectInfo> parseScreenObjectList(JSONObject convertObject) {
        ArrayList<ObjectInfo> objectList = new ArrayList<>();
        try {
            JSONArray screenObjectArray = convertObject.getJSONArray("screenObjectList");
            for (int i = 0; i < screenObjectArray.length(); i++) {
                JSONObject screenObject = screenObjectArray.getJSONObject(i);
                String activityName = screenObject.getString("a");
                if(!screenObject.isNull("f")) {
                    activityName = activityName + "::" + screenObject.getString("f");
                }
                // parseObjectList catches its own errors, so one malformed object array returns
                // only that screen's partial list and the loop continues.
                objectList.addAll(parseObjectList(activityName, screenObject));
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getServerScreenShot", e);
        }
        return objectList;
    }


    /**
     * Only the identifier "i" of each object is read. The other ObjectInfo fields are passed as
     * null or zero. A screen without "o" contributes an empty list.
     */
    private static ArrayList<ObjectInfo> parseObjectList(String screenName, JSONObject convertObject) {
        ArrayList<ObjectInfo> objectInfoList = new ArrayList<>();
        try {
            if(!convertObject.isNull("o")) {
                JSONArray objectArray = convertObject.getJSONArray("o");
                for (int i = 0; i < objectArray.length(); i++) {
                    JSONObject object = objectArray.getJSONObject(i);
                    String objectInfo = object.getString("i");
                    objectInfoList.add(new ObjectInfo(screenName, objectInfo, null, 0, 0, 0, 0));
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getObjectListToJson", e);
        }
        return objectInfoList;
    }
    /**
     * Each field is omitted when it is unset: a null or empty user id, or a gender, age or user
     * type of -1. A user with nothing set therefore gives an empty object.
     */
    private static JSONObject userInfoToJson(UserInfo userInfo) {
        JSONObject userInfoV2Json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                userInfoV2Json.put("i", userInfo.getUserId());
            }
            if (userInfo.getGender() != -1) {
                userInfoV2Json.put("g", userInfo.getGender());
            }
            if (userInfo.getAge() != -1) {
                userInfoV2Json.put("a", userInfo.getAge());
            }
            if(userInfo.getUserType() != -1) {
                userInfoV2Json.put("t", userInfo.getUserType());
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getUserInfo", e);
        }
        return userInfoV2Json;
    }

    /**
     * Iterates a HashMap, so the order of objects in the array follows the map's iteration order,
     * not insertion order.
     */
    private static JSONArray objectMapToJson(HashMap<String, ObjectInfo> objectMap)
    {
        JSONArray objects = new JSONArray();
        try
        {
            if(!objectMap.isEmpty())
            {
                for (Map.Entry<String, ObjectInfo> entry : objectMap.entrySet())
                {
                    objects.put(JsonBuilder.objectToJson(entry.getValue()));
                }
            }
        }
        catch (Exception e)
        {
            ErrorReporter.reportError("getObjectArrayToJson", e);
        }

        return objects;
    }


    /**
     * Writes the object's rectangle as a nested object, plus its type and index. A rectangle array
     * without four entries produces an empty "r".
     */
    private static JSONObject objectToJson(ObjectInfo objectInfo)
    {
        JSONObject objectInfoJson = new JSONObject();
        try
        {
            objectInfoJson.put("r", JsonBuilder.rectToJson(objectInfo.getRect()));
            objectInfoJson.put("t", objectInfo.getType());
            objectInfoJson.put("i", objectInfo.getIndex());
        }
        catch (Exception e)
        {
            ErrorReporter.reportError("getObjectToJson", e);
        }

        return objectInfoJson;
    }


    /**
     * The fragment and the object array are added only when non-empty. Bounds "b" and type "t" are
     * written only for type-1 screens, so other screen types carry no type key.
     */
    private static JSONObject screenInfoToJson(ScreenInfo screenInfo)
    {
        JSONObject screenInfoJson = new JSONObject();
        try
        {
            screenInfoJson.put("a", screenInfo.getActivityName());

            if(!TextUtils.isEmpty(screenInfo.getFragmentName())) {
                screenInfoJson.put("f", screenInfo.getFragmentName());
            }

            screenInfoJson.put("r", screenInfo.getOrientation());
            screenInfoJson.put("p", JsonBuilder.sizeToJson(screenInfo.getPhysicalSize()));

            if(!screenInfo.getObjects().isEmpty()) {
                screenInfoJson.put("o", JsonBuilder.objectMapToJson(screenInfo.getObjects()));
            }

            if(screenInfo.getType() == 1) {
                screenInfoJson.put("b", JsonBuilder.rectToJson(screenInfo.getRect()));
                screenInfoJson.put("t", screenInfo.getType());
            }
        }
        catch (Exception e)
        {
            ErrorReporter.reportError("getScreenInfoJson", e);
        }
        return screenInfoJson;
    }
    /**
     * A null session makes the first session getter throw inside the try. The API key is already
     * written by then, so the result holds only "a".
     */
    private static JSONObject appInfoToJson(Session2 session) {
        JSONObject appInfoJson = new JSONObject();

        Settings2 settings = Settings2.getInstance();
        try {
            appInfoJson.put("a", settings.config.getAPIKey());
            appInfoJson.put("c", session.getAppVersion());
            appInfoJson.put("n", session.getAppName());
            appInfoJson.put("s", session.getSdkVersion());
            appInfoJson.put("v", session.getSdkType());
        } catch (Exception e) {
            ErrorReporter.reportError("getJsAppInfo", e);
        }
        return appInfoJson;
    }


    /**
     * sizeJson is attached under "s" before it is filled. org.json stores the object reference, so
     * the width and height put afterwards still appear in the nested object. osName is written
     * under both "m" and "n", and "o" is always 1.
     */
    private static JSONObject deviceInfoToJson() {
        JSONObject deviceJson = new JSONObject();
        JSONObject sizeJson = new JSONObject();

        Settings2 settings = Settings2.getInstance();

        try {
            deviceJson.put("c", settings.manufacturer);
            deviceJson.put("b", settings.brand);
            deviceJson.put("i", settings.getModel());
            deviceJson.put("m", settings.osName);
            deviceJson.put("n", settings.osName);
            deviceJson.put("s", sizeJson);
            deviceJson.put("d", settings.density);
            deviceJson.put("o", 1);

            sizeJson.put("w", settings.screenWidth);
            sizeJson.put("h", settings.screenHeight);

        } catch (Exception e) {
            ErrorReporter.reportError("getJsDeviceInfo", e);
        }
        return deviceJson;
    }


    /**
     * The settings version goes under "v", next to the session's own fields.
     */
    private static JSONObject sessionInfoToJson(Session2 currentSession, boolean isSessionClose) {
        JSONObject sessionJson = new JSONObject();
        Settings2 settings = Settings2.getInstance();
        try {
            sessionJson.put("i", currentSession.getUniqueId());
            sessionJson.put("t", currentSession.getStartTime());
            sessionJson.put("v", settings.version);
            sessionJson.put("l", currentSession.getIndex());
            sessionJson.put("o", currentSession.getLocation());
            sessionJson.put("z", currentSession.getReferrer());
            sessionJson.put("c", currentSession.getSessionNumber());
            sessionJson.put("u", currentSession.getUserId());
            sessionJson.put("d", currentSession.getEtc());
            sessionJson.put("n", currentSession.getBye());

            // Record fields are added only for a closing payload or for the first session (number
            // 1), and only when record info exists and reports itself available.
            if (isSessionClose || currentSession.getSessionNumber() == 1) {
                RecordInfo recordInfo = currentSession.getRecordInfo();

                if (recordInfo != null && recordInfo.isAvailable()) {
                    sessionJson.put("r", recordInfo.getRecordId());
                    sessionJson.put("rt", recordInfo.getRecordCount());
                    sessionJson.put("lt", recordInfo.getRecordTime());
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getJsSessionInfo", e);
        }
        return sessionJson;
    }



    /**
     * Expects [left, top, width, height]. An array of any other length yields an empty object. A
     * null array throws, is reported, and also yields an empty object.
     */
    static private JSONObject rectToJson(int[] rectLocation) {
        JSONObject rectJson = new JSONObject();
        try {
            if(rectLocation.length == 4) {
                rectJson.put("l", rectLocation[0]);
                rectJson.put("t", rectLocation[1]);
                rectJson.put("w", rectLocation[2]);
                rectJson.put("h", rectLocation[3]);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("getRectToJson", e);
        }
        return rectJson;
    }

    /**
     * A null size throws on the first getter, and the empty object is returned after the error is
     * reported.
     */
    static private JSONObject sizeToJson(Size size) {
        JSONObject sizeJson = new JSONObject();
        try {
            sizeJson.put("w", size.getWidth());
            sizeJson.put("h", size.getHeight());
        } catch (Exception e) {
            ErrorReporter.reportError("getSizeToJson", e);
        }
        return sizeJson;
    }


}
