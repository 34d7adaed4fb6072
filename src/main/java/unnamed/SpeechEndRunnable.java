/*
 * Posted when speech input ends, it hides the recognition popup on the Search handler's thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.Search;

final class SpeechEndRunnable
  implements Runnable
{
  final SpeechRecognizerListener listener;

  SpeechEndRunnable(SpeechRecognizerListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    Search.hidePopup(this.listener.search);
  }
}
