/*
 * Posted when recognition fails, it hides the recognition popup on the Search handler's thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.Search;

final class SpeechErrorRunnable
  implements Runnable
{
  final SpeechRecognizerListener listener;

  SpeechErrorRunnable(SpeechRecognizerListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    Search.hidePopup(this.listener.search);
  }
}
