package unnamed;

import java.util.Iterator;

/**
 * The iterator a sequence builder hands out: the items to yield next, its state and the step to
 * resume.
 */
public class SequenceIterator {
	public Iterator nextIterator;
	public int state;
	public CoroutineContinuation nextStep;
}
