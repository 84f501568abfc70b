package unnamed;

/**
 * One command of a path string (core PathParser.PathDataNode): the command letter and its numbers.
 */
public final class PathNode {
	public final char type;
	public final float[] params;


	public PathNode(char type, float[] params) {
		this.type = type;
		this.params = params;
	}

}
