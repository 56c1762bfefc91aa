package com.raltevo;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
