/*
 * Gathers one statistics session, with its start time set at construction and a list of events,
 * and serializes it to JSON. toJson writes the session's start, end, status and serialization
 * time, plus one entry per event with its url, start time and end time measured from the session
 * start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatSession {
    long startTime;
    long endTime;
    int status;
    List<StatEvent> events;
    
    public StatSession() {
        this.startTime = 0L;
        this.endTime = 0L;
        this.status = 0;
        this.events = new ArrayList<StatEvent>();
        // Overwrites the 0 set above, so startTime is always the construction time.
        this.startTime = System.currentTimeMillis();
    }
    
    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("s", this.startTime);
            obj.put("e", this.endTime);
            // Records when the JSON was built, not a stored field.
            obj.put("i", System.currentTimeMillis());
            obj.put("c", this.status);
            JSONArray ps = new JSONArray();
            for (int i = 0; i < this.events.size(); i++) {
                JSONObject p = new JSONObject();
                p.put("n", this.events.get(i).url);
                p.put("d", this.events.get(i).startTime);
                // Measured from the session start and clamped at 0: a session starting at 1000
                // with an event ending at 1500 gives 500, and an event ending at 900 gives 0.
                long deltaTime = this.events.get(i).endTime - this.startTime;
                if (deltaTime < 0L) {
                    deltaTime = 0L;
                }
                p.put("ps", deltaTime);
                ps.put(p);
            }
            obj.put("p", ps);
        } catch (JSONException ex) {
            com.baidu.mobstat.a.c.a("stat", "StatSession.constructJSONObject() failed");
        }
        return obj;
    }
    
    /**
     * Events are appended in call order, and duplicates are kept.
     */
    public final void addEvent(String url, long startTime, long endTime) {
        StatEvent event = new StatEvent(this, url, startTime, endTime);
        this.events.add(event);
    }
};
