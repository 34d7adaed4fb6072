/*
 * Groups an author with a LabelInfo, a BrandInfo and a list of GuessLoveInfo entries, each behind
 * a plain getter and setter that keep the m prefix in their names.
 */
package com.mivozo.mm2u.net.model;

import java.util.List;

/** The taste map shown after the guess game. */
public class TupuInfo {

	private String author;
	private LabelInfo mLabelInfo;
	private BrandInfo mBrandInfo;
	/**
	 * Starts null, so getmGuessLoveInfos returns null until a list is set.
	 */
	private List<GuessLoveInfo> mGuessLoveInfos;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public LabelInfo getmLabelInfo() {
		return mLabelInfo;
	}

	public void setmLabelInfo(LabelInfo mLabelInfo) {
		this.mLabelInfo = mLabelInfo;
	}

	public BrandInfo getmBrandInfo() {
		return mBrandInfo;
	}

	public void setmBrandInfo(BrandInfo mBrandInfo) {
		this.mBrandInfo = mBrandInfo;
	}

	public List<GuessLoveInfo> getmGuessLoveInfos() {
		return mGuessLoveInfos;
	}

	public void setmGuessLoveInfos(List<GuessLoveInfo> mGuessLoveInfos) {
		this.mGuessLoveInfos = mGuessLoveInfos;
	}
}
