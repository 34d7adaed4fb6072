/*
 * One recorded page event for a StatSession: its url with start and end times, plus a reference
 * back to the owning session.
 */
package unnamed;

final class StatEvent {
    final StatSession session;
    String url;
    long startTime;
    long endTime;
    
    public StatEvent(StatSession session, String url, long startTime, long endTime) {
        this.session = session;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
