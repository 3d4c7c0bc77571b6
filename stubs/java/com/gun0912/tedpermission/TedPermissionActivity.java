// Small replacement for TedPermission's 1.x API: the library's permission screen. The app names
// this class only (to exclude it from tracking); TedPermission.check does not start it.
package com.gun0912.tedpermission;

import android.app.Activity;

public class TedPermissionActivity extends Activity {
}
