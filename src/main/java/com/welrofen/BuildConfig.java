package com.welrofen;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
