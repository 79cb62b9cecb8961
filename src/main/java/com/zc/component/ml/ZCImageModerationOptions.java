/*
 * getInstance gives an empty instance and setAnalyseMode returns it, so both chain in one
 * expression.
 */
package com.zc.component.ml;

/**
 * This class holds the analyse mode of image moderation
 */
public class ZCImageModerationOptions
{
	private ZCAnalyseMode analyseMode;

	public ZCAnalyseMode getAnalyseMode() {
		return analyseMode;
	}

	public ZCImageModerationOptions setAnalyseMode(ZCAnalyseMode analyseMode) {
		this.analyseMode = analyseMode;
		return this;
	}

	private ZCImageModerationOptions() {
	}

	public static ZCImageModerationOptions getInstance(){
		return new ZCImageModerationOptions();
	}
}
