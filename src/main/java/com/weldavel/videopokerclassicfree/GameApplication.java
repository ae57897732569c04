package com.weldavel.videopokerclassicfree;

import app.chart.FontMetrics;

import android.app.Application;

public class GameApplication extends Application {

	/**
	 * Insert variables and objects here to be
	 * shared among the activity stack.
	 */
	public FontMetrics profileStore;
	public int selectedIndex;

	@Override
	public final void onCreate() {
		super.onCreate();
		// Built once per process, so every activity reaches the same store through
		// getApplication().
		this.profileStore = new FontMetrics(this);
	}
}
