package com.cytalor.stalkers;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
