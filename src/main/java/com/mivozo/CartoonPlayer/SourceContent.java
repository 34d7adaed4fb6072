package com.mivozo.CartoonPlayer;

/**
 * Holds one resource as raw and as compressed bytes.
 */
public class SourceContent {
    
	int rawSize;	// 原始数据长度

	int compressedSize;     // 压缩后数据长度

	
	public int width=0;
	public int height=0;

    
	byte[] rawData;	// 原始数据

	byte[] compressedData;  	// 压缩后数据

	public String name="";		// 名字

	int dataOffset  =	0;	// 偏移


}
