// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class i42 { public i42(StartupTasks s) {} }
