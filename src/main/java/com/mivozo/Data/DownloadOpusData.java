/*
 * Groups one work's download state: identity, author, cover, status, task counts, percentage, and
 * its list of chapter downloads. It crosses processes as a Parcelable, but only nine fields go
 * into the Parcel. imageUrl, contList and isnew are not written, so after a round trip they come
 * back as null, null and false. getContList makes an empty list on demand, so callers always get a
 * list.
 */
package com.mivozo.Data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.DownloadOpusDataCreator;

/**
 * 采用Parcle传递数据
 */
public class DownloadOpusData implements Parcelable {
	private int opusID;  // 作品id
	private String autorName;   // 作者名
	private String opusName;  // 作品名
	private int ctype; // 作品类别

	private String imagepath;  // 封面路径
	private String imageUrl; // 封面地址
	
	private int status;    // 作品状态
	private int tasknum;   // 下载任务总数
	private int taskTotalSize; // 某作品下载任务总数
	private double percentage;  // 下载百分比
	private ArrayList<DownloadContData> contList;  // 下载内容的队列
	private boolean isnew =false;//是否查看过

	public DownloadOpusData(){
		
	}
	
	/**
	 * Reads in the same order writeToParcel writes: opusID, autorName, opusName, ctype, imagepath,
	 * status, tasknum, taskTotalSize, percentage. Any change must be made in both methods.
	 */
	public DownloadOpusData(Parcel data){
		this.opusID = data.readInt();
		this.autorName = data.readString();
		this.opusName = data.readString();
		this.ctype = data.readInt();
		this.imagepath = data.readString();
		this.status = data.readInt();
		this.tasknum = data.readInt();
		this.taskTotalSize = data.readInt();
		this.percentage = data.readDouble();
	}
	
	public int getOpusID() {
		return opusID;
	}

	public void setOpusID(int opusID) {
		this.opusID = opusID;
	}

	public String getAutorName() {
		return autorName;
	}

	public void setAutorName(String autorName) {
		this.autorName = autorName;
	}

	public String getOpusName() {
		return opusName;
	}

	public void setOpusName(String opusName) {
		this.opusName = opusName;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	/**
	 * Reads the status field despite the spelling of the method name.
	 */
	public int getStaue() {
		return status;
	}

	public void setStaue(int status) {
		this.status = status;
	}

	public int getTasknum() {
		return tasknum;
	}

	public void setTasknum(int tasknum) {
		this.tasknum = tasknum;
	}

	public int getTaskTotalSize() {
		return taskTotalSize;
	}

	public void setTaskTotalSize(int taskTotalSize) {
		this.taskTotalSize = taskTotalSize;
	}

	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage) {
		this.percentage = percentage;
	}

	/**
	 * Creates and keeps an empty list when none is set, so the caller can add to the returned list
	 * and the change stays in this object. setContList(null) just brings back this lazy path.
	 */
	public ArrayList<DownloadContData> getContList() {
		if (contList == null) {
			contList = new ArrayList<DownloadContData>();
		}
		return contList;
	}

	public void setContList(ArrayList<DownloadContData> contList) {
		this.contList = contList;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isIsnew() {
		return isnew;
	}

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	/**
	 * Returns the same CREATOR object Android finds by field name.
	 */
	public static Parcelable.Creator<DownloadOpusData> getCreator() {
		return CREATOR;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is unused; writes only the nine fields the Parcel constructor reads back.
	 */
	@Override
	public void writeToParcel(Parcel data, int flags) {
		data.writeInt(this.opusID);
		data.writeString(this.autorName);
		data.writeString(this.opusName);
		data.writeInt(this.ctype);
		data.writeString(this.imagepath);
		data.writeInt(this.status);
		data.writeInt(this.tasknum);
		data.writeInt(this.taskTotalSize);
		data.writeDouble(this.percentage);
	}

	public static final Parcelable.Creator<DownloadOpusData> CREATOR = new DownloadOpusDataCreator();
}
