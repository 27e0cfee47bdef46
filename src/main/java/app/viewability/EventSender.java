/*
 * Sends events by handing tasks to a TaskExecutor, and passes this object to each task as the
 * SessionData.DataHolder. That holder keeps one JSONObject, which the tasks can read and replace
 * through getData and setData. sendVisible and sendHidden also pass the ad ids, the JSON payload
 * and a timestamp, while sendPending passes only the holder.
 */
package app.viewability;

import app.publish.SendHiddenTask;
import app.publish.SendPendingTask;
import app.publish.SendVisibleTask;
import app.publish.SessionData;
import app.publish.TaskExecutor;

import org.json.JSONObject;

public class EventSender implements SessionData.DataHolder {
    /**
     * Null until a task or caller stores a value through setData.
     */
    private JSONObject data;
    private final TaskExecutor executor;

    public EventSender(TaskExecutor executor) {
        this.executor = executor;
    }

    public void sendPending() {
        executor.execute(new SendPendingTask(this));
    }

    public void sendVisible(JSONObject data, java.util.HashSet ids, long now) {
        executor.execute(new SendVisibleTask(this, ids, data, now));
    }

    public void sendHidden(JSONObject data, java.util.HashSet ids, long now) {
        this.executor.execute(new SendHiddenTask(this, ids, data, now));
    }

    @Override
    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject getData() {
        return this.data;
    }
}
