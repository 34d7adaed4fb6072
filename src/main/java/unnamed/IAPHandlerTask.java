/*
 * When run, calls the static method IAPHandler.runTask.
 */
package unnamed;

import com.mivozo.mm2u.MM.IAPHandler;

public final class IAPHandlerTask implements Runnable {
	final IAPHandler handler;
    private final String payload;
    
    public IAPHandlerTask(IAPHandler handler, String payload) {
    	this.handler = handler;
    	this.payload = payload;
    }

	@Override
	public final void run() {
		IAPHandler.runTask();
	}
}
