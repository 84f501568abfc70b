/*
 * Stand-in for the keyboard engine's cloud request parameters, which no registry serves: what is
 * downloaded (kind 8 is a dictionary package) and from where.
 */
package unnamed;

public final class ModelRequest {

	public final int kind;
	public final String url;


	public ModelRequest(int kind, String url) {
		this.kind = kind;
		this.url = url;
	}

}
