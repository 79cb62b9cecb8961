/*
 * getInstance gives an instance with nothing set, and each setter returns this, so calls chain, as
 * in getInstance().setAnalyseMode(ADVANCED).setAgeNeeded(true). The attributes are Boolean
 * objects, so an unset one stays null, which is distinct from false; the test shows an explicit
 * false reaches the form as "false".
 */
package com.zc.component.ml;

/**
 * This class holds the analyse mode of face analytics and the attributes asked for; a null value
 * is not sent
 */
public class ZCFaceAnalyticsOptions
{
	private ZCAnalyseMode analyseMode;
	private Boolean ageNeeded;
	private Boolean emotionNeeded;
	private Boolean genderNeeded;

	public ZCAnalyseMode getAnalyseMode() {
		return analyseMode;
	}

	public ZCFaceAnalyticsOptions setAnalyseMode(ZCAnalyseMode analyseMode) {
		this.analyseMode = analyseMode;
		return this;
	}

	public Boolean getAgeNeeded() {
		return ageNeeded;
	}

	public ZCFaceAnalyticsOptions setAgeNeeded(Boolean ageNeeded) {
		this.ageNeeded = ageNeeded;
		return this;
	}

	public Boolean getEmotionNeeded() {
		return emotionNeeded;
	}

	public ZCFaceAnalyticsOptions setEmotionNeeded(Boolean emotionNeeded) {
		this.emotionNeeded = emotionNeeded;
		return this;
	}

	public Boolean getGenderNeeded() {
		return genderNeeded;
	}

	public ZCFaceAnalyticsOptions setGenderNeeded(Boolean genderNeeded) {
		this.genderNeeded = genderNeeded;
		return this;
	}

	private ZCFaceAnalyticsOptions() {
	}

	public static ZCFaceAnalyticsOptions getInstance(){
		return new ZCFaceAnalyticsOptions();
	}
}
