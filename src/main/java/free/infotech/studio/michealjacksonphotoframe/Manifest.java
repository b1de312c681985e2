/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package free.infotech.studio.michealjacksonphotoframe;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "free.infotech.studio.michealjacksonphotoframe.permission.C2D_MESSAGE";
  }
}
