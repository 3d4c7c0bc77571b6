package com.melvivio.comics.google;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.melvivio.comics.google";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "production";

  public static final int VERSION_CODE = 120;

  public static final String VERSION_NAME = "1.9.1";

  public static final String SERVER_SEA_LOGIN_URL = "http://server.example/";

  public static final String SERVER_SEA_URL = "http://server.example/api/application/";
}
