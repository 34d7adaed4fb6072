/*
 * Calls the StatsManager's send with the context and Wi-Fi-only flag that the owning
 * ConfigLoadRunnable holds at the time this runs.
 */
package unnamed;

final class ConfigRetryRunnable implements Runnable {

    @Override
    public final void run() {
        owner.owner.send(owner.context, owner.owner.onlyWifi);
    }

    ConfigRetryRunnable(ConfigLoadRunnable owner) {
        this.owner = owner;
    }

    final ConfigLoadRunnable owner;
}
