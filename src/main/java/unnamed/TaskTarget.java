package unnamed;

public interface TaskTarget {
	void execute();
}
