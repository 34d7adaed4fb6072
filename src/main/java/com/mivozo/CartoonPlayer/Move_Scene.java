/*
 * Builds one scene from the shared dtm.cartoonData bytes: the constructor reads header bytes at
 * dataPositions[intSceneID] plus fixed offsets, makes "k", "b" and "s" file names from the
 * zero-padded scene id, and fills one Move_Unit per 14-byte record. It then starts a low-priority
 * thread that runs checkSource every 300 ms until bOK or bWrong is true. show loads bitmaps
 * through prepareSource whenever they are missing or recycled, then draws the unit at intPoint,
 * which unitChange moves. end stops the thread and releases bitmaps and units; recyle releases
 * only the background, so the next show reloads it.
 */
package com.mivozo.CartoonPlayer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Parses one scene's header and unit records from dtm.cartoonData, then polls on a background thread
 * until every file the scene needs exists.
 */
public class Move_Scene implements Runnable {

	/**
	 * Static, so every constructor call overwrites it for all scenes.
	 */
	static CartoonView cartoonView;
	/**
	 * Used as per-mille factors: bubble positions and bitmap scales are multiplied by these and
	 * divided by 1000.
	 */
	public static float intZoomsX = 1.33f;
	public static float intZoomsY = 1.33f;
	static int baseUnitStep = 5;
	/**
	 * end() interrupts this thread, which stops the polling loop in run.
	 */
	public volatile Thread task;
	boolean bOK;
	int intStep;
	boolean bDrawBackOK;
	boolean bWrong;
	boolean isLoadingSceneData;
	int intPoint;
	int intImageMax;
	int intNum;
	int intFrontImageNum;
	int intBackImageNum;
	int intSerial;
	int intSceneID;
	String sceneName;
	int intUnitNum;
	int intNumLoop;
	int intSceneStartPosition;

	Move_Unit[] unit;

	String[] strBackName;
	
	String[] strFrontName;
	
	/**
	 * Created on first use and stays null when no unit has a sound.
	 */
	ArrayList<String> strSound;

	Bitmap backImage;
	public Move_Scene(int intSceneID, CartoonView cartoonview1) {
		this.task = null;
		bOK = false;
		bDrawBackOK = false;
		bWrong = false;
		isLoadingSceneData = false;
		intPoint = 0;
		intStep = 0;
		intNum = 0;
		intFrontImageNum = 0;
		intBackImageNum = 0;
		intSerial = 0;
		this.intSceneID = 0;
		sceneName = "";
		intUnitNum = 0;
		intNumLoop = 0;
		intSceneStartPosition = 0;
		PrintLog.d("Move_Scene","intSceneID="+intSceneID);
		cartoonView = cartoonview1;
		intNumLoop = baseUnitStep;
		// With dataVersion 0 the start position stays 0; otherwise it is the header byte at offset
		// 10.
		if (CartoonView.dtm.dataVersion != 0){
			intSceneStartPosition = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]+10 , 1, true);
		}
		PrintLog.d("Move_Scene","intSceneID="+intSceneID+" sourcePageID="+intSceneStartPosition);
		this.intSceneID = intSceneID;
		sceneName = intSceneID + "";
		// Pads the id to four digits, so scene 7 gives "0007" and background names such as
		// "k00070".
		if (sceneName.length() < 4) {
			int temp = 4 - sceneName.length();
			for (int i = 0; i < temp; i++)
				sceneName = "0" + sceneName;
		}
		intImageMax = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID] + 4, 1, true);
		// The header byte is split into high and low four-bit halves and the halves multiplied: 35
		// gives 2 * 3 = 6 names.
		intNum = intImageMax / 16 * (intImageMax % 16);
		strBackName = new String[intNum];
		for (int i = 0; i < intNum; i++)
			strBackName[i] = "k" + sceneName + i;

		// This count sizes strFrontName; prepareSource matches those "b" images to units by
		// pending.
		intBackImageNum = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID] + 6, 1, true);
		strFrontName = new String[intBackImageNum];
		for (int i2 = 0; i2 < intBackImageNum; i2++)
			strFrontName[i2] = "b" + sceneName + i2;

		intUnitNum = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID] + 5, 1, true);
		unit = new Move_Unit[intUnitNum];
		PrintLog.d("Move_Scene","PPPPP intUnitNum===="+intUnitNum);
		// Unit records are 14 bytes each, starting at offset 10 + dataJump; the first two 2-byte
		// values are the unit's x and y.
		for (int i3 = 0; i3 < intUnitNum; i3++) {
			if (i3 == 0) {
				// The first unit takes its last two constructor arguments from header bytes 7 and
				// 8.
				unit[i3] = new Move_Unit(Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
						+ 10 + CartoonView.dtm.dataJump, 2, true),
						Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
								+ 12 + CartoonView.dtm.dataJump, 2, true),
						Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID] + 7, 1, true),
						Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID] + 8, 1, true));
			} else {
				// Later units pass 999 and read their last argument from byte 7 of the previous
				// record.
				unit[i3] = new Move_Unit(Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
						+ 10 + CartoonView.dtm.dataJump + i3 * 14, 2, true),
						Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
								+ 12 + CartoonView.dtm.dataJump + i3 * 14, 2, true), 999,
						Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
								+ 17 + CartoonView.dtm.dataJump + (i3 - 1) * 14, 1, true));
				// Each later unit ends where the previous unit's offset lies.
				unit[i3].endX = unit[i3 - 1].offsetX;
				unit[i3].endY = unit[i3 - 1].offsetY;
			}
			
			// A positive value at record byte 8 gives the unit a sound named "s" + scene + unit
			// index, such as "s00072" for unit 2 of scene 7.
			unit[i3].slideIndex = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
					+ 18 + CartoonView.dtm.dataJump +i3*14, 1, true);
			if(unit[i3].slideIndex>0)
			{
				if(strSound==null)
				{
					strSound = new ArrayList<String> ();
				}
				strSound.add("s"+sceneName+i3);//获得音频文件名
				unit[i3].label="s"+sceneName+i3;
			} 
			
			unit[i3].slideMode = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
					+ 20 + CartoonView.dtm.dataJump +i3*14, 1, true);
			unit[i3].slideSteps = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID]
					+ 21 + CartoonView.dtm.dataJump +i3*14, 1, true);
			
			// pending at record byte 5 is a 1-based index into a table of 4-byte entries placed
			// after the unit records, each entry holding two 2-byte coordinates.
			unit[i3].pending = Move_A.getLength(CartoonView.dtm.cartoonData,CartoonView.dtm.dataPositions[intSceneID] + 15
					+ CartoonView.dtm.dataJump +i3*14, 1, true);
			if (unit[i3].pending > 0) {
				PrintLog.d("Move_Scene","pos0="+CartoonView.dtm.dataPositions[intSceneID]);
				PrintLog.d("Move_Scene","pos1="+CartoonView.dtm.dataJump+intUnitNum);
				PrintLog.d("Move_Scene","pos2="+unit[i3].pending);
				// For example, pending 2 reads x at offset 10 + dataJump + intUnitNum * 14 + 4 and
				// y two bytes later.
				unit[i3].bubbleX = Move_A.getLength(
						CartoonView.dtm.cartoonData,
						CartoonView.dtm.dataPositions[intSceneID] + 10
								+ CartoonView.dtm.dataJump
								+ intUnitNum * 14 + (unit[i3].pending - 1) * 4, 2,
						true);
				unit[i3].bubbleY = Move_A.getLength(
						CartoonView.dtm.cartoonData,
						CartoonView.dtm.dataPositions[intSceneID] + 10
								+ CartoonView.dtm.dataJump
								+ intUnitNum * 14 + (unit[i3].pending - 1) * 4
								+ 2, 2, true);
				unit[i3].bubbleX = (int) (unit[i3].bubbleX * intZoomsX / 1000);
				unit[i3].bubbleY = (int) (unit[i3].bubbleY * intZoomsY / 1000);
			}
			// Mode 3 records carry two extra bytes, at record bytes 12 and 13.
			if (unit[i3].slideMode == 3) {
				unit[i3].speedLevel = Move_A.getLength(CartoonView.dtm.cartoonData,
						CartoonView.dtm.dataPositions[intSceneID] + 22 + CartoonView.dtm.dataJump +i3*14, 1, true);
				unit[i3].vibrateMode = Move_A.getLength(CartoonView.dtm.cartoonData,
						CartoonView.dtm.dataPositions[intSceneID] + 23 + CartoonView.dtm.dataJump +i3*14, 1, true);
			}
			if (unit[i3].slideMode == 7) {
				// Mode 7 reads a 4-byte value at byte 2 of the whole data, not of the scene, and
				// uses it to locate a table of 4-byte offsets.
				int pos0 = Move_A.getLength(CartoonView.dtm.cartoonData, 2, 4, true);
				int pos1 = pos0 + (unit[i3].slideSteps) * 4 + CartoonView.dtm.dataJump;
				// The string runs from the entry selected by slideSteps up to the next entry, so
				// its length is the difference of the two offsets.
				unit[i3].data = Move_A.loadString(CartoonView.dtm.cartoonData, Move_A
						.getLength(CartoonView.dtm.cartoonData, pos1, 4, true), Move_A.getLength(
						CartoonView.dtm.cartoonData,
						pos1 + 4, 4, true)
						- Move_A.getLength(CartoonView.dtm.cartoonData, pos1, 4, true));
			}

		}

		// Total count of "k" and "b" names.
		intSerial = intNum + intBackImageNum;
		task = null;

		// Polling starts as soon as the scene is built; no separate start call is needed.
		task = new Thread(this);
		task.setPriority(Thread.MIN_PRIORITY);
		task.start();
	}

	public static void getNeImage(int i) {
	}

	public static boolean getSoundFile(String name) {
		return CartoonView.dtm
				.getSoundFile(name);
	}

	public static Bitmap getBitmapFormFile(String name,
			boolean smallPic) {
		Bitmap bitmap = null;
		try {
			PrintLog.d("Move_Scene","getBitmapFormFile");
			bitmap = CartoonView.dtm
					.getBitmap(name, false);
			Bitmap resizeBitmap=null;
			if (bitmap != null) {
				Matrix matrix = new Matrix();
				PrintLog.d("Move_Scene","img w="+bitmap.getWidth()+" img.getHeight()="+bitmap.getHeight());
				// With smallPic true the matrix stays identity, so the copy keeps the loaded size.
				if(!smallPic)
				{
					float sX = intZoomsX/1000.0f;
					float sY = intZoomsY/1000.0f;
					matrix.postScale(sX,sY);
				}
				resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
								.getWidth(), bitmap.getHeight(), matrix, true);

			}
			return resizeBitmap;
		} catch (OutOfMemoryError ex) {
			// On memory exhaustion, flags Activity_Move.bOOM and returns null.
			Activity_Move.bOOM = true;
			ex.printStackTrace();
			System.gc();
			bitmap = null;

		} catch (Exception e) {
			PrintLog.d("Move_Scene","loadImage error");
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Exceptions are logged and reported as false, so a failed check reads as "not yet present".
	 */
	public static boolean isFileExit(String fileName) {

		try {
			// Offline, a file counts only when a download item with the same name, ignoring case,
			// has state 5; online, the file must exist in the chapter's tmp folder.
			if (Activity_Move.isOnline == false) {
				PrintLog.d("Move_Scene","isOnline==false");
				for (int i = 0; i < CartoonView.dtm.downloadItems.length; i++) {
					if (CartoonView.dtm.downloadItems[i].fileName
							.equalsIgnoreCase(fileName)) {
						// 状态5表示已下载完成
						if (CartoonView.dtm.downloadItems[i].state == 5)
							return true;
					}
				}
			} else {
				String filePath = FileManager.getConttempFolderPath() +  CartoonView.dtm.chapterId + "/tmp/" + fileName;
				File f = new File(filePath);
				if (f.exists())
					return true;
			}
		} catch (Exception ex) {
			PrintLog.d("Move_Scene","loadImage error");
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public final void run() {
		try {
			intStep = 0;
			// end() interrupts the thread, so sleep throws and the catch ends the loop.
			while ((!bOK) && (!bWrong)) {
				PrintLog.d("Move_Scene","intStepP==========="+intStep);
				PrintLog.d("Move_Scene","bOK=="+bOK+" bWrong="+bWrong);
				checkSource();// 检查源文件是否存在
				Thread.sleep(300);
			}
		} catch (Exception e) {
			PrintLog.d("Move_Scene","Exception movescence:"+e);
		}
	}

	/**
	 * Sets bOK only when the first background name, every "b" name and every sound name all exist;
	 * otherwise bOK stays false and run polls again.
	 */
	public void checkSource() {
		try {
			boolean flag = true;
			boolean flag1 = true;
			boolean flag2 = true;
			flag = isFileExit(strBackName[0]);
			if (strFrontName != null && strFrontName.length > 0) {
				int temp = 0;
				for (int i = 0; i < strFrontName.length; i++)
					if (isFileExit(strFrontName[i]))
						temp++;
				if (temp != strFrontName.length)
					flag1 = false;
			}
			if (strSound != null && strSound.size() > 0) {
				int temp = 0;
				for (int i = 0; i < strSound.size(); i++)
					if (isFileExit(strSound.get(i)))
						temp++;
				if (temp != strSound.size())
					flag2 = false;
			}
			if (flag2 && flag1 &&flag) {
				bOK = true;
			}
		} catch (Exception e) {
			PrintLog.d("Move_Scene","Movescence="+intSceneID);
			e.printStackTrace();
		}
	}

	public void prepareSource() {
		try {
			backImage = getBitmapFormFile(strBackName[0], false);
			if (backImage != null) {
				Bitmap b = null;
				// Each "b" image goes to the first unit whose pending equals its 1-based index;
				// the break stops the search after that match.
				for (int i = 0; i < strFrontName.length; i++) {
					b = getBitmapFormFile(strFrontName[i], false);
					if (b != null)
						for (int j = 0; j < unit.length; j++)
							if (unit[j].pending == (i + 1)) {
								unit[j].bubble = b;
								break;
							}

				}

				// bDrawBackOK is set only when every unit whose pending refers to a listed name
				// ended up with a bitmap, so a later show retries otherwise.
				boolean temp = true;
				for (int i = 0; i < strFrontName.length; i++) {
					for (int j = 0; j < unit.length; j++)
						if (unit[j].pending == (i + 1)
								&& unit[j].bubble == null) {
							temp = false;
						}
				}
				if (strSound != null && strSound.size() > 0) {
					for (int i = 0; i < strSound.size(); i++) {
						// Called for its side effect; the result is not used.
						getSoundFile(strSound.get(i));
					}
				}
				if (temp) {
					bDrawBackOK = true;
					isLoadingSceneData = false;
				}
			} else {
				bDrawBackOK = false;
				isLoadingSceneData = false;
			}
		} catch (Exception e) {
			PrintLog.d("Move_Scene","Movescence="+intSceneID+" strBackName[0]="+strBackName[0]);
			bDrawBackOK = false;
			e.printStackTrace();
		}
	}

	public void end() {
		PrintLog.d("Move_Scene","end方法");
		// Clearing both flags lets run's loop condition pass, so the interrupt is what stops the
		// thread.
		bOK = false;
		bWrong = false;
		if (task != null) {
			task.interrupt();
		}
		if (backImage != null) {
			try {
				backImage.recycle();
			} catch (Exception ex) {

			}
			backImage = null;
		}
		for (int i = 0; i < intUnitNum; i++) {
			if (unit[i] != null) {
				unit[i].end();
				unit[i] = null;
			}

		}

	}

	/**
	 * Moves intPoint by intway only if the result stays within 0 to intUnitNum - 1. With 4 units
	 * and intPoint 3, a step of +1 returns 1 and leaves intPoint unchanged; a step that lands
	 * below 0 returns -1.
	 */
	public int unitChange(int intway) {
		if (intPoint + intway >= intUnitNum) {
			return 1;
		}
		if (intPoint + intway < 0) {
			return -1;
		}
		intPoint += intway;
		return 0;
	}

	public void show() {
		// Bitmaps can be recycled elsewhere, so each call checks the background and every needed
		// bubble before drawing.
		if(backImage!=null&&!backImage.isRecycled()){
			if (intBackImageNum > 0) {
				for (int i2 = 0; i2 < strFrontName.length; i2++) {
					for (int i3 = 0; i3 < unit.length; i3++)
						if (unit[i3].pending == i2 + 1&&(unit[i3].bubble==null||unit[i3].bubble.isRecycled()))
							bDrawBackOK = false;
				}
			}
		}else{
			bDrawBackOK = false;
		}
		 
		if (!bDrawBackOK)
			prepareSource();
		if(intPoint>=0&&intPoint<intUnitNum)
		unit[intPoint].show(backImage);
	}

	public void recyle() {
		// Clearing bDrawBackOK makes the next show call prepareSource.
		bDrawBackOK = false;
		isLoadingSceneData = false;
		if (backImage != null) {
			try {
				backImage.recycle();
			} catch (Exception ex) {

			}
			backImage = null;
		}
	}

	public void show_lanscapeR() {

	}
}
