package unnamed;

import com.mivozo.mm2u.acts.Label;

/**
 * 直接委托给 {@link Label} 的 workerRun() 方法。
 */
public final class LabelWorkerRunnable implements Runnable {

	final Label label;

	public LabelWorkerRunnable(Label label) {
		this.label = label;
	}

	@Override
	public final void run() {
		// Runs on whatever thread executes this Runnable; no thread switch happens here.
		label.workerRun();
	}
}
