// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served here): the global settings its builder installs.
package me.yokeyword.fragmentation;

public class Fragmentation {
    private static volatile Fragmentation instance;

    private final ExceptionHandler handler;

    Fragmentation(FragmentationBuilder builder) {
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        Fragmentation current = instance;
        // Without install(), this stub makes a fresh default on each call, while Fragmentation
        // itself creates one default and keeps it.
        return current != null ? current : new Fragmentation(new FragmentationBuilder());
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /** Null when none was installed: a failed fragment transaction then throws. */
    public ExceptionHandler getHandler() {
        return handler;
    }

    public static class FragmentationBuilder {
        ExceptionHandler handler;

        /** Failed fragment transactions (e.g. after the state was saved) go to this handler instead of crashing. */
        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }
}
