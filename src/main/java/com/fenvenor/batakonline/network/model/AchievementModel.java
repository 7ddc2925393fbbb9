/*
 * Serializable achievement record with title, subtitle, step progress, an XP reward, a repeat
 * flag, an id and two drawable resource ids. getDrawableId picks the active drawable when the
 * achievement is unlocked and the passive one otherwise. Title, subtitle, current step and both
 * drawables have setters, while id, total step, XP, canRepeat and isUnlock can only be read.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

public class AchievementModel implements Serializable{

	private String title;

	private String subtitle;

	private int currentStep;
	private int totalStep;

	private boolean canRepeat;
	private int xp;

	private int drawableActiveId;
	private boolean isUnlock;
	private int drawablePassiveId;
	private int id;

	public int getId() {
		return id;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public int getTotalStep() {
		return totalStep;
	}

	public boolean isCanRepeat() {
		return canRepeat;
	}

	public int getXP() {
		return xp;
	}

	public boolean isUnlock() {
		return isUnlock;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDrawableActiveId(int drawableActiveId) {
		this.drawableActiveId = drawableActiveId;
	}

	public void setDrawablePassiveId(int drawablePassiveId) {
		this.drawablePassiveId = drawablePassiveId;
	}

	/**
	 * With no setter for isUnlock in this class, a newly constructed model keeps it false and
	 * returns the passive drawable.
	 */
	public int getDrawableId(){
		if(isUnlock){
			return drawableActiveId;
		}else {
			return drawablePassiveId;
		}
	}

	public int getDrawableActiveId() {
		return drawableActiveId;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}
}
