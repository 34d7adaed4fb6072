/*
 * Runnable started on a new thread by GuessLoveItemClickListener; it calls its activity's
 * workerTupuRun.
 */
package unnamed;

final class ItemNextTask implements Runnable {
	final GuessLoveItemClickListener owner;

	ItemNextTask(GuessLoveItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.workerTupuRun();
	}
}
