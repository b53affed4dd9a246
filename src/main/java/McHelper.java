/**
 * Each of the two methods sets one shared static field to null.
 */
final class McHelper
{
	static void clearHE() { EntryStore.entries = null; }
	static void clearBN() { BoundState.handler = null; }
}
