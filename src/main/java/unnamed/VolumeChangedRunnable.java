/*
 * Posted on each recognizer volume change, it shows the recognition popup through Search.showPopup
 * on the handler's thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.Search;

final class VolumeChangedRunnable
  implements Runnable
{
  final SpeechRecognizerListener listener;

  VolumeChangedRunnable(SpeechRecognizerListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    Search.showPopup(this.listener.search);
  }
}
