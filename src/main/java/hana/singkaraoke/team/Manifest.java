/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package hana.singkaraoke.team;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "hana.singkaraoke.team.permission.C2D_MESSAGE";
    }
}
