package app.util2;

import Y4.a_2;

public interface EventListener {
    /**
     * Has a single abstract method, so implementations can be lambdas.
     */
    void onEvent(a_2 event);
}
