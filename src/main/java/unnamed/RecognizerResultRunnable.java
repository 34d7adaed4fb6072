/*
 * Applies one recognizer result on the UI thread. It parses the result JSON into text and appends
 * it to the search field, or toasts when the result is null.
 */
package unnamed;

import android.util.Log;

import com.iflytek.speech.RecognizerResult;
import com.mivozo.Util.JsonParser;

final class RecognizerResultRunnable
  implements Runnable
{
  final SpeechRecognizerListener listener;
  private final RecognizerResult result;

  RecognizerResultRunnable(SpeechRecognizerListener listener, RecognizerResult result)
  {
    this.listener = listener;
    this.result = result;
  }

  @Override
  public final void run()
  {
    if (this.result != null)
    {
      Log.d("SearchActivity", "recognizer result：" + this.result.getResultString());
      String tempStr = JsonParser.parseIatResult(this.result.getResultString());
      String text = this.listener.search.searchEdit.getText().toString();
      // Appending rather than replacing lets several results build up one phrase;
      // StartListeningClickListener empties the field before each session.
      text = text + tempStr;
      this.listener.search.searchEdit.setText(text);
    }
    else
    {
      Log.d("SearchActivity", "recognizer result : null");
      this.listener.search.showToast("无识别结果");
    }
  }
}
