// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class bw3 { public bw3(StartupTasks s) {} }
