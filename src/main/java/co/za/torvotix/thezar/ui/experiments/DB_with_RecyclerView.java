/*
 * Declares an empty class with no fields or methods in the experiments package.
 */
package co.za.torvotix.thezar.ui.experiments;

public class DB_with_RecyclerView {
}
