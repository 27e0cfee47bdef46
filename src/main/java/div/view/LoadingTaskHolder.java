/*
 * Holds one Future for a loading task, with a way to set it, read it and cancel it.
 */
package div.view;

import java.util.concurrent.Future;

public interface LoadingTaskHolder {
    void setLoadingTask(Future future);

    Future getLoadingTask();

    void cancel();
}
