/*
 * Describes one downloaded chapter and can cross process boundaries as a Parcelable. Values come
 * in four ways: field defaults, the all-fields constructor, a copy of another instance, or a
 * Parcel. writeToParcel writes the fields in the same order the Parcel constructor reads them and
 * logs what it wrote. CREATOR hands parcel reading to DownloadContDataCreator.
 */
package com.mivozo.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivozo.Log.PrintLog;

import unnamed.DownloadContDataCreator;

/**
 * 下载章节数据实体类
 */
public class DownloadContData implements Parcelable
{
	/**
	 * The ints and downSize start at -1 and the strings at null, so an instance made with the
	 * no-argument constructor reads as not yet filled in.
	 */
	private int ctype = -1;
	private int opusid = -1;
	private int contid = -1;
	private String contentName=null;//章节名
	private String fileSize=null;
	private long downSize=-1;//已下载大小
	private int status = -1;
	private String path=null;//存储路径
	private double progress = 0;//下载进度
	private int readPage=0;//最后阅读到的页数
	public DownloadContData() {
	}
	
	/**
	 * The downloaded size arrives as an int and is widened into the long field, so any size that
	 * fits in an int is stored exactly.
	 */
	public DownloadContData(int _opusfid,int _id, int ctype, String _downName, String _fileSize, int _downSize, int _status, String _path,int readPage,double progress){
		this.opusid = _opusfid;
		this.contid = _id;
		this.ctype = ctype;
		this.contentName = _downName;
		this.fileSize = _fileSize;
		this.downSize = _downSize;
		this.status = _status;
		this.path = _path;
		this.readPage=readPage;
		this.progress=progress;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them: opusid, contid, ctype,
	 * contentName, fileSize, downSize, status, path, readPage, progress. Adding a field or moving
	 * a read in only one of the two methods shifts every later value onto the wrong field.
	 */
	public DownloadContData(Parcel data) {
		this.opusid = data.readInt();
		this.contid = data.readInt();
		this.ctype = data.readInt();
		this.contentName = data.readString();
		this.fileSize = data.readString();
		this.downSize = data.readLong();
		this.status = data.readInt();
		this.path = data.readString();
		this.readPage = data.readInt();
		this.progress = data.readDouble();
		// Logs the restored identifiers, path and sizes at error level on every read.
		PrintLog.e("DownloadContData---->Read", "contid="+this.contid+ "--->opusid="+this.opusid+"---->contentName="+this.contentName+"--->path="+this.path + "---->downSize=" + this.downSize + "---->fileSize=" + this.fileSize);
	}

	/**
	 * Copies each field through the getters, so the copy has its own numbers and progress but
	 * points to the same String objects.
	 */
	public DownloadContData(DownloadContData _data) {
		this.opusid = _data.getOpusid();
		this.contid = _data.getContid();
		this.ctype = _data.getCtype();
		this.contentName = _data.getContentName();
		this.fileSize = _data.getFileSize();
		this.downSize = _data.getDownSize();
		this.status = _data.getStatus();
		this.path = _data.getPath();
		this.readPage = _data.getReadPage();
		this.progress = _data.getProgress();
	}

	public int getOpusid() {
		return opusid;
	}

	public void setOpusid(int opusid) {
		this.opusid = opusid;
	}

	public int getContid() {
		return contid;
	}

	public void setContid(int id) {
		this.contid = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String downName) {
		this.contentName = downName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize2) {
		this.fileSize = fileSize2;
	}

	public long getDownSize() {
		return downSize;
	}

	public void setDownSize(long downSize2) {
		this.downSize = downSize2;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	
	public int getReadPage() {
		return readPage;
	}

	public void setReadPage(int readPage) {
		this.readPage = readPage;
	}

	/**
	 * Returns 0, meaning the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored, so every field is written the same way whatever the caller's
	 * context.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(this.opusid);
		out.writeInt(this.contid);
		out.writeInt(this.ctype);
		out.writeString(contentName);
		out.writeString(fileSize);
		out.writeLong(downSize);
		out.writeInt(status);
		out.writeString(path);
		out.writeInt(this.readPage);
		out.writeDouble(progress);
		PrintLog.d("DownloadContData---->Write", "cid="+this.contid+ "--->opusid="+this.opusid+"---->contentName="+contentName+"--->path="+path);
	}

	/**
	 * Android looks up this public static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<DownloadContData> CREATOR = new DownloadContDataCreator();
}
