package com.gartedor.remote;

public final class BuildConfig {
}
