/*
 * Drives page display in the player. Message 1 shows the cover image under the unpacked EPUB path
 * in msg.obj, message 2 steps back one page, and message 3 steps forward one page.
 * current_html_Count is an index into EPUB_RES_ARRAY, whose entries are keys into epubImageResMap,
 * and each image path is epubOpsDir plus the mapped value. After each move the menu button shows
 * the 1-based page number.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivozo.Epub.Activity.PlayerActivity;
import com.mivozo.Epub.epub.util.BitmapUitls;
import com.mivozo.Log.PrintLog;

import java.lang.ref.SoftReference;

public final class PlayerMessageHandler extends Handler {
    final PlayerActivity activity;

    public PlayerMessageHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bitmap bitmap;
        switch (msg.what) {
            case 1:
                // Background color 0 is transparent, and visibility 0 is View.VISIBLE.
                PlayerActivity.getImageView(this.activity).setBackgroundColor(0);
                PlayerActivity.getMenuButton(this.activity).setText("首页");
                PlayerActivity.getToolbarLayout(this.activity).setVisibility(0);
                String firstFilePath = (String) msg.obj;
                PlayerActivity.firstImageFilePath = String.valueOf(firstFilePath) + PlayerActivity.firstImageURL;
                PrintLog.e("PlayerActivity", "---------firstFilePath=" + firstFilePath + PlayerActivity.firstImageURL);
                bitmap = BitmapUitls.decodeBtmp(PlayerActivity.firstImageFilePath);
                if (bitmap != null) {
                    // The decoded cover is cached under its path through a soft reference, which
                    // the garbage collector may clear when memory is short.
                    PlayerActivity.getBitmapCache(this.activity).put(PlayerActivity.firstImageFilePath, new SoftReference(bitmap));
                    PlayerActivity.getImageView(this.activity).setImageBitmap(bitmap);
                } else if (PlayerActivity.epubImageResMap.size() == 0) {
                    this.activity.showDialog(2);
                    return;
                } else {
                    Toast.makeText(this.activity, "该内容包无封面页！", 1).show();
                }
                PlayerActivity.isLoadFirstPage = true;
                return;
            case 2:
                int tmp = PlayerActivity.current_html_Count - 1;
                // At count 0, tmp is -1 and the message is ignored. At count 3, index 2 is shown
                // and the label reads page 3.
                if (tmp >= 0) {
                    PlayerActivity.nextImageFilePath = String.valueOf(PlayerActivity.epubOpsDir) + PlayerActivity.epubImageResMap.get(PlayerActivity.EPUB_RES_ARRAY[tmp]);
                    PrintLog.w("PlayerActivity", "1nextImageFilePath=" + tmp + "  " + PlayerActivity.EPUB_RES_ARRAY[tmp] + " " + PlayerActivity.nextImageFilePath);
                    bitmap = BitmapUitls.decodeBtmp(PlayerActivity.nextImageFilePath);
                    PlayerActivity.getImageView(this.activity).setImageBitmap(bitmap);
                    PlayerActivity.current_html_Count = tmp;
                    PlayerActivity.getMenuButton(this.activity).setText("第" + (PlayerActivity.current_html_Count + 1) + "页");
                    return;
                }
                return;
            case 3:
                int k = PlayerActivity.current_html_Count + 1;
                PrintLog.e("PlayerActivity", "tmp=" + k);
                PrintLog.e("PlayerActivity", "epubImageResMap.size()=" + PlayerActivity.epubImageResMap.size());
                // An empty image map ends playback: a toast is shown and the activity closes.
                if (PlayerActivity.epubImageResMap.size() == 0) {
                    Toast.makeText(this.activity, "该内容不是漫画包，无法播放！", 0).show();
                    this.activity.finish();
                    return;
                } else if (k >= PlayerActivity.epubImageResMap.size()) {
                    this.activity.showDialog(3);
                    return;
                } else {
                    PlayerActivity.nextImageFilePath = String.valueOf(PlayerActivity.epubOpsDir) + PlayerActivity.epubImageResMap.get(PlayerActivity.EPUB_RES_ARRAY[k]);
                    PrintLog.w("PlayerActivity", "0nextImageFilePath=" + k + "  " + PlayerActivity.EPUB_RES_ARRAY[k] + " " + PlayerActivity.nextImageFilePath);
                    bitmap = BitmapUitls.decodeBtmp(PlayerActivity.nextImageFilePath);
                    // The index advances only when the bitmap decodes; if decoding fails, it stays
                    // where it was and dialog 2 opens after a toast.
                    if (bitmap != null) {
                        PlayerActivity.getImageView(this.activity).setImageBitmap(bitmap);
                        PlayerActivity.current_html_Count = k;
                        PlayerActivity.getMenuButton(this.activity).setText("第" + (PlayerActivity.current_html_Count + 1) + "页");
                        return;
                    }
                    Toast.makeText(this.activity, "内容加载失败了！", 0).show();
                    this.activity.showDialog(2);
                    return;
                }
            default:
                return;
        }
    }
}
