/*
 * Because both defaults call onCachingFailed, a listener that overrides only that method runs the
 * same code for success, completion and failure. AdsHandler posts whichever method fires to the
 * main thread.
 */
package engine.app.listener;

/**
 * Tells the launch flow that the full-ad step is over. Every outcome ends in the one abstract
 * method, onCachingFailed, which is also what a lambda implements; an implementer may override
 * the other two to tell them apart.
 */
public interface AdCompletionListener {
    void onCachingFailed();

    default void onComplete() {
        onCachingFailed();
    }

    default void onCachingSuccess() {
        onCachingFailed();
    }
}
