package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;

/** Sequence predicates; kind 1: a .json file, 4: a null element (filterNotNull keeps false). */
public final class IndexedLambda implements Function1 {
	public final int kind;

	public IndexedLambda(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object item) {
		if (kind == 1) {
			return ((File) item).getName().endsWith(".json");
		}
		return item == null;
	}
}
