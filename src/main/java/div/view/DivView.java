/*
 * Contract for a div view that hosts a border and holds subscriptions, with access to its DivData.
 */
package div.view;

import div.model.DivData;
import div.subscription.SubscriptionHolder;

public interface DivView extends DivBorderHost, com.yandex.div.internal.widget.z_2, SubscriptionHolder {
    DivData getDiv();

    void setDiv(DivData divData);
}
