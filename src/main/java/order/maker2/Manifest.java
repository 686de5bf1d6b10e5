/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package order.maker2;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="order.maker2.permission.C2D_MESSAGE";
	}
}
