// Compile-only stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process is not in the tree; unreached).
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent;
    public boolean stopSent;
    public LifecycleRegistry registry;
}
