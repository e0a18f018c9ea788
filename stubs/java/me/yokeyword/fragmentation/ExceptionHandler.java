// Stand-in for Fragmentation's exception handler hook (me.yokeyword.fragmentation, not served here).
package me.yokeyword.fragmentation;

public interface ExceptionHandler {
    void onException(Exception e);
}
