/*
 * Runnable started on a new thread by GuessLoveAnswerClickListener; it calls the owning listener's
 * activity's workerTupuRun.
 */
package unnamed;

final class AnswerNextTask implements Runnable {
	final GuessLoveAnswerClickListener owner;

	AnswerNextTask(GuessLoveAnswerClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.workerTupuRun();
	}
}
