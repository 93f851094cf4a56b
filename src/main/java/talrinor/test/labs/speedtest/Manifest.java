/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package talrinor.test.labs.speedtest;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "talrinor.test.labs.speedtest.permission.C2D_MESSAGE";
  }
}
