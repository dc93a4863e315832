package com.tencent.mm;

public final class BuildConfig {
}
