/// A team choice of 0 or 1 that disagrees with the known side becomes 3 on
/// the wire and -1 locally; all other values pass through.
public final class TeamSelectFix
{
	public static int wire(int known, int value)
	{
		// For example known 0 and value 1 gives 3; known -1 accepts either side as sent.
		return value == 0 || value == 1 ? (known == -1 || known == value ? value : 3) : value;
	}

	public static int local(int known, int value)
	{
		// The same rule as wire, but a mismatch gives -1.
		return value == 0 || value == 1 ? (known == -1 || known == value ? value : -1) : value;
	}
}
