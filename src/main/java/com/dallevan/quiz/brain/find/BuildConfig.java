package com.dallevan.quiz.brain.find;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dallevan.quiz.brain.find";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "brainFind";

  public static final int VERSION_CODE = 155;

  public static final String VERSION_NAME = "3.16.4";
}
