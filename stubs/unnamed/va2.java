// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class va2 { public va2(StartupTasks s) {} }
