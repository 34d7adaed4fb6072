/*
 * Serializes a product and one of its contents into small UTF-8 text files of key=value lines, so
 * their details can later be read back from local storage. writeOpusInfoList stores product-level
 * fields in a per-product folder. writeContInfoList stores content-level fields in a subfolder
 * named by content ID inside that product folder. Both build the whole text in memory first, then
 * open the file and overwrite any earlier copy. The two static ID lists are reset only by destroy.
 */
package com.mivozo.Manager;

import android.app.ProgressDialog;

import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 将作品或内容信息写入缓存配置文件
 *
 */
public class BackFindManager {
	/**
	 * Shared static state; destroy clears both lists and sets them back to null, so code using
	 * them afterwards must handle null.
	 */
	private static ArrayList<Integer> cachedIds=null;
	private static ArrayList<Integer> pendingIds=null;
	/**
	 * Keys for the product file; the C_ keys below go to the content file, and opusid is the same
	 * key in both files.
	 */
	public static final String O_OPUSID="opusid";//作品ID
	public static final String O_OPUSNAME="opusname";//作品名称
	public static final String O_COVERURL="coverurl";//作品封面路径
	public static final String O_ATTRSERI="opusStaus";//作品连载状态
	public static final String O_CTYPE="ctype";//作品内容类型
	public static final String O_AUTHORNAME="authorname";//作者名称
	public static final String O_CLASSID="tagid";//作品所在专辑ID
	
	public static final String C_OPUSID="opusid";//作品ID
	public static final String C_CONTID="contid";//内容ID
	public static final String C_CONTNAME="contname";//内容名称
	public static final String C_CONTSIZE="size";//内容总大小
	public static final String C_STATUS="status";//内容连载状态
	public static final String C_DOWNURL="downurl";//内容下载地址
	public static final String C_PATH="path";//内容存放路径
	
	public static void destroy(){
		if(null!=cachedIds){
			cachedIds.clear();
			cachedIds=null;
		}
		if(null!=pendingIds){
			pendingIds.clear();
			pendingIds=null;
		}
	}
	
	static ProgressDialog progressDialog=null;
	
	public static void writeOpusInfoList(Product product)  {
		if(product==null){
			return;
		}
		
		StringBuffer stringBuffer = new StringBuffer();
    	stringBuffer.append(O_OPUSID).append("=").append(product.getPid()).append("\n");
    	stringBuffer.append(O_OPUSNAME).append("=").append(product.getPname()).append("\n");
    	stringBuffer.append(O_COVERURL).append("=").append(product.getImagePath()).append("\n");
    	stringBuffer.append(O_CTYPE).append("=").append(product.getCtype()).append("\n");
    	// getProductInfo() must return non-null here, otherwise this throws before any file is
    	// written.
    	stringBuffer.append(O_AUTHORNAME).append("=").append(product.getProductInfo().getAuthor()).append("\n");
    	if(stringBuffer.length()<=0){
    		return;
    	}
    	// The folder is not created here; if it is missing, the open below fails, the exception is
    	// printed and nothing is written. For pid 12 the file is the content folder path followed
    	// by 12/12_opus.cfg.
    	String dName=FileManager.getContFolderPath()+product.getPid()+File.separator;
    	String fName=dName+product.getPid()+"_opus.cfg";
    	File file=new File(fName);
    	FileOutputStream fOut=null;
    	OutputStreamWriter oWriter=null;
    	try {
    		// FileOutputStream without append mode truncates an existing file, so each call
    		// replaces the previous contents.
    		fOut = new FileOutputStream(file);
			oWriter = new OutputStreamWriter(fOut, "UTF-8");
			oWriter.write(stringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	    finally{
	    	// The writer is closed first so its buffered characters are flushed to the stream
	    	// before the stream itself is closed.
	    	if(oWriter!=null){
	    		try {
					oWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    	if(fOut!=null){
		    	try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    }
	}
	
	public static void writeContInfoList(ProductContent productContent)   {
		if(productContent==null){
			return;
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(C_OPUSID).append("=").append(productContent.getPid()).append("\n");
		stringBuffer.append(C_CONTID).append("=").append(productContent.getContentId()).append("\n");
		stringBuffer.append(C_CONTNAME).append("=").append(productContent.getContentTitle()).append("\n");
		// Content type is stored under the product-side key ctype, not a C_ key.
		stringBuffer.append(O_CTYPE).append("=").append(productContent.getCtype()).append("\n");
		stringBuffer.append(C_CONTSIZE).append("=").append(productContent.getFileSize()).append("\n");
		stringBuffer.append(C_DOWNURL).append("=").append(productContent.getDownloadUrl()).append("\n");
		stringBuffer.append(C_PATH).append("=").append(productContent.getPath()).append("\n");
		// The last line gets no trailing newline, unlike the product file.
		stringBuffer.append(C_STATUS).append("=").append(productContent.getStatus());
    	if(stringBuffer.length()<=0){
    		return;
    	}
    	String dName=FileManager.getContFolderPath()+productContent.getPid()+File.separator;
    	// For pid 12 and content 34 the path ends in 12/34/34_cont.cfg; both folder levels must
    	// already exist.
    	dName+=productContent.getContentId()+File.separator;
    	String fName=dName+productContent.getContentId()+"_cont.cfg";
    	File file=new File(fName);
    	FileOutputStream fOut=null;
    	OutputStreamWriter oWriter=null;
    	try {
    		fOut = new FileOutputStream(file);
			oWriter = new OutputStreamWriter(fOut, "UTF-8");
			oWriter.write(stringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	    finally{
	    	if(oWriter!=null){
	    		try {
					oWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    	if(fOut!=null){
		    	try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    }
	}
}
