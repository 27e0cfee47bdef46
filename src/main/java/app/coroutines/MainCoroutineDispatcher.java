package app.coroutines;

public abstract class MainCoroutineDispatcher extends CoroutineDispatcher {
      public abstract MainCoroutineDispatcher immediate();

    // Names this dispatcher if it is the main one or its immediate variant, else null.
    protected final String describeMain() {
        MainCoroutineDispatcher main = MainDispatchers.getMain();
        String name;
        if (this == main) {
            name = "Dispatchers.Main";
        } else {
            MainCoroutineDispatcher immediate;
            try {
                // A main dispatcher may have no immediate variant and throw
                // UnsupportedOperationException. That case just gives a null name.
                immediate = main.immediate();
            } catch (UnsupportedOperationException e) {
                immediate = null;
            }

            name = this == immediate ? "Dispatchers.Main.immediate" : null;
        }

        return name;
    }
}
