package unnamed;

import java.util.Comparator;

/**
 * Orders SensitiveFindings by the start of their range: kinds 4 and 5 ascending, kind 6
 * descending.
 */
public final class OrderComparator implements Comparator {
	public final int kind;

	public OrderComparator(int kind) {
		this.kind = kind;
	}

	@Override
	public int compare(Object a, Object b) {
		int first = ((SensitiveFinding) a).range.getFirst();
		int second = ((SensitiveFinding) b).range.getFirst();
		return kind == 6 ? Integer.compare(second, first) : Integer.compare(first, second);
	}
}
