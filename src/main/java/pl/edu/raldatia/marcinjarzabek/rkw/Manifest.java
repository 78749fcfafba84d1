/*
 * Holds one permission-name string constant, MAPS_RECEIVE, for code to reference.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.plotter.permission.MAPS_RECEIVE";

    }
}
