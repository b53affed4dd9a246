/**
 * Each accessor returns a shared static int array by reference, not a copy.
 */
final class TankCloneOrderingHelper
{
	static int[] gB() { return OrderTables.orderTable; }
	static int[] pvJ() { return Tanks.order; }
}
